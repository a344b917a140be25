package com.torvevex.android.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torvevex.android.Config;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.ES3Model;
import com.torvevex.android.api.models.LocalContactModel;
import com.torvevex.android.api.models.UploadImageResponseModel;
import com.torvevex.android.data.AvatarSource;
import com.torvevex.android.models.ContactPerson;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.StreamFiles;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

import rx.functions.Func1;

/**
 * IntentService runs each intent on one worker thread, one at a time, so the blocking upload below
 * does not stall the main thread.
 */
public class MultipleAvatarsUploadService extends IntentService {

    private static final String TAG = "MultipleAvatarsUploadService";

    /**
     * True while contacts holds entries that have not been sent yet.
     */
    private boolean uploadPending = false;
    private boolean uploadEnabled = true;

    /**
     * Batch buffer, recreated at the start of every uploadAvatars run.
     */
    private ArrayList<LocalContactModel> contacts;

    /**
     * The string passed to super names the worker thread.
     */
    public MultipleAvatarsUploadService() {
        super("com.torvevex.android.services.S3MultipleAvatarsUploadService");
    }

    /**
     * Starts the upload of a copy of the current batch (the request runs later, on an io thread),
     * then empties the buffer so the next batch starts from zero.
     */
    private void flushContacts() {
        TorvevexApiClient.getInstance().postContactsAvatar(new ArrayList<>(contacts))
                .subscribe(MyObservers.empty());

        uploadPending = false;
        contacts.clear();
    }

    /**
     * A null response or one without a file adds nothing. The id stored on the contact is the
     * value passed as normalizePhone, which the caller takes from the source id.
     */
    private void addUploadedAvatar(UploadImageResponseModel response, String normalizePhone) {

        if (response == null || response.getFile() == null) {
            return;
        }

        ES3Model avatar = new ES3Model(response.getFile());

        LocalContactModel contact = new LocalContactModel();
        contact.setId(normalizePhone);
        contact.setAvatar(avatar);

        contacts.add(contact);
        uploadPending = true;

        // Equality is enough because every flush empties the list. With a limit of 3 and 7
        // uploads, batches of 3 and 3 go here and the last 1 goes at the end of uploadAvatars.
        if (contacts.size() == Config.BatchLimits.MAX_SIZE) {
            flushContacts();
        }
    }

    private void uploadAvatars(ArrayList<AvatarSource> sources) {

        if (!uploadEnabled) {
            return;
        }

        contacts = new ArrayList<>();

        for (AvatarSource source : sources) {

            // Sources without a photo uri are skipped.
            if (TextUtils.isEmpty(source.getPhotoUri())) {
                continue;
            }

            // Any exception while reading, saving or uploading one source skips only that source;
            // the loop goes on with the rest.
            try {
                InputStream is = getContentResolver().openInputStream(Uri.parse(source.getPhotoUri()));
                String filePath = "local_".concat(source.getId()).concat(".jpg");

                File imageFile = StreamFiles.saveToFile(getApplicationContext(), is, filePath);

                // onErrorReturn turns a failed upload into a null result instead of an exception,
                // and toBlocking waits for it, so images upload one after another.
                UploadImageResponseModel response = TorvevexApiClient.getInstance().postImageUpload(imageFile)
                        .onErrorReturn(new Func1<Throwable, UploadImageResponseModel>() {
                            @Override
                            public UploadImageResponseModel call(Throwable throwable) {
                                return null;
                            }
                        })
                        .toBlocking().first();

                addUploadedAvatar(response, source.getId());
            } catch (Exception ignored) {
            }
        }

        // Sends the last, partly filled batch; nothing is sent when no avatar was added.
        if (uploadPending) {
            flushContacts();
        }
    }

    /**
     * Uploads the photos of the contacts that have one, as their avatars.
     */
    public static void start(Context context, ArrayList<ContactPerson> contacts) {
        ArrayList<AvatarSource> files = new ArrayList<>();
        for (ContactPerson contact : contacts) {
            files.add(new AvatarSource(contact.getLocalId(), contact.getAvatar()));
        }
        context.startService(new Intent(context, MultipleAvatarsUploadService.class).putParcelableArrayListExtra("ARG_FILES", files));
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // The intent can be null, so the list is read only when the extra is present.
        if (intent != null && intent.hasExtra("ARG_FILES")) {
            ArrayList<AvatarSource> files = intent.getParcelableArrayListExtra("ARG_FILES");
            uploadAvatars(files);
        }
    }
}
