package com.torvevex.android.ui.widgets;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class PersonViewInlineWhite$$ViewInjector {
  /**
   * Binds the PersonView fields first through that class's binder, then this class's own views.
   * Each button's click goes to its matching handler. A missing id fails with the quoted field and
   * method names.
   */
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.widgets.PersonViewInlineWhite target, Object source) {
    PersonView$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.indicatorView, "field 'indicatorView'");
    target.indicatorView = (ViewPagerIndicatorView) view;
    view = finder.findRequiredView(source, R.id.personBan, "field 'personBan' and method 'onBan'");
    target.personBan = (ImageButton) view;
    // Each setOnClickListener in this method replaces any listener already on that button.
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onBan(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.personComment, "field 'personComment' and method 'onComment'");
    target.personComment = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onComment(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.personCall, "field 'personCall' and method 'onCall'");
    target.personCall = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onCall(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.personMessage, "field 'personMessage' and method 'onMessage'");
    target.personMessage = (ImageButton) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        public void onClick(
          View p0
        ) {
          target.onMessage(p0);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.imageViewBranding, "field 'imageViewBranding'");
    target.imageViewBranding = (ImageView) view;
    view = finder.findRequiredView(source, R.id.imageViewBan, "field 'imageViewBan'");
    target.imageViewBan = (ImageView) view;
  }

  /**
   * Clears the base fields first, then this class's own fields. The click listeners stay attached.
   */
  public static void reset(com.torvevex.android.ui.widgets.PersonViewInlineWhite target) {
    PersonView$$ViewInjector.reset(target);
    target.indicatorView = null;
    target.personBan = null;
    target.personComment = null;
    target.personCall = null;
    target.personMessage = null;
    target.imageViewBranding = null;
    target.imageViewBan = null;
  }
}
