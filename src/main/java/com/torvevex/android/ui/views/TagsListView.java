/*
 * Lays out a number's tags in two rows inside a horizontal scroll. showTags clears the rows,
 * copies the given records and appends synthetic tags for the counts and flags passed in.
 * TagFactory then orders and styles the tags and fills the two rows using the device width. With
 * no records, showTags may instead show a lone add button in its own container. setRawItems and
 * isSameItems let a host detect an unchanged list, and setScreen only affects later showTags
 * calls.
 */
package com.torvevex.android.ui.views;

import app.db.TagStore;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Objects;
import java.util.stream.Collectors;

import app.core.TagFactory;


import app.ui.binding.TagsViewBinding;

import app.util.LayoutUtils;

public class TagsListView extends RelativeLayout {

    public TagsViewBinding binding;

    private ArrayList<TagStore.TagRecord> tags;
    /**
     * Holds the results of each record's copy() for isSameItems. It is separate from tags, which
     * holds what is drawn.
     */
    private ArrayList<TagStore.TagRecord> rawItems;

    /**
     * A value of 1 leaves out the comments and names tags; any other value keeps them.
     */
    private int screenType = 0;

    public TagsListView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initBinding(context);
    }

    private void initBinding(Context context) {
        binding = TagsViewBinding.inflate(LayoutInflater.from(context), this, true);
    }


    public boolean isSameItems(ArrayList<TagStore.TagRecord> list) {
        // Uses List equality, element by element. Returns false until setRawItems has been called.
        return rawItems != null && Objects.equals(rawItems, list);
    }


    public void showTags(String number, ArrayList<TagStore.TagRecord> items, int cntBan, int cntComments, int cntNames, boolean ownList, TagView.TagClickListener listener, boolean addButton, boolean showHidden, boolean showBuyed, boolean showManyCalls, boolean contactExists) {

        // All three containers are emptied first, so calling again replaces the tags rather than
        // appending to them.
        binding.row1.removeAllViews();
        binding.row2.removeAllViews();
        binding.singleAddButtonContainer.removeAllViews();

        if (items == null || items.size() == 0) {
            if (addButton) {
                // With an existing contact nothing is shown, and the scroll and add-button
                // containers keep whatever visibility they already had.
                if (contactExists) {
                    return;
                }
                binding.tagsScrollView.setVisibility(View.GONE);
                binding.singleAddButtonContainer.setVisibility(View.VISIBLE);
                TagView addView = TagFactory.createTagGroup(binding.row1.getContext(), listener);
                binding.singleAddButtonContainer.addView(addView);
            }
        } else {
            binding.tagsScrollView.setVisibility(View.VISIBLE);
            binding.singleAddButtonContainer.setVisibility(View.GONE);

            // A copy, so the synthetic tags below are not added to the caller's list.
            tags = new ArrayList<>(items);

            // Synthetic tags are appended in this order: pro, hidden, ban, unwanted, many calls,
            // comments, names. orderAndStyle then receives the combined list.
            if (showBuyed) {
                tags.add(TagFactory.getInstance().createProTag(number));
            }

            if (showHidden) {
                tags.add(TagFactory.getInstance().createHiddenTag(number));
            }

            if (cntBan > 0) {
                tags.add(TagFactory.getInstance().createBanTag(number, cntBan));
            }

            if (ownList) {
                tags.add(TagFactory.getInstance().createUnwantedTag(number, false));
            }

            if (showManyCalls) {
                tags.add(TagFactory.getInstance().createManyCallsTag(number));
            }

            if (screenType != 1) {
                if (cntComments > 0) {
                    tags.add(TagFactory.getInstance().createCommentsTag(number, cntComments));
                }

                if (cntNames > 0) {
                    tags.add(TagFactory.getInstance().createNamesTag(number, cntNames));
                }
            }

            tags = TagFactory.orderAndStyle(tags);

            DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
            int deviceWidth = getContext().getResources().getDisplayMetrics().widthPixels;

            if (addButton && !contactExists) {
                // The add tag goes first in row 1, ahead of the tags distributed below.
                View view = TagFactory.createTagView(binding.row1.getContext(), TagFactory.createAddTag(), listener);
                binding.row1.addView(view);
            }

            // The full screen width in pixels is passed, not this view's own width.
            TagFactory.fillTagsWithOverflow(binding.row1, binding.row2, tags, listener, deviceWidth);
            if (LayoutUtils.isRtl(getContext())) {
                binding.tagsScrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // One-shot: after the next layout the listener removes itself and the
                        // scroll jumps to its right end, where right-to-left content starts.
                        binding.tagsScrollView.removeOnLayoutChangeListener(this);
                        binding.tagsScrollView.fullScroll(View.FOCUS_RIGHT);

                    }
                });
            }

        }
    }

    /**
     * Lays out and redraws the tags already shown, for a rebind with the same items.
     */
    public void refresh() {
        requestLayout();
        invalidate();
    }

    public void scrollToStart() {
        binding.tagsScrollView.smoothScrollTo(0, 0);
    }

    public void setRawItems(ArrayList<TagStore.TagRecord> raw) {
        rawItems = (ArrayList<TagStore.TagRecord>) raw.stream().map(TagStore.TagRecord::copy).collect(Collectors.toList());
    }

    public void setScreen(int screenType) {
        this.screenType = screenType;
    }
}
