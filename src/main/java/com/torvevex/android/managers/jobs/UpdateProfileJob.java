/*
 * Sends the user's first and last name, and optionally a new avatar, to the profile API. With
 * updateAvatar false, only the names are put. With it true and an empty path, the profile is put
 * with a null image. Otherwise the image is compressed and thumbnailed, the thumbnail is uploaded
 * while the job waits, and the profile is put with the uploaded file. An upload failure broadcasts
 * "put_avatar_error" and restores the previous avatar locally.
 */
package com.torvevex.android.managers.jobs;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.UploadImageResponseModel;
import com.torvevex.android.db.helpers.ProfileDbHelper;
import app.core.AppCore;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.models.extension.ImageAttach;
import com.torvevex.android.utils.BitmapProcessUtil;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.MyPreference;

import java.io.File;

import rx.Observer;
import rx.functions.Action1;

public class UpdateProfileJob extends BasicJob {

    private static final String TAG = UpdateProfileJob.class.getSimpleName();
    private boolean mUpdateAvatar;
    private String mFirstName;
    private String mLastName;
    private String mAvatar;

    public UpdateProfileJob(String firstName, String lastName, String avatar, boolean updateAvatar, String intentFilter) {
        super("profile_name:" + intentFilter, intentFilter, 5);
        mUpdateAvatar = updateAvatar;
        mAvatar = avatar;
        mFirstName = firstName;
        mLastName = lastName;
    }

    /**
     * Names-only form: mUpdateAvatar false and an empty avatar send onRun straight to the
     * names-only branch.
     */
    public UpdateProfileJob(String firstName, String lastName, String intentFilter) {
        super("profile_name:" + intentFilter, intentFilter, 5);
        mUpdateAvatar = false;
        mAvatar = "";
        mFirstName = firstName;
        mLastName = lastName;
    }

    @Override
    public void onAdded() {
        super.onAdded();
    }

    @Override
    public void onRun() throws Throwable {
        super.onRun();

        if (mUpdateAvatar) {
            // An avatar update with an empty path sends null as the image argument instead of
            // uploading anything.
            if (TextUtils.isEmpty(mAvatar)) {
                TorvevexApiClient.getInstance().putProfile(MyPreference.getMyProfileId(), mFirstName, mLastName, null)
                        .subscribe(MyObservers.empty());
            } else {
                // Image processing runs outside the try, so a processing failure escapes onRun
                // without the error broadcast; because shouldReRunOnThrowable returns false, the
                // job is not retried.
                ImageAttach attachImage = processImage(mAvatar);
                try {
                    // Waits for the upload here, so that its error reaches the catch below.
                    TorvevexApiClient.getInstance().postImageUpload(new File(attachImage.getThumbPath()))
                            .toBlocking()
                            .subscribe(new Action1<UploadImageResponseModel>() {
                                @Override
                                public void call(UploadImageResponseModel uploadImage) {
                                    // A null response puts nothing and sends no error broadcast.
                                    if (uploadImage != null) {
                                        TorvevexApiClient.getInstance().putProfile(MyPreference.getMyProfileId(),
                                                mFirstName, mLastName, new ES3Model(uploadImage.getFile()))
                                                .subscribe(MyObservers.empty());
                                    }
                                }
                            });
                } catch (Throwable tr) {
                    // Reached by any Throwable from the blocking upload. Listeners get the error
                    // broadcast first, then the stored avatar is rolled back.
                    Intent intent = new Intent("put_avatar_error");
                    LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
                    // The rollback prefers the old avatar kept by PersonManager. Only when none is
                    // kept does it fetch the user's record and store that avatar link.
                    if (PersonManager.getInstance().getOldAvatar() != null) {
                        ProfileDbHelper.getInstance().updateMyProfile(PersonManager.getInstance().getOldAvatar(), true);
                    } else {
                        // Errors and completion are ignored, so if the fetch fails the local
                        // avatar is left as it was.
                        TorvevexApiClient.getInstance().getPersonByNumber(PersonManager.getInstance().getMyPerson().getNumber(), false, false)
                                .subscribe(new Observer<PersonModel>() {
                                    @Override
                                    public void onCompleted() {

                                    }

                                    @Override
                                    public void onError(Throwable e) {

                                    }

                                    @Override
                                    public void onNext(PersonModel personModel) {
                                        ProfileDbHelper.getInstance().updateMyProfile(personModel.getProfile().getAvatar().getLink(), true);
                                    }
                                });
                    }
                }
            }
        } else {
            TorvevexApiClient.getInstance().putProfile(MyPreference.getMyProfileId(), mFirstName, mLastName)
                    .subscribe(MyObservers.empty());
        }
    }

    /**
     * Returning false means a run that throws is not retried.
     */
    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /**
     * Produces a JPEG at quality 70 with a 1280 size limit and a 320 thumbnail, without renaming
     * the source, and blocks until the first result. Only the thumbnail path is uploaded by onRun.
     */
    private ImageAttach processImage(String originPath) {
        return new BitmapProcessUtil.Builder(Uri.parse(originPath))
                .setBitmapFormat(Bitmap.CompressFormat.JPEG)
                .setCompress(true, 70)
                .setResize(true, true, true, 1280)
                .setMakeThumb(true, 320)
                .setRenameSource(false)
                .build()
                .process(true)
                .toBlocking()
                .first();
    }
}
