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
 * later edit or removal finds it by its id. The job keeps only the comment's id, text and number,
 * which is what it sends: the queue stores it by Java serialization, and a kept comment's author
 * (PersonModel) does not serialize.
 */
public class AddMyCommentEvent extends ApiEvent {

    private final long id;
    private final String text;
    private final String toNumber;
    private final String number;

    public AddMyCommentEvent(CommentModel comment, String number, String action) {
        super("comment:" + number, action, 1);
        this.id = comment.getId();
        this.text = comment.getText();
        this.toNumber = comment.getToNumber();
        this.number = number;
    }

    @Override
    public void onRun() throws Throwable {
        Intent result;
        if (id > 0) {
            await(ApiClient.getInstance().editCommentV6(id, text));
            result = new Intent("com.torvevex.android.api.INTENT_MY_COMMENT_EDITED");
        } else {
            long newId = ApiClient.getInstance().postCommentByPhone(number, text).toBlocking().first();
            CommentModel comment = new CommentModel();
            comment.setId(newId);
            comment.setText(text);
            comment.setToNumber(toNumber);
            CommentStore.getInstance().addComment(number, comment);
            result = new Intent("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED");
            result.putExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_ID", newId);
        }
        result.putExtra("com.torvevex.android.api.INTENT_MY_COMMENT_ADDED_TEXT", text);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(result);
        if (!result.getAction().equals(action)) {
            broadcast(number);
        }
    }
}
