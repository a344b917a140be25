package com.torvevex.android.util.events;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.data.database.CommentStore;

import api.ApiClient;
import events.ApiEvent;

/**
 * Posts my comment on a number, or saves its new text when it already has a server id. The result
 * is broadcast as INTENT_MY_COMMENT_ADDED (with the new id and the text) or INTENT_MY_COMMENT_EDITED
 * (with the text), then the caller's action. A posted comment is kept in CommentStore, where a
 * later edit or removal finds it by its id.
 */
public class AddMyCommentEvent extends ApiEvent {

    private final CommentModel comment;
    private final String number;

    public AddMyCommentEvent(CommentModel comment, String number, String action) {
        super("comment:" + number, action, 1);
        this.comment = comment;
        this.number = number;
    }

    @Override
    public void onRun() throws Throwable {
        Intent result;
        if (comment.getId() > 0) {
            await(ApiClient.getInstance().editCommentV6(comment.getId(), comment.getText()));
            result = new Intent("com.torvevex.android.api.INTENT_MY_COMMENT_EDITED");
        } else {
            long id = ApiClient.getInstance().postCommentByPhone(number, comment.getText()).toBlocking().first();
            comment.setId(id);
            CommentStore.getInstance().addComment(number, comment);
            result = new Intent("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED");
            result.putExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_ID", id);
        }
        result.putExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_TEXT", comment.getText());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(result);
        if (!result.getAction().equals(action)) {
            broadcast(number);
        }
    }
}
