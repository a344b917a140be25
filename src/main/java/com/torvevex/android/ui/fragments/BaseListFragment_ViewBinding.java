package com.torvevex.android.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Binds the three base list views from the inflated layout. findRequiredView fails if any id is
 * absent, and reset drops the references again.
 */
public class BaseListFragment_ViewBinding implements Unbinder {
  private BaseListFragment target;

    public BaseListFragment_ViewBinding(final BaseListFragment target, View source) {
    this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView'");
        target.mListView = ((StickyListHeadersListView) view);
        view = Utils.findRequiredView(source, R.id.list_empty, "field 'mListEmpty'");
        target.mListEmpty = view;
        view = Utils.findRequiredView(source, R.id.list_progress, "field 'mListProgress'");
        target.mListProgress = view;
    }

    @Override
  public void unbind() {
    BaseListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

        target.mListView = null;
        target.mListEmpty = null;
        target.mListProgress = null;
    }
}
