package com.torvevex.android.ui.adapters;

import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Carries two bound views, which are filled by CommentPagerAdapter_ViewBinding.
 */
public class CommentPagerAdapter extends PagerAdapter {
    @BindView(R.id.avatarLayout)
    public AvatarView avatarView;
    @BindView(R.id.profileCommentText)
    public TextView profileCommentText;
}
