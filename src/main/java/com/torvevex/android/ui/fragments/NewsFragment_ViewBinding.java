/*
 * Assigns the news fragment's toolBar, appBar, list and listEmpty from its inflated layout,
 * failing at once if any required id is absent, and nulls all four on unbind.
 */
package com.torvevex.android.ui.fragments;

import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class NewsFragment_ViewBinding implements Unbinder {
  private NewsFragment target;

  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.toolBar = Utils.findRequiredViewAsType(source, R.id.toolBar, "field 'toolBar'", Toolbar.class);
    target.appBar = Utils.findRequiredView(source, R.id.appBar, "field 'appBar'");
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.listEmpty = Utils.findRequiredView(source, R.id.listEmpty, "field 'listEmpty'");
  }

  @Override
  public void unbind() {
    NewsFragment target = this.target;
    // Clearing target before the fields means a repeated unbind throws rather than running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's toolBar != null check sees that its views are gone.
    target.toolBar = null;
    target.appBar = null;
    target.list = null;
    target.listEmpty = null;
  }
}
