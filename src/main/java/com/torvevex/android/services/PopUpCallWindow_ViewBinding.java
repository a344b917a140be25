/*
 * Looks up each required view by id under the inflated layout and casts it into the matching
 * public field of PopUpCallWindow. It also attaches click listeners on six views that forward to
 * the window's handlers. Clearing happens in unbind, which nulls the same fourteen fields.
 */
package com.torvevex.android.services;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.ui.widgets.PersonViewInlineWhite;

/**
 * Binds PopUpCallWindow's view fields and click handlers to views found under source.
 * createAndAttachView reaches it through ButterKnife.bind after the chosen layout has been
 * inflated.
 */
public class PopUpCallWindow_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is how a second unbind call is detected.
   */
  private PopUpCallWindow target;

  /**
   * A missing id makes findRequiredView throw, naming the field or method in its message. A view
   * of the wrong type fails at the cast, so every layout inflated in createAndAttachView must
   * contain all of these ids.
   */
  public PopUpCallWindow_ViewBinding(final PopUpCallWindow target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.commentPager, "field 'commentPager'");
    target.commentPager = (ViewPager) view;
    view = Utils.findRequiredView(source, R.id.personView, "field 'mPersonView'");
    target.mPersonView = (PersonViewInlineWhite) view;
    view = Utils.findRequiredView(source, R.id.callDescr, "field 'callDescr'");
    target.callDescr = (TextView) view;
    view = Utils.findRequiredView(source, R.id.findNumber, "field 'findNumber'");
    target.findNumber = (TextView) view;
    view = Utils.findRequiredView(source, R.id.personComment, "field 'personComment'");
    target.personComment = (ImageButton) view;
    view = Utils.findRequiredView(source, R.id.personCall, "field 'personCall'");
    target.personCall = (ImageButton) view;
    view = Utils.findRequiredView(source, R.id.personMessage, "field 'personMessage'");
    target.personMessage = (ImageButton) view;
    view = Utils.findRequiredView(source, R.id.progressPerson, "field 'progressPerson'");
    target.progressPerson = (LinearLayout) view;
    view = Utils.findRequiredView(source, R.id.completePerson, "field 'completePerson'");
    target.completePerson = (RelativeLayout) view;
    // The mini panel is both a field and a click target: tapping it calls onShow, which stores
    // full size and expands the window.
    view = Utils.findRequiredView(source, R.id.completePersonMini, "field 'completePersonMini' and method 'onShow'");
    target.completePersonMini = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onShow(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.completePersonFull, "field 'completePersonFull'");
    target.completePersonFull = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.avatarView, "field 'avatarView'");
    target.avatarView = (AvatarView) view;
    view = Utils.findRequiredView(source, R.id.avatarViewMini, "field 'avatarViewMini'");
    target.avatarViewMini = (AvatarView) view;
    view = Utils.findRequiredView(source, R.id.dialogBan, "field 'dialogBan'");
    target.dialogBan = (LinearLayout) view;
    // The close, ban and hide buttons are only click targets and are not stored in fields.
    view = Utils.findRequiredView(source, R.id.popupClose, "method 'onClose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClose();
        }
      });
    view = Utils.findRequiredView(source, R.id.popupBan, "method 'onBan'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBan(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.popupHide, "method 'onHide'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onHide(p0);
        }
      });
    // The two ban-dialog buttons forward to onDialogBanOk, which bans the number and ends the
    // call, and onDialogBanCancel, which hides the dialog.
    view = Utils.findRequiredView(source, R.id.dialogBanOk, "method 'onDialogBanOk'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onDialogBanOk(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.dialogBanCancel, "method 'onDialogBanCancel'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onDialogBanCancel(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here. Click listeners set in the constructor stay on their views.
   */
  @Override
  public void unbind() {
    // The target is read and cleared before the fields are nulled, so a second call throws instead
    // of touching the window again.
    PopUpCallWindow target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.commentPager = null;
    target.mPersonView = null;
    target.callDescr = null;
    target.findNumber = null;
    target.personComment = null;
    target.personCall = null;
    target.personMessage = null;
    target.progressPerson = null;
    target.completePerson = null;
    target.completePersonMini = null;
    target.completePersonFull = null;
    target.avatarView = null;
    target.avatarViewMini = null;
    target.dialogBan = null;
  }
}
