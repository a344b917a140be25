/*
 * Search header for a list: each text change in the search field is forwarded as a query to a
 * FOFListViewListener, and a tap on the new-friends row asks it to clear. A RecyclerView scroll
 * listener shows a shadow whenever the first item has scrolled out of view. Detaching from the
 * window hides the avatar views and empties the search field.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.FofListBinding;

public class FOFListView extends RelativeLayout {
    public FofListBinding binding;
    private FOFListViewListener listener;
    /**
     * onScrolled returns early while this is null.
     */
    private LinearLayoutManager layoutManager;

    public FOFListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (layoutManager == null) return;

            // The shadow is hidden while item 0 is the first visible item and shown once it
            // scrolls away.
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                binding.shadow.setVisibility(GONE);
            } else {
                binding.shadow.setVisibility(VISIBLE);
            }
        }
    };

    private void onClearClick(View view) {
        if (listener != null) {
            listener.onClearRequested();
        }
    }

    private TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The shadow is hidden on each query change only when a listener is set.
            if (listener != null) {
                listener.onQueryChanged(s.toString());
                binding.shadow.setVisibility(GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void initViews(Context context) {
        binding = FofListBinding.inflate(LayoutInflater.from(context), this, true);

        binding.searchView.addTextChangedListener(searchWatcher);

        // A tap on the new-friends row is forwarded as onClearRequested.
        binding.newFriendsLayout.setOnClickListener(this::onClearClick);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Resets the view on detach; setting empty text fires the watcher, so a listener still
        // attached receives an empty query.
        hideSections();
        binding.searchView.setText("");
    }

    private void hideSections() {
        binding.avatar1.setVisibility(GONE);
        binding.avatar2.setVisibility(GONE);
        binding.avatar3.setVisibility(GONE);
        binding.avatar4.setVisibility(GONE);
        binding.avatarsSecondLine.setVisibility(GONE);
    }

    public void setListener(FOFListViewListener listener) {
        this.listener = listener;
    }

    public void setFriendsTitleText(String text) {
        // Shows the friends title and hides the requests title, so only one of the two is visible.
        binding.fofListTitleFriends.setText(text);
        binding.fofListTitleFriends.setVisibility(VISIBLE);
        binding.fofListTitleRequests.setVisibility(GONE);
    }

    public interface FOFListViewListener {
        void onQueryChanged(String query);
        void onClearRequested();
    }
}
