/*
 * Connects a NeuroOwlAnalysisErrorView to the child views of a given source view. The constructor
 * looks up six views by id and stores each in a field of the target. Clicks on the change-photo
 * button and on the close layout are both routed to the target's onViewClicked. unbind undoes this
 * once: it clears the target's fields and detaches both click listeners.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NeuroOwlAnalysisErrorView_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind sets it to null, and a second unbind call sees that and
   * throws.
   */
  private NeuroOwlAnalysisErrorView target;

  /**
   * Kept only so that unbind can remove the click listener from this view later.
   */
  private View actionChangePhotoView;

  private View actionCloseView;

  public NeuroOwlAnalysisErrorView_ViewBinding(NeuroOwlAnalysisErrorView target, View source) {
    this.target = target;

    // If the id is absent from source or the view has the wrong type, ButterKnife throws an
    // exception whose message names this field.
    target.photo = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'photo'", CircleImageView.class);
    // A single lookup serves both the field assignment and the click wiring, so the error text
    // mentions both.
    View view = Utils.findRequiredView(source, R.id.actionChangePhoto, "field 'actionChangePhoto' and method 'onViewClicked'");
    target.actionChangePhoto = Utils.castView(view, R.id.actionChangePhoto, "field 'actionChangePhoto'", Button.class);
    actionChangePhotoView = view;
    // The debouncing listener drops a second click that arrives before the main thread posts back,
    // so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionClose, "field 'actionClose' and method 'onViewClicked'");
    target.actionClose = Utils.castView(view, R.id.actionClose, "field 'actionClose'", RelativeLayout.class);
    actionCloseView = view;
    // The close layout shares the same handler as the change-photo button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.failImage = Utils.findRequiredViewAsType(source, R.id.failImage, "field 'failImage'", ImageView.class);
    target.failTittle = Utils.findRequiredViewAsType(source, R.id.failTitle, "field 'failTittle'", TextView.class);
    target.failDescription = Utils.findRequiredViewAsType(source, R.id.failDescription, "field 'failDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    NeuroOwlAnalysisErrorView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so the binding already counts as released while
    // the rest of unbind runs.
    this.target = null;

    target.photo = null;
    target.actionChangePhoto = null;
    target.actionClose = null;
    target.failImage = null;
    target.failTittle = null;
    target.failDescription = null;

    // Detaching the listeners stops these views from keeping the target alive through the
    // anonymous listener instances.
    actionChangePhotoView.setOnClickListener(null);
    actionChangePhotoView = null;
    actionCloseView.setOnClickListener(null);
    actionCloseView = null;
  }
}
