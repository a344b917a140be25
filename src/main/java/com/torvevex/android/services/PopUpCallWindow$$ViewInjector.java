package com.torvevex.android.services;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.ui.widgets.PersonViewInlineWhite;

/**
 * Binds PopUpCallWindow's view fields and click handlers to views found under source.
 * createAndAttachView reaches it through ButterKnife.inject after the chosen layout has been
 * inflated.
 */
public class PopUpCallWindow$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final PopUpCallWindow target, Object source) {
    View view;
    // findRequiredView makes every listed view mandatory, so both window layouts must contain all
    // of them or binding fails. The text argument names the field or method in that failure.
    view = finder.findRequiredView(source, 2131361984, "field 'commentPager'");
    target.commentPager = (ViewPager) view;
    view = finder.findRequiredView(source, 2131361982, "field 'mPersonView'");
    target.mPersonView = (PersonViewInlineWhite) view;
    view = finder.findRequiredView(source, 2131361895, "field 'callDescr'");
    target.callDescr = (TextView) view;
    view = finder.findRequiredView(source, 2131361894, "field 'findNumber'");
    target.findNumber = (TextView) view;
    view = finder.findRequiredView(source, 2131362039, "field 'personComment'");
    target.personComment = (ImageButton) view;
    view = finder.findRequiredView(source, 2131362037, "field 'personCall'");
    target.personCall = (ImageButton) view;
    view = finder.findRequiredView(source, 2131362036, "field 'personMessage'");
    target.personMessage = (ImageButton) view;
    view = finder.findRequiredView(source, 2131361893, "field 'progressPerson'");
    target.progressPerson = (LinearLayout) view;
    view = finder.findRequiredView(source, 2131361905, "field 'completePerson'");
    target.completePerson = (RelativeLayout) view;
    // This view is both stored and clickable: tapping the mini card expands it and stores full
    // size as the preference.
    view = finder.findRequiredView(source, 2131361986, "field 'completePersonMini' and method 'onShow'");
    target.completePersonMini = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onShow(p0);
        }
      });
    view = finder.findRequiredView(source, 2131361981, "field 'completePersonFull'");
    target.completePersonFull = (RelativeLayout) view;
    view = finder.findRequiredView(source, 2131361897, "field 'avatarView'");
    target.avatarView = (AvatarView) view;
    view = finder.findRequiredView(source, 2131361988, "field 'avatarViewMini'");
    target.avatarViewMini = (AvatarView) view;
    view = finder.findRequiredView(source, 2131361989, "field 'dialogBan'");
    target.dialogBan = (LinearLayout) view;
    // The close, ban, hide and dialog buttons are bound only for their click handlers and are not
    // kept in fields.
    view = finder.findRequiredView(source, 2131361906, "method 'onClose'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onClose();
        }
      });
    view = finder.findRequiredView(source, 2131362038, "method 'onBan'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onBan(p0);
        }
      });
    view = finder.findRequiredView(source, 2131361983, "method 'onHide'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onHide(p0);
        }
      });
    view = finder.findRequiredView(source, 2131361991, "method 'onDialogBanOk'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.onDialogBanOk(p0);
        }
      });
    view = finder.findRequiredView(source, 2131361990, "method 'onDialogBanCancel'");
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
   * Only the fields are cleared here. Click listeners set in inject stay on their views.
   */
  public static void reset(PopUpCallWindow target) {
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
