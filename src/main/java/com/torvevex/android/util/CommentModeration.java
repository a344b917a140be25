package com.torvevex.android.util;

import android.text.TextUtils;

import com.torvevex.android.R;

import app.core.AppCore;

/**
 * How a moderated comment shows: a comment is hidden when the server gave it a hidden-by state,
 * and the state picks the text shown in its place, as the profile's comment rows do.
 */
public class CommentModeration {

    private static final CommentModeration instance = new CommentModeration();

    public static CommentModeration getInstance() {
        return instance;
    }

    /**
     * endDate is part of the row but does not decide visibility; only the state does.
     */
    public boolean isHidden(String state, long endDate) {
        return !TextUtils.isEmpty(state);
    }

    /**
     * A comment with no visible text is not posted.
     */
    public boolean isForbidden(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }

    public String getHiddenText(String state, long endDate) {
        if (TextUtils.isEmpty(state)) {
            return "";
        }
        int text;
        if (state.equals("AUTHOR") || state.equals("PROFILE_CANCEL")) {
            text = R.string.comments_removed_by_author;
        } else if (state.equals("PROFILE_OWNER")) {
            text = R.string.comments_deleted;
        } else {
            text = R.string.message_comment_removed;
        }
        return AppCore.getInstance().getContext().getString(text);
    }
}
