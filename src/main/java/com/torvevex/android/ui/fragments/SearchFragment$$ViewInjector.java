package com.torvevex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

/**
 * Binds each annotated field of SearchFragment to its view in the inflated layout.
 * findRequiredView fails with the given field description when an id is absent, so every field
 * here is mandatory.
 */
public class SearchFragment$$ViewInjector<T extends com.torvevex.android.ui.fragments.SearchFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624162, "field 'numberView'");
    target.numberView = finder.castView(view, 2131624162, "field 'numberView'");
    view = finder.findRequiredView(source, 2131624163, "field 'exampleView'");
    target.exampleView = finder.castView(view, 2131624163, "field 'exampleView'");
    view = finder.findRequiredView(source, 2131624367, "field 'searchView'");
    target.searchView = view;
    view = finder.findRequiredView(source, 2131624363, "field 'describeScreen'");
    target.describeScreen = view;
    view = finder.findRequiredView(source, 2131624365, "field 'searchNumberView'");
    target.searchNumberView = finder.castView(view, 2131624365, "field 'searchNumberView'");
    view = finder.findRequiredView(source, 2131624174, "field 'list'");
    target.list = finder.castView(view, 2131624174, "field 'list'");
    view = finder.findRequiredView(source, 2131624186, "field 'adView'");
    target.adView = finder.castView(view, 2131624186, "field 'adView'");
    view = finder.findRequiredView(source, 2131624187, "field 'removeAdView'");
    target.removeAdView = view;
  }

  /**
   * Clears every binding so the fragment holds no view references once its layout is released.
   */
  @Override public void reset(T target) {
    target.numberView = null;
    target.exampleView = null;
    target.searchView = null;
    target.describeScreen = null;
    target.searchNumberView = null;
    target.list = null;
    target.adView = null;
    target.removeAdView = null;
  }
}
