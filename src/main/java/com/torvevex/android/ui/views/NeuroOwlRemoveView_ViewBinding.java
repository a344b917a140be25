/*
 * Binds the cancel and remove layouts of a NeuroOwlRemoveView and sends clicks on either one to
 * the target's onViewClicked. unbind can run once; it clears both fields and removes both
 * listeners.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NeuroOwlRemoveView_ViewBinding implements Unbinder {
  private NeuroOwlRemoveView target;

  /**
   * Kept so that unbind can detach this view's click listener.
   */
  private View actionCancelView;

  private View actionRemoveView;

  public NeuroOwlRemoveView_ViewBinding(NeuroOwlRemoveView target, View source) {
    this.target = target;

    // One local variable is reused for both lookups, because each view is needed as a field and as
    // a listener host.
    View view;
    view = Utils.findRequiredView(source, R.id.actionCancel, "field 'actionCancel' and method 'onViewClicked'");
    target.actionCancel = Utils.castView(view, R.id.actionCancel, "field 'actionCancel'", RelativeLayout.class);
    actionCancelView = view;
    // Debounced, so a double tap reaches onViewClicked only once. The view passed to doClick lets
    // the target tell cancel from remove.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionRemove, "field 'actionRemove' and method 'onViewClicked'");
    target.actionRemove = Utils.castView(view, R.id.actionRemove, "field 'actionRemove'", RelativeLayout.class);
    actionRemoveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    NeuroOwlRemoveView target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionCancel = null;
    target.actionRemove = null;

    // Removing the listeners breaks the reference from each view back to the target.
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
    actionRemoveView.setOnClickListener(null);
    actionRemoveView = null;
  }
}
