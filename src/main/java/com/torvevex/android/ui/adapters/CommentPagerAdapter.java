/*
 * Pages through CommentManager comments, inflating one pager_item_comment view per position and
 * filling it with the comment text and a letter avatar. The page view itself is the key object
 * handed back to the pager. getItemPosition always answers POSITION_NONE, so after setItems every
 * existing page is destroyed and rebuilt from the new list.
 */
package com.torvevex.android.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.managers.CommentManager;
import com.torvevex.android.ui.widgets.AvatarView;

import java.util.ArrayList;
import java.util.List;

public class CommentPagerAdapter extends PagerAdapter {
    @BindView(R.id.avatarLayout)
    public AvatarView avatarView;
    @BindView(R.id.profileCommentText)
    public TextView profileCommentText;

    /**
     * Starts empty. setItems replaces this reference instead of copying the list.
     */
    private List<CommentManager.Comment> mItems = new ArrayList<>();
    private final Context mContext;

    public CommentPagerAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pager_item_comment, container, false);
        // Like ContactPersonPagerAdapter, the fields point at the page most recently instantiated.
        ButterKnife.bind(this, view);

        CommentManager.Comment item = mItems.get(position);
        profileCommentText.setText(item.getText());
        // avatarView comes from an optional binding and is null when the page layout has no
        // avatarLayout id.
        if (avatarView != null)
            avatarView.loadLetterAvatar(item.getAvatar(), item.getRating(), item.getName());

        // The page view is returned as the key, which is why isViewFromObject compares identity
        // and destroyItem casts the key back to View.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages instead of
        // keeping ones that show outdated comments.
        return POSITION_NONE;
    }

    public void setItems(List<CommentManager.Comment> items) {
        mItems = items;
        notifyDataSetChanged();
    }
}
