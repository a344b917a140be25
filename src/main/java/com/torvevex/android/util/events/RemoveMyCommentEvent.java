package com.torvevex.android.util.events;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.models.CommentModel;

import api.ApiClient;
import events.ApiEvent;

/**
 * Deletes my comment on the server; the result is broadcast as INTENT_MY_COMMENT_REMOVED, then the
 * caller's action. A comment that never reached the server has nothing to delete. The job keeps only
 * the comment's id and number: the queue stores it by Java serialization, which a comment's author
 * (PersonModel) does not take.
 */
public class RemoveMyCommentEvent extends ApiEvent {

    private static final String REMOVED = "com.torvevex.android.api.INTENT_MY_COMMENT_REMOVED";

    private final long id;
    private final String number;

    public RemoveMyCommentEvent(CommentModel comment, String action) {
        super("comment:" + comment.getToNumber(), action, 1);
        this.id = comment.getId();
        this.number = comment.getToNumber();
    }

    @Override
    public void onRun() throws Throwable {
        if (id > 0) {
            await(ApiClient.getInstance().deleteComment(id));
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(REMOVED));
        if (!REMOVED.equals(action)) {
            broadcast(number);
        }
    }
}
