/*
 * Lets the user enter a first name, surname and avatar for their own profile, and queues upload
 * jobs when they save. On view creation it fills the fields from the local phone database, then
 * fills them again from PersonManager once the API lookup by the stored phone number completes. An
 * avatar pick runs camera or gallery, then an optional download, then BitmapRotationTask, then
 * crop, then an in-place compress and a 320×320 resize, with the result codes handled in
 * onActivityPickAvatarResult. The temporary image URI and path are static, so each step reads what
 * the one before stored, even across instances.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.db.helpers.PhoneDbHelper;
import com.torvevex.android.managers.MyJobManager;
import com.torvevex.android.managers.PersonManager;
import com.torvevex.android.managers.ProfileManager;
import com.torvevex.android.managers.jobs.PutProfileAvatarOriginalJob;
import com.torvevex.android.managers.jobs.PutProfileAvatarThumbJob;
import com.torvevex.android.managers.jobs.PutProfileJob;
import com.torvevex.android.models.Person;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.dialogs.BaseDialogFragment;
import com.torvevex.android.ui.dialogs.PickImageDialogFragment;
import com.torvevex.android.ui.widgets.AvatarView;
import com.torvevex.android.utils.ImageUtil;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.MediaStoreUtils;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyToast;
import app.util.ViewVisibility;

import java.io.File;

import rx.Observer;

public class ProfileInputFragment extends BaseDialogFragment {

    /**
     * Set by ProfileInputFragment_ViewBinding through ButterKnife.bind. mProfileSave stays null
     * when the layout has no save button.
     */
    public EditText mNameView;
    public EditText mSurnameView;
    public AvatarView mAvatarView;
    public ProgressBar mProgress;
    public Button mProfileSave;

    private OnFileLoaded mOnFileLoadedListener = new OnFileLoaded();
    private ImageUtil.OnFileProcessed mOnFileProcessedListener = new OnFileProcessed();
    private PickImageDialogFragment.OnPickDialogListener mPickDialogListener = new OnPickDialogListener();
    private MainActivity.ProfileInputEventListener mEventListener;

    /**
     * Static, so the pending image outlives the gap between launching the picker and the result
     * callback. checkImageFile rebuilds it from mTempFilePath when it is null.
     */
    private static Uri mTempUri;
    /**
     * Both are set only by a successful crop result. saveProfile queues the avatar uploads only
     * when both are non-null.
     */
    private Uri mAvatarOriginalUri;
    private Uri mAvatarThumbUri;
    private static String mTempFilePath;
    private String mPhoneNumber;
    /**
     * The default layout; onCreate replaces it with LAYOUT_ID_EXTRA when newInstance(int) supplied
     * one.
     */
    private int mLayoutId = R.layout.profile_info_layout;
    /**
     * Static defaults that onCreateView overwrites with names holding the profile id and a
     * timestamp, such as profile_42_avatar_origin_<millis>.jpg.
     */
    private static String avatarOriginalName = "avatar_origin.jpg";
    private static String avatarThumbName = "avatar_thumb.jpg";

    public static ProfileInputFragment newInstance() {
        return new ProfileInputFragment();
    }

    public static ProfileInputFragment newInstance(int layoutId) {
        Bundle args = new Bundle();
        args.putInt("LAYOUT_ID_EXTRA", layoutId);
        ProfileInputFragment fragment = new ProfileInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("LAYOUT_ID_EXTRA")) {
            mLayoutId = getArguments().getInt("LAYOUT_ID_EXTRA");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(mLayoutId, container, false);
        ButterKnife.bind(this, view);
        // The save button is optional in the layout. When present, a successful save also removes
        // this fragment, while failed validation leaves it open with the field errors shown.
        if (mProfileSave != null) {
            mProfileSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (saveProfile()) {
                        BaseFragment.removeFragment(getActivity(), ProfileInputFragment.this);
                    }

                }
            });
        }
        mAvatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseAvatar();
            }
        });

        // Typing in a field clears the error that isValid set on it.
        mNameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mNameView.setError(null);
            }
        });
        mSurnameView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mSurnameView.setError(null);
            }
        });
        long profileId = ProfileManager.getMyProfileId(getContext());
        mPhoneNumber = ProfileManager.getMyProfileNumber(getContext());
        long ts = System.currentTimeMillis();
        // Both names share one timestamp, so the original and thumbnail files of one session pair
        // up. The crop destination in OnFileProcessed and the 6709 branch both read these names.
        avatarOriginalName = String.format("profile_%1$s_avatar_origin_%2$s.jpg", String.valueOf(profileId), String.valueOf(ts));
        avatarThumbName = String.format("profile_%1$s_avatar_thumb_%2$s.jpg", String.valueOf(profileId), String.valueOf(ts));
        getMyPersonData();
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Callbacks go to OnPickDialogListener, which starts the camera with request code 3 or the
     * gallery with request code 1.
     */
    public void chooseAvatar() {
        PickImageDialogFragment dialog = new PickImageDialogFragment();
        dialog.setListener(mPickDialogListener);
        dialog.show(getActivity().getSupportFragmentManager(), "PickImageDialogFragment");
    }

    /**
     * Returns false without queueing anything when the fragment is detached or isValid fails.
     * Otherwise it queues the thumbnail and original uploads (only if a crop produced both), then
     * the name job. Each job gets the same key, a fixed prefix plus the phone number. Finally it
     * notifies the event listener.
     */
    public boolean saveProfile() {
        boolean saved = false;
        if (isAdded() && isValid()) {
            String name = mNameView.getText().toString().trim();
            String surname = mSurnameView.getText().toString().trim();

            if (mAvatarThumbUri != null && mAvatarOriginalUri != null) {
                MyJobManager.getInstance().addJob(new PutProfileAvatarThumbJob(mAvatarThumbUri, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"+mPhoneNumber));
                // Only this job is added with the extra "default_wifi" argument.
                MyJobManager.getInstance().addJob(new PutProfileAvatarOriginalJob(mAvatarOriginalUri, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"+mPhoneNumber), "default_wifi");
            }

            MyJobManager.getInstance().addJob(new PutProfileJob(name, surname, "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"+mPhoneNumber));

            if (mEventListener != null) {
                mEventListener.onSave();
            }
            saved = true;
        }
        return saved;
    }

    public void setEventListener(MainActivity.ProfileInputEventListener eventListener) {
        mEventListener = eventListener;
    }

    /**
     * Swaps the spinner in for the avatar while an image is processed. The error callbacks, a
     * cancelled crop and a finished crop call it with false.
     */
    public void showLoading(boolean loading) {
        if (loading) {
            ViewVisibility.show(mProgress);
            ViewVisibility.hide(mAvatarView);
        } else {
            ViewVisibility.hide(mProgress);
            ViewVisibility.show(mAvatarView);
        }
    }

    /**
     * The form is filled at once from the local database, then again from PersonManager when the
     * API call completes. The second fill is skipped if the fragment was detached or its views
     * were unbound in the meantime. An error leaves the first fill in place.
     */
    private void getMyPersonData() {
        Person person = PhoneDbHelper.getInstance().assemblePerson(mPhoneNumber);
        fillName(person);

        TorvevexApiClient.getInstance().getPersonByNumber(mPhoneNumber)
                .subscribe(new Observer<Void>() {
                    @Override
                    public void onCompleted() {
                        if (isAdded() && mNameView != null && mSurnameView != null && mAvatarView != null) {
                            Person person = PersonManager.getInstance().assemblePerson(mPhoneNumber, true);
                            fillName(person);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    /**
     * Uses the first of the profile, average and local full names that has at least four
     * characters. For example, "Al B" is used, while "Al" falls through to the next source. If
     * none qualifies, both fields are cleared. The avatar URL is set whichever name was chosen.
     */
    private void fillName(Person person) {
        String[] names = {"", ""};
        if (!TextUtils.isEmpty(person.getProfileFullName())
                && person.getProfileFullName().length() >= 4) names = getNames(person.getProfileFullName());

        else if (!TextUtils.isEmpty(person.getAverageProfileFullName())
                && person.getAverageProfileFullName().length() >= 4) names = getNames(person.getAverageProfileFullName());

        else if (!TextUtils.isEmpty(person.getLocalProfileFullName())
                && person.getLocalProfileFullName().length() >= 4) names = getNames(person.getLocalProfileFullName());

        String avatarPath = person.getProfileAvatar();

        mNameView.setText(names[0]);
        mSurnameView.setText(names[1]);
        mAvatarView.setAvatarURL(avatarPath);
        mAvatarView.setRating(11);
        mAvatarView.updateView();
    }

    /**
     * Splits at the first space and trims both halves. "Ivan Petrov" has index 4, and 6 < 11,
     * giving ["Ivan", "Petrov"]. "Ann B" has index 3, and 5 < 5 fails, so the one-letter surname
     * is dropped, giving ["Ann", ""]. A leading space gives index 0, so the whole trimmed string
     * becomes the first name.
     */
    private String[] getNames (String fullname) {
        String names[] = {"", ""};
        int index = fullname.indexOf(" ");
        if (index > 0) {
            names[0] = fullname.substring(0, index);
            if ((index+2) < fullname.length()) names[1] = fullname.substring(index + 1);
            names[0] = names[0].trim();
            names[1] = names[1].trim();
        } else if (!TextUtils.isEmpty(fullname)) { // или нет пробела, есть только имя
            names[0] = fullname.trim();
            names[1] = "";
        }
        return names;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        onActivityPickAvatarResult(getActivity(), requestCode, resultCode, data);
    }

    public void onActivityPickAvatarResult(Activity act, int requestCode, int resultCode, Intent data) {
        L.i("requestCode:" + requestCode);
        L.i("resultCode:" + resultCode);
        if (act != null && isAdded()) {
            // 3: photo taken with the camera
            if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
                // The camera wrote into the file that onPickCamera stored in mTempUri. That file
                // is rotated and then sent to crop through OnFileProcessed.
                if (!checkImageFile()) return;

                showLoading(true);
                addAsyncTask(new ImageUtil.BitmapRotationTask(getActivity(), new File(mTempUri.getPath()), mOnFileProcessedListener).executeSupport());
            }

            // 1: image picked from the gallery
            if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
                Uri sourceUri = data.getData();
                // The content URI is resolved to a file path. If that fails,
                // ImageUtil.getBitmapFromContentUri supplies a path instead.
                mTempFilePath = ImageUtil.getRealPathFromURI(act, data.getData());
                if (mTempFilePath == null) {
                    mTempFilePath = ImageUtil.getBitmapFromContentUri(act, data.getData());
                    mTempUri = Uri.fromFile(new File(mTempFilePath));
                } else mTempUri = Uri.fromFile(new File(mTempFilePath));

                if (!checkImageFile()) return;

                showLoading(true);

                // When the resolved file does not exist, the original URI is fetched with
                // getFileFromUrl, and the flow continues in OnFileLoaded instead of rotating here.
                if (!new File(mTempFilePath).exists()) {
                    mTempUri = sourceUri;
                    ImageUtil.getFileFromUrl(mTempUri.toString(), mOnFileLoadedListener);
                    return;
                }

                addAsyncTask(new ImageUtil.BitmapRotationTask(getActivity(), new File(mTempUri.getPath()), mOnFileProcessedListener).executeSupport());
            }

            // 6709: crop finished
            if (requestCode == 6709 && resultCode == Activity.RESULT_OK) {
                if (!checkImageFile()) return;
                // The crop wrote into the avatarOriginalName cache file. That file is compressed
                // in place, and the file compressImage returns becomes the original. It is then
                // resized into the thumbnail file at 320×320.
                mAvatarOriginalUri = Uri.fromFile(ImageUtil.getImageCacheFile(getContext(), avatarOriginalName, true));
                mAvatarThumbUri = Uri.fromFile(ImageUtil.getImageCacheFile(getContext(), avatarThumbName, true));
                mAvatarOriginalUri = Uri.fromFile(ImageUtil.compressImage(new File(mAvatarOriginalUri.getPath()), new File(mAvatarOriginalUri.getPath())));
                mAvatarThumbUri = Uri.fromFile(ImageUtil.resizeImage(new File(mAvatarOriginalUri.getPath()), new File(mAvatarThumbUri.getPath()), 320, 320));

                L.i("mAvatarThumbUri:" + mAvatarThumbUri.getPath());
                L.i("mAvatarOriginalUri:" + mAvatarOriginalUri.getPath());

                ImageUtil.deleteCachedFile("file://" + mAvatarThumbUri.getPath());

                mAvatarView.setAvatarURL(mAvatarThumbUri.toString());
                mAvatarView.setRating(11);
                mAvatarView.updateView();
                showLoading(false);
            } else {
                // A cancelled or failed crop only restores the avatar view; any earlier avatar
                // URIs stay as they were.
                if (requestCode == 6709 && resultCode != Activity.RESULT_OK) {
                    showLoading(false);
                }
            }
        }
    }

    private boolean checkImageFile() {
        boolean result = false;
        if (mTempUri == null ) {
            if (mTempFilePath == null) {
                Toast.makeText(getContext(), getString(R.string.toast_cant_loading_photo), Toast.LENGTH_SHORT).show();
                return result;
            }
            mTempUri = Uri.fromFile(new File(mTempFilePath));
        }
        return true;
    }

    /**
     * After trimming, both fields need at least two characters. Only the first failing field gets
     * an error, so name "A" with surname "B" marks just the name. Returns false with no error when
     * the views are unbound.
     */
    public boolean isValid() {
        boolean result = false;
        if (mNameView == null || mSurnameView == null
                || mNameView.getText() == null || mSurnameView.getText() == null) return result;

        String name  = mNameView.getText().toString();
        String surname = mSurnameView.getText().toString();

        if (TextUtils.isEmpty(name)) name = "";
        else name = name.trim();
        if (TextUtils.isEmpty(surname)) surname = "";
        else surname = surname.trim();

        if (name.length() < 2) {
            mNameView.setError(getString(R.string.no_user_name));
        } else if (surname.length() < 2) {
            mSurnameView.setError(getString(R.string.no_user_name));
        } else result = true;

        return result;
    }

    /**
     * Handles gallery images that had to be downloaded first. The downloaded file goes into the
     * same rotation step as local files.
     */
    private class OnFileLoaded implements ImageUtil.OnFileLoaded {

        @Override
        public void onFileLoadedComplete(File file) {
            new ImageUtil.BitmapRotationTask(getActivity(), file, mOnFileProcessedListener).executeSupport();
        }

        @Override
        public void onFileLoadedFailed(String error) {
            MyToast.makeText(getContext(), getString(R.string.toast_cant_loading_photo), Toast.LENGTH_SHORT).show();
            showLoading(false);
        }

    }

    private class OnFileProcessed implements ImageUtil.OnFileProcessed {

        /**
         * Crops the rotated image into the avatarOriginalName cache file, which the 6709 branch
         * later compresses and resizes. The rotated file also becomes the temp URI and path, so
         * checkImageFile passes when the crop returns.
         */
        @Override
        public void onComplete(File file) {
            Uri destinationUri = Uri.fromFile(ImageUtil.getImageCacheFile(getContext(), avatarOriginalName, true));
            mTempUri = Uri.fromFile(file);
            mTempFilePath = mTempUri.getPath();

            ImageUtil.performCropImage(getActivity(), mTempUri, destinationUri, 2);
        }

        @Override
        public void onError(String error) {
            MyToast.makeText(getContext(), getString(R.string.toast_cant_loading_photo), Toast.LENGTH_SHORT).show();
            showLoading(false);
        }
    }

    private class OnPickDialogListener implements PickImageDialogFragment.OnPickDialogListener {

        /**
         * Creates a cache file named by the current millisecond time and tells the camera to write
         * there. Its path and URI are stored in the static fields so the result handler can find
         * the photo. Shows a toast if no app handles the intent or the file can't be created.
         */
        @Override
        public void onPickCamera() {
            if (isAdded()) {
                if (MyIntentHelper.isAvailable(getContext(), MediaStore.ACTION_IMAGE_CAPTURE)) {
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    File mTempFile = ImageUtil.getImageCacheFile(getContext(), String.valueOf(System.currentTimeMillis()));
                    if (mTempFile != null) {
                        mTempFilePath = mTempFile.getPath();
                        mTempUri = Uri.fromFile(mTempFile);
                        takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, mTempUri);
                        takePhotoIntent.putExtra("android.intent.extra.screenOrientation", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        getActivity().startActivityForResult(takePhotoIntent, 3);
                    } else {
                       MyToast.makeText(getContext(), getString(R.string.toast_cant_loading_photo), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    MyToast.makeText(getContext(), getString(R.string.toast_cant_loading_camera), Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onPickGallery() {
            if (isAdded()) {
                getActivity().startActivityForResult(MediaStoreUtils.getPickImageIntent(getActivity()), 1);
            }
        }
    }
}
