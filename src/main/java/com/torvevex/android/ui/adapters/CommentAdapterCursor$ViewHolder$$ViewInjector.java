package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class CommentAdapterCursor$ViewHolder$$ViewInjector {
    /**
     * Only profileCommentText and contextMenu are required, since both row layouts contain them.
     * The other views may be absent, for example in the stub layout, and are then left null.
     */
    public static void inject(ButterKnife.Finder finder, final CommentAdapterCursor.ViewHolder target, Object source) {
        View view;
        view = finder.findOptionalView(source, R.id.containerText);
        target.textContainer = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.profileCommentText, "field 'profileCommentText'");
        target.profileCommentText = (TextView) view;
        view = finder.findOptionalView(source, R.id.profileCommentTitle);
        target.profileCommentTitle = (TextView) view;
        // avatarLayout binds to avaLay and is cast to LinearLayout. A different view type in the
        // layout throws ClassCastException.
        view = finder.findOptionalView(source, R.id.avatarLayout);
        target.avaLay = (LinearLayout) view;
        view = finder.findOptionalView(source, R.id.ratingItem);
        target.rating = (ImageView) view;
        view = finder.findOptionalView(source, R.id.spam);
        target.spam = (TextView) view;
        view = finder.findOptionalView(source, R.id.avatarView);
        target.avatarView = (AvatarView) view;
        view = finder.findRequiredView(source, R.id.contextMenu, "field 'contextMenu'");
        target.contextMenu = (ImageView) view;
    }

    /**
     * Clears all references so a detached holder does not keep its views alive.
     */
    public static void reset(CommentAdapterCursor.ViewHolder target) {
        target.textContainer = null;
        target.profileCommentText = null;
        target.profileCommentTitle = null;
        target.avaLay = null;
        target.rating = null;
        target.spam = null;
        target.avatarView = null;
        target.contextMenu = null;
    }
}
