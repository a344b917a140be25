package com.torvevex.android.ui.layout_managers;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a list that sits inside a scrolling screen as tall as all of its rows, so the outer
 * screen scrolls instead of the list. Each row counts as the given height in pixels; the height
 * is set again after every layout in which the row count has changed.
 */
public class ListHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final RecyclerView list;
    private final int rowHeight;

    public ListHeightLayoutListener(RecyclerView list, int rowHeight) {
        this.list = list;
        this.rowHeight = rowHeight;
    }

    @Override
    public void onGlobalLayout() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        int height = count * rowHeight + list.getPaddingTop() + list.getPaddingBottom();

        ViewGroup.LayoutParams params = list.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            list.setLayoutParams(params);
        }
    }
}
