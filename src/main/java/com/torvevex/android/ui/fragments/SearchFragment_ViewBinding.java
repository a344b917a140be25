package com.torvevex.android.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.ads.AdView;
import com.torvevex.android.R;
import com.torvevex.android.ui.views.SearchNumberView;

/**
 * Binds each annotated field of SearchFragment to its view in the inflated layout.
 * findRequiredView fails with the given field description when an id is absent, so every field
 * here is mandatory.
 */
public class SearchFragment_ViewBinding implements Unbinder {
  private SearchFragment target;

  public SearchFragment_ViewBinding(final SearchFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.search_number, "field 'numberView'");
    target.numberView = Utils.castView(view, R.id.search_number, "field 'numberView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_number_example, "field 'exampleView'");
    target.exampleView = Utils.castView(view, R.id.search_number_example, "field 'exampleView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.section_search, "field 'searchView'");
    target.searchView = view;
    view = Utils.findRequiredView(source, R.id.fragment_describe_screen, "field 'describeScreen'");
    target.describeScreen = view;
    view = Utils.findRequiredView(source, R.id.layout_search, "field 'searchNumberView'");
    target.searchNumberView = Utils.castView(view, R.id.layout_search, "field 'searchNumberView'", SearchNumberView.class);
    view = Utils.findRequiredView(source, R.id.search_history_list, "field 'list'");
    target.list = Utils.castView(view, R.id.search_history_list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.adView, "field 'adView'");
    target.adView = Utils.castView(view, R.id.adView, "field 'adView'", AdView.class);
    view = Utils.findRequiredView(source, R.id.search_pro, "field 'removeAdView'");
    target.removeAdView = view;
  }

  /**
   * Clears every binding so the fragment holds no view references once its layout is released.
   */
  @Override
  public void unbind() {
    SearchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
