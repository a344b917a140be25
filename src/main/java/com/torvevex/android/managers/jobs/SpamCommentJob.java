package com.torvevex.android.managers.jobs;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.Traktor;

import java.util.Collections;

/**
 * Reports a comment as spam on the server when the job runs.
 */
public class SpamCommentJob extends BasicJob {

    private final long mCommentServerId;

    public SpamCommentJob(CommentDbHelper.Comment comment, String intentFilter) {
        super("comments:" + comment.getId(), intentFilter, 1);
        this.mCommentServerId = comment.getServerId();
    }

    @Override
    public void onAdded() {
        super.onAdded();
        Traktor.Profile.spamComment();
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        // A comment that never reached the server has nothing to report.
        if (mCommentServerId > 0) {
            TorvevexApiClient.getInstance().postSpamComments(Collections.singletonList(mCommentServerId)).subscribe(MyObservers.empty());
        }
    }
}
