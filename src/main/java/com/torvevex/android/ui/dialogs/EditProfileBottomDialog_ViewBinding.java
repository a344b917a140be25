/*
 * Connects the edit-profile sheet's three LinearLayout rows to views found by id and sends a click
 * on any of them to the same onViewClicked handler. unbind nulls the fields and removes the
 * listeners.
 */
package com.torvevex.android.ui.dialogs;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class EditProfileBottomDialog_ViewBinding implements Unbinder {
  /**
   * Holds the sheet whose fields are filled and whose click handler is called.
   */
  private EditProfileBottomDialog target;

  /**
   * The three views are kept only so unbind can remove their listeners.
   */
  private View actionChangeProfileView;

  private View actionChangeAvatarView;

  private View actionChangeBrandingView;

  /**
   * A row whose id is missing from the layout, or is not a LinearLayout, fails at once with an
   * exception that names the field.
   */
  public EditProfileBottomDialog_ViewBinding(final EditProfileBottomDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionChangeProfile, "field 'actionChangeProfile' and method 'onViewClicked'");
    target.actionChangeProfile = Utils.castView(view, R.id.actionChangeProfile, "field 'actionChangeProfile'", LinearLayout.class);
    actionChangeProfileView = view;
    // The debouncing listener collapses rapid repeated clicks into one call, and the view itself
    // is passed so the handler can tell the rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same local is reused for each row in turn.
    view = Utils.findRequiredView(source, R.id.actionChangeAvatar, "field 'actionChangeAvatar' and method 'onViewClicked'");
    target.actionChangeAvatar = Utils.castView(view, R.id.actionChangeAvatar, "field 'actionChangeAvatar'", LinearLayout.class);
    actionChangeAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.actionChangeBranding, "field 'actionChangeBranding' and method 'onViewClicked'");
    target.actionChangeBranding = Utils.castView(view, R.id.actionChangeBranding, "field 'actionChangeBranding'", LinearLayout.class);
    actionChangeBrandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileBottomDialog target = this.target;
    // Throws if this binding was created without a target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.actionChangeProfile = null;
    target.actionChangeAvatar = null;
    target.actionChangeBranding = null;

    // Removing each listener frees the row views from their reference to the sheet.
    actionChangeProfileView.setOnClickListener(null);
    actionChangeProfileView = null;
    actionChangeAvatarView.setOnClickListener(null);
    actionChangeAvatarView = null;
    actionChangeBrandingView.setOnClickListener(null);
    actionChangeBrandingView = null;
  }
}
