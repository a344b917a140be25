/*
 * Binds CommentPagerAdapter's two fields from one page view. avatarView is optional and left null
 * when the page lacks avatarLayout. profileCommentText is a required TextView, so a missing id
 * throws. unbind clears both fields and throws if it is called again.
 */
package com.torvevex.android.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torvevex.android.R;
import com.torvevex.android.ui.widgets.AvatarView;

public class CommentPagerAdapter_ViewBinding implements Unbinder {
    private CommentPagerAdapter target;

    public CommentPagerAdapter_ViewBinding(CommentPagerAdapter target, View source) {
        this.target = target;
        // The lookup uses the id avatarLayout, which differs from the field name avatarView.
        target.avatarView = Utils.findOptionalViewAsType(source, R.id.avatarLayout, "field 'avatarView'", AvatarView.class);
        target.profileCommentText = Utils.findRequiredViewAsType(source, R.id.profileCommentText, "field 'profileCommentText'", TextView.class);
    }

    @Override
    public void unbind() {
        CommentPagerAdapter target = this.target;
        if (target != null) {
            this.target = null;
            target.avatarView = null;
            target.profileCommentText = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
