/*
 * Uploads the original, full-size profile avatar when the job runs. It keeps only the file path of
 * the given Uri and hands it to S3UploadService as an intent extra, together with the action for
 * an original profile image upload. Its first constructor argument is built from the same
 * "profile_avatar:" prefix and filter that PutProfileAvatarThumbJob uses.
 */
package com.torvevex.android.managers.jobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.AppCore;
import com.torvevex.android.services.S3UploadService;

public class PutProfileAvatarOriginalJob extends BasicJob {

    private final static String TAG = PutProfileAvatarOriginalJob.class.getSimpleName();

    private String mAvatarOriginalUri;

    public PutProfileAvatarOriginalJob(Uri avatarOriginalUri, String intentFilter) {
        super("profile_avatar:" + intentFilter, intentFilter, 1);
        this.mAvatarOriginalUri = avatarOriginalUri.getPath();
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();
        Context context = AppCore.getInstance().getContext();
        Intent intentOriginal = new Intent(context, S3UploadService.class);
        intentOriginal.putExtra("ARG_FILE", this.mAvatarOriginalUri);
        intentOriginal.putExtra("ARG_ACTION", "com.torvevex.android.ACTION_UPLOAD_ORIGINAL_PROFILE_IMAGE");
        // startService returns at once, so onRun ends when the service has been started, not when
        // the upload has finished.
        context.startService(intentOriginal);
    }
}
