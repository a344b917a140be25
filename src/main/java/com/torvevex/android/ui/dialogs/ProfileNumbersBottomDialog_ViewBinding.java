/*
 * Connects ProfileNumbersBottomDialog's title, closeImage and numbersList to the views of its
 * layout and routes clicks on closeImage to the dialog's onViewClicked. Each lookup is required,
 * so a missing id or a wrong widget type fails at bind time. The constructor keeps closeImage
 * itself so the listener can be detached later. unbind nulls the three fields, removes that
 * listener, and throws on any later call.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class ProfileNumbersBottomDialog_ViewBinding implements Unbinder {
  private ProfileNumbersBottomDialog target;

  private View closeImageView;

  public ProfileNumbersBottomDialog_ViewBinding(ProfileNumbersBottomDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.closeImage, "field 'closeImage' and method 'onViewClicked'");
    target.closeImage = Utils.castView(view, R.id.closeImage, "field 'closeImage'", ImageView.class);
    closeImageView = view;
    // The listener captures the constructor's target parameter, which is never reassigned, so this
    // compiles without being declared final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.numbersList = Utils.findRequiredViewAsType(source, R.id.numbersList, "field 'numbersList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfileNumbersBottomDialog target = this.target;
    // target is set to null on the first call, so repeating unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.closeImage = null;
    target.numbersList = null;

    closeImageView.setOnClickListener(null);
    closeImageView = null;
  }
}
