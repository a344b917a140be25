/*
 * Binds NeuroOwlInfoBottomDialog's actionContinue view and routes its debounced clicks to the
 * argument-less onViewClicked. unbind undoes both steps and throws if it is called a second time.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NeuroOwlInfoBottomDialog_ViewBinding implements Unbinder {
  private NeuroOwlInfoBottomDialog target;

  private View viewActionContinue;

  public NeuroOwlInfoBottomDialog_ViewBinding(final NeuroOwlInfoBottomDialog target, View source) {
    this.target = target;

    View view;
    // The view must exist and be a TextView, or binding throws. It is kept in viewActionContinue
    // so unbind can clear its listener after the dialog field is nulled.
    view = Utils.findRequiredView(source, R.id.actionContinue, "field 'actionContinue' and method 'onViewClicked'");
    target.actionContinue = Utils.castView(view, R.id.actionContinue, "field 'actionContinue'", TextView.class);
    viewActionContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NeuroOwlInfoBottomDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionContinue = null;

    viewActionContinue.setOnClickListener(null);
    viewActionContinue = null;
  }
}
