/*
 * Uploads the thumbnail profile avatar and shows it locally before the upload. When the job is
 * added, it writes the local file as the user's own avatar through ProfileManager and broadcasts
 * the new value on the job's filter. When the job runs, it starts S3UploadService with the
 * thumbnail path and upload action, then reports the event through Traktor.
 */
package com.torvevex.android.managers.jobs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.core.AppCore;
import com.torvevex.android.managers.ProfileManager;
import com.torvevex.android.services.S3UploadService;
import com.torvevex.android.utils.Traktor;

public class PutProfileAvatarThumbJob extends BasicJob {

    private final static String TAG = PutProfileAvatarThumbJob.class.getSimpleName();

    private String mAvatarThumbUri;

    public PutProfileAvatarThumbJob(Uri avatarThumbUri, String intentFilter) {
        super("profile_avatar:" + intentFilter, intentFilter, 1);
        this.mAvatarThumbUri = avatarThumbUri.getPath();
    }

    @Override
    public void onAdded() {
        super.onAdded();
        Context context = AppCore.getInstance().getContext();

        ProfileManager.updateProfileAvatar(context, "file://" + mAvatarThumbUri, ProfileManager.getMyProfileId(context), false);

        AppCore.sendLocalBroadcast(mIntentFilter, "com.torvevex.android.managers.ProfileManager.updateProfileAvatar", "file://" + mAvatarThumbUri);
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        Context context = AppCore.getInstance().getContext();
        Intent intentThumb = new Intent(context, S3UploadService.class);
        intentThumb.putExtra("ARG_FILE", this.mAvatarThumbUri);
        intentThumb.putExtra("ARG_ACTION", "com.torvevex.android.ACTION_UPLOAD_THUMB_PROFILE_IMAGE");
        context.startService(intentThumb);

        // This is reached as soon as the service is started, before the upload itself has
        // finished.
        Traktor.uploadAvatar();
    }
}
