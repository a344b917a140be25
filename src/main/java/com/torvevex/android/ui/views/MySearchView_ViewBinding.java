/*
 * Binds the search EditText and two ImageViews of a MySearchView to the ids search, performSearch
 * and closeView, and clears them on unbind, which throws if called twice.
 */
package com.torvevex.android.ui.views;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class MySearchView_ViewBinding implements Unbinder {
  private MySearchView target;

  public MySearchView_ViewBinding(MySearchView target, View source) {
    this.target = target;

    // Two field names differ from their ids (text takes search, performSearchView takes
    // performSearch), so this is the only place that links them.
    target.text = Utils.findRequiredViewAsType(source, R.id.search, "field 'text'", EditText.class);
    target.performSearchView = Utils.findRequiredViewAsType(source, R.id.performSearch, "field 'performSearchView'", ImageView.class);
    target.closeView = Utils.findRequiredViewAsType(source, R.id.closeView, "field 'closeView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MySearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.performSearchView = null;
    target.closeView = null;
  }
}
