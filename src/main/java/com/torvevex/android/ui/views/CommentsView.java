package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.adapters.NamesAdapter;

/**
 * The comments tab of a profile: a title with the comment count and an info button, the comment
 * list, and an empty state shown while the count is zero.
 */
public class CommentsView extends LinearLayout {

    public RecyclerView list;
    public View listEmpty;
    public View emptyImage;
    public ImageView actionShowInfo;
    public TextView commentsTitle;

    private NamesAdapter.ShowInfoListener showInfoListener;
    private int commentsCount = 0;

    public CommentsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.widget_comments_view, this, true);
        ButterKnife.bind(this, this);

        list.setLayoutManager(new LinearLayoutManager(context));
        setCommentsCount(0);
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        list.setAdapter(adapter);
    }

    public void setOnShowInfoListener(NamesAdapter.ShowInfoListener listener) {
        showInfoListener = listener;
    }

    /** The count in the title; zero shows the empty state instead of the list. */
    public void setCommentsCount(int count) {
        commentsCount = Math.max(count, 0);
        commentsTitle.setText(getContext().getString(R.string.comments, String.valueOf(commentsCount)));
        listEmpty.setVisibility(commentsCount > 0 ? GONE : VISIBLE);
    }

    /** Moves the count by delta, e.g. +1 for a posted comment and -1 for a removed one. */
    public void updateCount(int delta) {
        setCommentsCount(commentsCount + delta);
    }

    void onViewClicked() {
        if (showInfoListener != null) {
            showInfoListener.onInfoClick();
        }
    }
}
