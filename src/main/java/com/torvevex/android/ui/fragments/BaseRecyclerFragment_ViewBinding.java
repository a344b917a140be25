/*
 * Binds BaseRecyclerFragment's view fields from an inflated view and clears them on unbind. The
 * list must exist and be a RecyclerView, while the empty and progress views may be absent and stay
 * null. The target is cleared first, so a second unbind throws IllegalStateException.
 */
package com.torvevex.android.ui.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

public class BaseRecyclerFragment_ViewBinding implements Unbinder {
  private BaseRecyclerFragment target;

  public BaseRecyclerFragment_ViewBinding(BaseRecyclerFragment target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    target.listEmpty = source.findViewById(R.id.listEmpty);
    target.listProgress = source.findViewById(R.id.listProgress);
  }

  @Override
  public void unbind() {
    BaseRecyclerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.listEmpty = null;
    target.listProgress = null;
  }
}
