package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.UploadImageResponseModel;
import com.torvevex.android.managers.ProfileManager;

import java.io.File;

/**
 * Uploads an avatar file of the own profile (extra ARG_FILE, a path) on its worker thread. The
 * thumb (ARG_ACTION ACTION_UPLOAD_THUMB_PROFILE_IMAGE) then becomes the profile's avatar, on the
 * server and locally; the original is only uploaded. A failed upload broadcasts put_avatar_error.
 */
public class S3UploadService extends IntentService {

    public S3UploadService() {
        super("com.torvevex.android.services.S3UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getStringExtra("ARG_FILE") == null) {
            return;
        }
        try {
            UploadImageResponseModel response = TorvevexApiClient.getInstance()
                    .postImageUpload(new File(intent.getStringExtra("ARG_FILE"))).toBlocking().first();
            if (response == null || response.getFile() == null) {
                throw new IllegalStateException("no file in the upload answer");
            }
            if ("com.torvevex.android.ACTION_UPLOAD_THUMB_PROFILE_IMAGE".equals(intent.getStringExtra("ARG_ACTION"))) {
                String link = response.getFile().getLink();
                TorvevexApiClient.getInstance().putAvatar(link).toBlocking().subscribe();
                ProfileManager.updateProfileAvatar(this, link, ProfileManager.getMyProfileId(this), true);
            }
        } catch (RuntimeException e) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("put_avatar_error"));
        }
    }
}
