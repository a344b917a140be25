package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

/**
 * Binds each ViewHolder field to its view id. A view missing from the row layout fails with the
 * field name in the message.
 */
public class ContactAdapterCursor$ViewHolder$$ViewInjector {
    /**
     * Each cast must match the widget class used in the row layout, or inject throws
     * ClassCastException.
     */
    public static void inject(ButterKnife.Finder finder, final ContactAdapterCursor.ViewHolder target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.textViewSpam, "field 'spam'");
        target.spam = (TextView) view;
        view = finder.findRequiredView(source, R.id.textViewPersonName, "field 'name'");
        target.name = (TextView) view;
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatarView'");
        target.avatarView = (AvatarView) view;
        view = finder.findRequiredView(source, R.id.textViewLikeCount, "field 'likeCount'");
        target.likeCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.textViewUnLikeCount, "field 'dislikeCount'");
        target.dislikeCount = (TextView) view;
        view = finder.findRequiredView(source, R.id.textViewNumbustedCount, "field 'numbustedText'");
        target.numbustedText = (TextView) view;
        view = finder.findRequiredView(source, R.id.layoutUnLike, "field 'dislikeLayout'");
        target.dislikeLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layoutLike, "field 'likeLayout'");
        target.likeLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.layoutNumbusted, "field 'numbustedLayout'");
        target.numbustedLayout = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.textViewContextMenu, "field 'contextMenu'");
        target.contextMenu = (ImageView) view;
    }

    /**
     * Clears every reference that inject sets, so the holder keeps no views. A new field needs a
     * line in both methods.
     */
    public static void reset(ContactAdapterCursor.ViewHolder target) {
        target.spam = null;
        target.name = null;
        target.avatarView = null;
        target.likeCount = null;
        target.dislikeCount = null;
        target.numbustedText = null;
        target.dislikeLayout = null;
        target.likeLayout = null;
        target.numbustedLayout = null;
        target.contextMenu = null;
    }
}
