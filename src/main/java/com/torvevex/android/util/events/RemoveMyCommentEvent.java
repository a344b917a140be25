package com.torvevex.android.util.events;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.models.CommentModel;

import api.ApiClient;
import events.ApiEvent;

/**
 * Deletes my comment on the server; the result is broadcast as INTENT_MY_COMMENT_REMOVED, then the
 * caller's action. A comment that never reached the server has nothing to delete.
 */
public class RemoveMyCommentEvent extends ApiEvent {

    private static final String REMOVED = "com.torvevex.android.api.INTENT_MY_COMMENT_REMOVED";

    private final CommentModel comment;

    public RemoveMyCommentEvent(CommentModel comment, String action) {
        super("comment:" + comment.getToNumber(), action, 1);
        this.comment = comment;
    }

    @Override
    public void onRun() throws Throwable {
        if (comment.getId() > 0) {
            await(ApiClient.getInstance().deleteComment(comment.getId()));
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(REMOVED));
        if (!REMOVED.equals(action)) {
            broadcast(comment.getToNumber());
        }
    }
}
