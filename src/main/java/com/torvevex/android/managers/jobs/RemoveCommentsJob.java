/*
 * Removes a comment in two stages: locally as soon as the job is added, and on the server when it
 * runs. onAdded deletes the local row, fills in the server id if it is not yet known, and
 * broadcasts on the job's filter. onRun then asks the API to delete the comment only when a server
 * id is known.
 */
package com.torvevex.android.managers.jobs;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.CommentDbHelper;
import app.core.AppCore;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.Traktor;

public class RemoveCommentsJob extends BasicJob {

    private static final String TAG = RemoveCommentsJob.class.getSimpleName();

    private long mCommentId;
    private long mCommentServerId;

    public RemoveCommentsJob(CommentDbHelper.Comment comment, String intentFilter) {
        super("comments:" + comment.getId(), intentFilter, 1);
        mIntentFilter = intentFilter;
        this.mCommentServerId = comment.getServerId();
        this.mCommentId = comment.getId();
    }

    @Override
    public void onAdded() {
        super.onAdded();

        // A known server id deletes by that id. Otherwise the local row is loaded by its local id
        // to read its server id, which stays 0 for a comment the server never received, so onRun
        // skips the API call.
        if (mCommentServerId > 0) {
            CommentDbHelper.getInstance().deleteByServerId(mCommentServerId, false);
        } else {
            CommentDbHelper.Comment dbComment = CommentDbHelper.getInstance().findById(mCommentId);
            mCommentServerId = dbComment.getServerId();
            CommentDbHelper.getInstance().delete(mCommentId, false);
            Traktor.Profile.removeComment(dbComment.isVisible());
        }
        AppCore.sendLocalBroadcast(mIntentFilter, "com.torvevex.android.managers.CommentManager.Add", null);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        // Zero or less means no server copy is known, so nothing is sent.
        if (mCommentServerId > 0) {
            TorvevexApiClient.getInstance().deleteComment(mCommentServerId).subscribe(MyObservers.empty());
        }
    }
}
