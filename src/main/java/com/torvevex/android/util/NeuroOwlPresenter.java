package com.torvevex.android.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.torvevex.android.App;
import com.torvevex.android.api.models.NeuroAnalysisModel;
import com.torvevex.android.database.PhotoManager;

import java.io.File;

import api.ApiClient;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * The neuro owl tab's steps for the own photo: a picked photo is kept (PhotoManager, under
 * MY_PHOTO_ID) and waits in the upload dialog; a started upload sends it as the profile photo
 * through ApiClient and then shows the analysis as running. Removing deletes the neuroanalysis
 * data through ApiClient.deleteData. The app's API has no call that returns an analysis or takes
 * its share setting, so another person's analysis is the one the person brought.
 */
public class NeuroOwlPresenter {

    public static final long MY_PHOTO_ID = 0L;
    /**
     * The upload's price in numcy, the one NeuroOwlView's own upload dialog is built with.
     */
    private static final int UPLOAD_PRICE = 3;

    private final ViewCallback view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private boolean uploadPending = false;
    private boolean analysisRunning = false;
    private boolean analysisError = false;

    public NeuroOwlPresenter(Context context, ViewCallback view) {
        this.view = view;
    }

    /**
     * A picked photo is kept and the upload dialog asks how to go on.
     */
    public void uploadPhoto(Bitmap photo, String fileName) {
        if (photo == null || PhotoManager.getInstance().savePhoto(MY_PHOTO_ID, photo) == null) {
            return;
        }
        analysisError = false;
        uploadPending = true;
        view.showUploadStatusDialog(UPLOAD_PRICE);
    }

    public void onUploadDialogClosed() {
        uploadPending = false;
        if (!analysisRunning) {
            view.showUploadState();
        }
    }

    public void uploadWithUserData(String birthday, String gender, String name) {
        App.getAppComponent().setNeuroInfoShowed(true);
        startUpload();
    }

    public void startUpload() {
        uploadPending = false;
        File file = PhotoManager.getInstance().getPhotoFile(MY_PHOTO_ID);
        if (!file.isFile()) {
            view.showUploadState();
            return;
        }
        view.showLoading(true);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        Subscription subscription = ApiClient.getInstance().uploadAvatar(part).subscribe(result -> {
        }, error -> onUploadFailed(error), () -> analysisRunning = true);
        subscriptions.add(subscription);
    }

    private void onUploadFailed(Throwable error) {
        error.printStackTrace();
        analysisRunning = false;
        analysisError = true;
        view.showAnalysisError(MY_PHOTO_ID);
    }

    /**
     * The own tab: a running analysis shows as loading, else the upload step with the kept photo,
     * if any.
     */
    public void loadMyAnalysis() {
        view.setUploadEnabled(true);
        if (analysisRunning) {
            view.showLoading(true);
        } else {
            view.showUploadState();
            File photo = PhotoManager.getInstance().getPhotoFile(MY_PHOTO_ID);
            if (photo.isFile()) {
                view.setPhotoView(photo.getPath());
            }
        }
    }

    /**
     * No API call returns an analysis by id, so the view keeps the one the person brought.
     */
    public void loadAnalysis(long neuroanalysisId) {
    }

    /**
     * No API call takes the share setting; the view's own toggle holds it.
     */
    public void setShared(long neuroanalysisId, int shared) {
    }

    public void removeAnalysis() {
        Subscription subscription = ApiClient.getInstance().deleteData(0, 0, 0, 0, 0, 1).subscribe(result -> {
        }, Throwable::printStackTrace, () -> onRemoved());
        subscriptions.add(subscription);
    }

    private void onRemoved() {
        analysisRunning = false;
        PhotoManager.getInstance().removePhoto(MY_PHOTO_ID);
        view.showUploadState();
    }

    public String getNeuroTypeTitle(int neuroType) {
        return String.valueOf(neuroType);
    }

    public boolean hasAnalysisError() {
        return analysisError;
    }

    public boolean isUploadPending() {
        return uploadPending;
    }

    public void release() {
        subscriptions.clear();
    }

    /**
     * What the neuro owl tab shows; NeuroOwlView implements it.
     */
    public interface ViewCallback {
        void showLoading(boolean hasNeuroAnalysis);

        void showUploadStatusDialog(int status);

        void showUserDataDialog();

        void setUploadEnabled(boolean isEnabled);

        void showUploadState();

        void showAnalysis(NeuroAnalysisModel analysis, boolean emitUpdate);

        void showAnalysisError(long neuroanalysisId);

        void setPhotoView(String photoPath);
    }
}
