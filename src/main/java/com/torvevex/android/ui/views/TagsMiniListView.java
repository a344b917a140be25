/*
 * Renders tag chips in up to two rows inside a horizontal scroll. Each show method clears both
 * rows and hides the view when the source has no tags. It then appends extra tags derived from the
 * source's flags and counts, sorts and styles them with TagFactory.orderAndStyle, and lays them
 * out with TagFactory.fillTagItemsWithOverflow, limited by allowedRows. Init also gives the second
 * row a 4 dp top margin.
 */
package com.torvevex.android.ui.views;

import app.core.TagFactory;
import app.db.TagStore;
import app.calls.Person2;
import app.incall.CallWrapper;
import app.styles.NumberCategories;
import app.util.LayoutUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvevex.android.R;

import java.util.ArrayList;

public class TagsMiniListView extends RelativeLayout
{
	LinearLayout firstRow;
	LinearLayout secondRow;

	HorizontalScrollView tagsScroll;
	/**
	 * Spacing between tags in dp; it stays 0 until setMargins is called and is converted to pixels
	 * on each show.
	 */
	private int margins = 0;

	public TagsMiniListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	private void init(Context context)
	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.layout_tags_view, this, true);
		firstRow = view.findViewById(R.id.row1);
		secondRow = view.findViewById(R.id.row2);
		tagsScroll = view.findViewById(R.id.tagsScrollView);

		 ((MarginLayoutParams) secondRow.getLayoutParams()).topMargin = (int) (4 * getContext().getResources().getDisplayMetrics().density);
	}

	public void showTags(CallWrapper call, int allowedRows) {
		firstRow.removeAllViews();
		secondRow.removeAllViews();
		// With no tags the whole view is hidden, even if verified, spam, recording or rating tags
		// would apply.
		if (call.getTagList().size() == 0) {
			setVisibility(View.GONE);
			return;
		}
		String key = call.getNumberKey();
		ArrayList<TagStore.TagRecord> tags = call.getTagList();
		// Each check below adds at most one tag keyed by the number, so a call can gain up to five
		// extra tags before sorting.
		if (call.isSecondary() || NumberCategories.categories.contains(key))
			tags.add(TagFactory.getInstance().createVerifiedTag(key));
		if (call.hasContactInfo())
			tags.add(TagFactory.getInstance().createHiddenTag(key));

		if (call.getSpamCount() > 0)
			tags.add(TagFactory.getInstance().createBanTag(key, call.getSpamCount()));

		if (call.isRecording())
			tags.add(TagFactory.getInstance().createUnwantedTag(key, true));

		if (call.getRating() > 0)
			tags.add(TagFactory.getInstance().createRatingTag(key, call.getRating()));


		ArrayList<TagStore.TagRecord> sorted = TagFactory.orderAndStyle(tags);

		// For example, margins 4 at density 2.0 give 8 px between tags.
		int margin = (int) (margins * getContext().getResources().getDisplayMetrics().density);
		TagFactory.fillTagItemsWithOverflow(firstRow, secondRow, sorted, margin, allowedRows);

		setVisibility(View.VISIBLE);
		// Once laid out, scroll the tags to the right end
		if (LayoutUtils.isRtl(this.getContext()))
        {
            // The listener runs once and removes itself, so each call schedules at most one
            // scroll. The scroll waits for the new chips to be laid out and sized.
            tagsScroll.addOnLayoutChangeListener(new OnLayoutChangeListener()
            {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
                {
                    tagsScroll.removeOnLayoutChangeListener(this);
                    tagsScroll.fullScroll(View.FOCUS_RIGHT);
                }
            });
        }
	}

	/**
	 * Follows the same flow as showTags but reads a Person2, treats a null tag list like an empty
	 * one, and can also add a many-calls tag.
	 */
	public void showTagsForItem(Person2 person, int allowedRows) {
		firstRow.removeAllViews();
		secondRow.removeAllViews();
		if (person.getTagList() == null || person.getTagList().size() == 0) {
			setVisibility(View.GONE);
			return;
		}

		String key = person.getNumber();
		// Copying keeps the added tags out of the person's own list.
		ArrayList<TagStore.TagRecord> tags = new ArrayList<>(person.getTagList());
		if (person.isBanned() || NumberCategories.categories.contains(key))
			tags.add(TagFactory.getInstance().createVerifiedTag(key));
		if (person.isVerified())
			tags.add(TagFactory.getInstance().createHiddenTag(key));

		if (person.getMyTagIndex() > 0)
			tags.add(TagFactory.getInstance().createBanTag(key, person.getMyTagIndex()));

		if (person.isUnwanted())
			tags.add(TagFactory.getInstance().createUnwantedTag(key, true));

		if (person.isManyCalls())
			tags.add(TagFactory.getInstance().createManyCallsTag(key));

		if (person.getRatingIndex() > 0)
			tags.add(TagFactory.getInstance().createRatingTag(key, person.getRatingIndex()));

		ArrayList<TagStore.TagRecord> sorted = TagFactory.orderAndStyle(tags);

		int margin = (int) (margins * getContext().getResources().getDisplayMetrics().density);
		TagFactory.fillTagItemsWithOverflow(firstRow, secondRow, sorted, margin, allowedRows);

		setVisibility(View.VISIBLE);
		// Once laid out, scroll the tags to the right end
		if (LayoutUtils.isRtl(this.getContext()))
		{
			tagsScroll.addOnLayoutChangeListener(new OnLayoutChangeListener()
			{
				@Override
				public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
				{
					tagsScroll.removeOnLayoutChangeListener(this);
					tagsScroll.fullScroll(View.FOCUS_RIGHT);
				}
			});
		}
	}

	/**
	 * Takes effect on the next show call; chips already shown keep their spacing.
	 */
	public void setMargins(int margins) {
		this.margins = margins;
	}
}
