package com.torvevex.android.managers.jobs;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.db.helpers.CommentDbHelper;

import app.core.AppCore;

/**
 * Saves my comment on a number: at once in the local table, and on the server when the job runs.
 * A comment the server does not know yet is posted, a known one is updated; the server id of a new
 * comment is written back to the local row.
 */
public class PostCommentJob extends BasicJob {

    private final CommentDbHelper.Comment mComment;
    private final String mNumber;

    public PostCommentJob(CommentDbHelper.Comment comment, String number, String intentFilter) {
        super("comments:" + number, intentFilter, 1);
        mComment = comment;
        mNumber = number;
    }

    @Override
    public void onAdded() {
        super.onAdded();
        CommentDbHelper.getInstance().replace(mComment, false);
        sendChanged();
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        if (mComment.getServerId() > 0) {
            TorvevexApiClient.getInstance().putComment(mComment.getServerId(), mNumber, mComment.getText(), mComment.isVisible())
                    .toBlocking().subscribe();
        } else {
            CommentModel model = TorvevexApiClient.getInstance().postComment(mNumber, mComment.getText(), mComment.isVisible())
                    .toBlocking().first();
            if (model != null && model.getId() > 0) {
                mComment.setServerId(model.getId());
                CommentDbHelper.getInstance().update(mComment, false);
            }
        }
        sendChanged();
    }

    private void sendChanged() {
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent(mIntentFilter));
    }
}
