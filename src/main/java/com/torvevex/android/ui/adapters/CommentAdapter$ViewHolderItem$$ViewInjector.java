package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class CommentAdapter$ViewHolderItem$$ViewInjector {
    /**
     * All seven views are required. A layout missing any id fails here, when the holder is
     * created, not later with a null access.
     */
    public static void inject(ButterKnife.Finder finder, final CommentAdapter.ViewHolderItem target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.profileCommentText, "field 'profileCommentText'");
        target.profileCommentText = (TextView) view;
        view = finder.findRequiredView(source, R.id.profileCommentTitle, "field 'profileCommentTitle'");
        target.profileCommentTitle = (TextView) view;
        // The rating field binds to R.id.ratingItem, not to an id named rating.
        view = finder.findRequiredView(source, R.id.ratingItem, "field 'rating'");
        target.rating = (ImageView) view;
        view = finder.findRequiredView(source, R.id.spam, "field 'spam'");
        target.spam = (TextView) view;
        view = finder.findRequiredView(source, R.id.avatarView, "field 'avatarView'");
        target.avatarView = (AvatarView) view;
        view = finder.findRequiredView(source, R.id.avatarLayout, "field 'avatarLayout'");
        target.avatarLayout = view;
        view = finder.findRequiredView(source, R.id.contextMenu, "field 'contextMenu'");
        target.contextMenu = (ImageView) view;
    }

    /**
     * Clears every view reference so the holder no longer keeps the hierarchy alive.
     */
    public static void reset(CommentAdapter.ViewHolderItem target) {
        target.profileCommentText = null;
        target.profileCommentTitle = null;
        target.rating = null;
        target.spam = null;
        target.avatarView = null;
        target.avatarLayout = null;
        target.contextMenu = null;
    }
}
