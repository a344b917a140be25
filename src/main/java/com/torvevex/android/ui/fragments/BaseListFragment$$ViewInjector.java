package com.torvevex.android.ui.fragments;

import android.view.View;

import butterknife.ButterKnife;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Binds the three base list views from the inflated layout. findRequiredView fails if any id is
 * absent, and reset drops the references again.
 */
public class BaseListFragment$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.torvevex.android.ui.fragments.BaseListFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131361941, "field 'mListView'");
        target.mListView = ((StickyListHeadersListView) view);
        view = finder.findRequiredView(source, 2131361896, "field 'mListEmpty'");
        target.mListEmpty = view;
        view = finder.findRequiredView(source, 2131361940, "field 'mListProgress'");
        target.mListProgress = view;
    }

    public static void reset(com.torvevex.android.ui.fragments.BaseListFragment target) {
        target.mListView = null;
        target.mListEmpty = null;
        target.mListProgress = null;
    }
}
