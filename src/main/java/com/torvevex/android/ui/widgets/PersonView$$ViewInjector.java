package com.torvevex.android.ui.widgets;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class PersonView$$ViewInjector {
  /**
   * Binds the like bar and the pager. Either missing id fails with the quoted field name.
   */
  public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.widgets.PersonView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.personLikeBar, "field 'personLikeBar'");
    target.personLikeBar = (LikeBarViewWhite) view;
    view = finder.findRequiredView(source, R.id.personPager, "field 'personPager'");
    target.personPager = (ViewPager) view;
  }

  /**
   * Clears both references.
   */
  public static void reset(com.torvevex.android.ui.widgets.PersonView target) {
    target.personLikeBar = null;
    target.personPager = null;
  }
}
