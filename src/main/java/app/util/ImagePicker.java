/*
 * Lets a screen pick images through a choice dialog and returns the chosen URIs as an Rx stream.
 * pick() shows the dialog and turns the choice into either a gallery launch or a local removal
 * broadcast. For a gallery pick, the stream then waits until the host activity forwards its result
 * through onActivityResult. That result becomes one or more URIs, which are optionally rotated and
 * resized into new files. Errors become a toast plus Uri.EMPTY. The single resultObserver field is
 * the link between the waiting pipeline and onActivityResult.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dialogs.PhotoActionDialog;
import com.torvevex.android.models.extension.ImageAttach;
import com.torvevex.android.utils.BitmapProcessUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.core.AppCore;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ImagePicker {
    private PickOptions options;
    /**
     * Set when the pipeline starts waiting for a result, and cleared when that result arrives.
     * Volatile, so the write is visible to the thread that calls onActivityResult.
     */
    private volatile Observer<? super ActivityResult> resultObserver;

    public ImagePicker(PickOptions options) {
        this.options = options;
    }

    private Observable<PickAction> createPickerObservable(Activity activity) {
        return Observable.create(new Observable.OnSubscribe<PickAction>() {
            @Override
            public void call(Subscriber<? super PickAction> subscriber) {
                // Shows the dialog on subscribe. Each callback emits one action and completes: 2
                // for gallery and 3 for removal, matching PickAction.isPick and isRemove.
                PhotoActionDialog.create(activity, new PhotoActionDialog.PhotoActionListener() {
                    @Override
                    public void onPickGallery() {
                        subscriber.onNext(new PickAction(2));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRemove() {
                        subscriber.onNext(new PickAction(3));
                        subscriber.onCompleted();
                    }
                }).show();
            }
        })
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(AndroidSchedulers.mainThread());
    }

    private Observable<Uri> extractUris(ActivityResult activityResult) {
        // A cancelled result, or one for another request code, yields one Uri.EMPTY rather than an
        // empty stream, so the subscriber still receives a value.
        if (!activityResult.isOk()) {
            return Observable.just(Uri.EMPTY);
        }

        final int requestCode = activityResult.requestCode;
        if (requestCode != 10001) return Observable.just(Uri.EMPTY);

        //Pick one media
        if (activityResult.data.getData() != null) {
            return Observable.just(activityResult.data.getData());
        }

        //Pick multiple media
        ClipData clipData = activityResult.data.getClipData();
        List<Uri> uriList = new ArrayList<>();
        int quantity = activityResult.data.getIntExtra("ChooseImageHelper.EXTRA_COUNT", Integer.MAX_VALUE);
        // The count copied from the request caps how many clip items are taken. With no count the
        // cap is Integer.MAX_VALUE, so every item is taken. Example: count 3 with 5 clip items
        // gives 3 URIs.
        for (int i = 0; i < Math.min(quantity, clipData.getItemCount()); i++) {
            uriList.add(clipData.getItemAt(i).getUri());
        }

        //Process gallery item quantity
        return Observable.from(uriList);
    }

    private Observable<Uri> buildPipeline(Observable<PickAction> pipe1, final Activity activity, final boolean multiSelect) {
        return pipe1
                .flatMap(new Func1<PickAction, Observable<PickRequest>>() {
                    @Override
                    public Observable<PickRequest> call(PickAction pickAction) {
                        return startPicker(pickAction, activity, multiSelect);
                    }
                })
                .flatMap(new Func1<PickRequest, Observable<? extends ActivityResult>>() {
                    @Override
                    public Observable<? extends ActivityResult> call(final PickRequest request) {
                        // Subscribing emits nothing; it only stores an observer in resultObserver,
                        // which emits later when onActivityResult calls it. A second pick
                        // subscribed before the first result arrives overwrites the field, and the
                        // first then receives no result.
                        return Observable.create(new Observable.OnSubscribe<ActivityResult>() {
                            @Override
                            public void call(Subscriber<? super ActivityResult> subscriber) {
                                resultObserver = new Observer<ActivityResult>() {
                                    @Override
                                    public void onNext(ActivityResult activityResult) {
                                        //Transfer count data from request to activity result
                                        final Intent requestIntent = request.intent;
                                        // The count the request carried is copied onto the result
                                        // intent for extractUris to read. With no count on the
                                        // request, Integer.MAX_VALUE is written, which means no
                                        // cap.
                                        final int count = requestIntent.getIntExtra("ChooseImageHelper.EXTRA_COUNT", Integer.MAX_VALUE);
                                        activityResult.data.putExtra("ChooseImageHelper.EXTRA_COUNT", count);

                                        // Clears the field only if it still holds this observer,
                                        // so a late result cannot wipe the observer of a newer
                                        // pick.
                                        if (resultObserver == this) resultObserver = null;
                                        subscriber.onNext(activityResult);
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onCompleted() {
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        subscriber.onError(throwable);
                                    }
                                };
                            }
                        });
                    }
                })
                .flatMap(new Func1<ActivityResult, Observable<Uri>>() {
                    @Override
                    public Observable<Uri> call(ActivityResult activityResult) {
                        return extractUris(activityResult);
                    }
                })
                .flatMap(new Func1<Uri, Observable<? extends Uri>>() {
                    @Override
                    public Observable<? extends Uri> call(final Uri uri) {
                        // With cropping off, every URI passes through unchanged, Uri.EMPTY
                        // included.
                        if (!options.cropEnabled)
                            return Observable.just(uri);

                        if (!uri.equals(Uri.EMPTY)) {
                            // Rotates the picked image, resizes it for the device density bucket
                            // and emits a file URI for the processed copy. An error for this one
                            // URI becomes a toast and Uri.EMPTY, so the remaining URIs of a
                            // multiple pick still go through.
                            return new BitmapProcessUtil.Builder(uri)
                                    .setRotate(true)
                                    .setResize(true, true, true, ImageHelper.getDensityBucket())
                                    .build().process(false)
                                    .flatMap(new Func1<ImageAttach, Observable<Uri>>() {
                                        @Override
                                        public Observable<Uri> call(ImageAttach imageResult) {
                                            return Observable.just(Uri.fromFile(new File(imageResult.getPath())));
                                        }
                                    })
                                    .onErrorReturn(toastErrorHandler());
                        } else {
                            return Observable.just(uri);
                        }
                    }
                })
                .onErrorReturn(toastErrorHandler())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shows the throwable's message as a short toast with the app context and substitutes
     * Uri.EMPTY. onErrorReturn then completes that stream, so nothing after the error is emitted.
     */
    private Func1<Throwable, Uri> toastErrorHandler() {
        return new Func1<Throwable, Uri>() {
            @Override
            public Uri call(Throwable throwable) {
                Toast.makeText(AppCore.getInstance().getContext(), throwable.getMessage(), Toast.LENGTH_SHORT).show();
                return Uri.EMPTY;
            }
        };
    }

    private Observable<PickRequest> startPicker(PickAction pickAction, final Activity activity, final boolean multiSelect) {
        if (pickAction.isPick()) {
            // The intent uses options.multiSelect from the builder; the multiSelect argument only
            // goes into the removal broadcast.
            Intent pickIntent = IntentHelper.createAvatarPickerIntent(options.multiSelect);
            // A negative count, which PickAction starts with, adds no extra; extractUris later
            // reads the missing extra as no cap.
            if (pickAction.count >= 0)
                pickIntent.putExtra("ChooseImageHelper.EXTRA_COUNT", pickAction.count);
            PickRequest request = new PickRequest(pickIntent);
            request.requestCode = 10001;
            // The result comes back only if the host forwards onActivityResult to this picker.
            // Code 10001 is what extractUris checks for.
            activity.startActivityForResult(pickIntent, 10001);
            return Observable.just(request);
        } else if (pickAction.isRemove()) {
            Intent removeAction = new Intent("ChooseImageHelper.ACTION_REQUEST_REMOVE");
            removeAction.putExtra("ChooseImageHelper.EXTRA_REQUEST_REMOVE", multiSelect);
            // Removal is left to whoever listens for this local broadcast. The empty observable
            // ends the pipeline without any URI.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(removeAction);
            return Observable.empty();
        } else {
            return Observable.empty();
        }
    }

    /**
     * Nothing is shown until the returned observable is subscribed.
     */
    public Observable<Uri> pick(Activity activity, boolean multiSelect) {
        Observable<PickAction> pipe1 = createPickerObservable(activity);
        return buildPipeline(pipe1, activity, multiSelect);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results are forwarded whatever their request code, and extractUris filters them later.
        // With no pick waiting, the result is dropped.
        if (resultObserver != null) {
            resultObserver.onNext(new ActivityResult(requestCode, resultCode, data));
        }
    }

    /**
     * Collects options before build(), with every flag false by default. build() hands over this
     * same options object, so later setter calls also change pickers already built.
     */
    public static class PickerBuilder {
        private PickOptions options;

        public PickerBuilder() {
            this.options = new PickOptions();
        }

        public ImagePicker build() {
            return new ImagePicker(options);
        }

        public PickerBuilder setMultiSelect(boolean multiSelect) {
            options.multiSelect = multiSelect;
            return this;
        }

        public PickerBuilder setCropEnabled(boolean enabled) {
            options.cropEnabled = enabled;
            return this;
        }
    }

    private static class PickRequest {
        public Intent intent;
        public int requestCode;

        public PickRequest(Intent intent) {
            this.intent = intent;
        }
    }

    private static class ActivityResult {
        public int requestCode;
        public int resultCode;
        public Intent data;

        public boolean isOk() {
            return resultCode == Activity.RESULT_OK;
        }

        private ActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            // A missing data intent is replaced by an empty one, so later getData and putExtra
            // calls need no null checks.
            this.data = data == null ? new Intent() : data;
        }

    }

    private static class PickOptions {
        public boolean cropEnabled;
        public boolean compressEnabled;
        public boolean multiSelect;
        private PickOptions() {
            this.cropEnabled = false;
            this.compressEnabled = false;
            this.multiSelect = false;
        }
    }

    private static class PickAction {
        /**
         * 2 means gallery and 3 means removal. Any other value makes startPicker emit nothing.
         */
        public int action;
        public int count;
        public boolean isPick() { return action == 2;}
        public boolean isRemove() { return action == 3;}
        private PickAction(int action) {
            this.action = action;
            this.count = -1;
        }
    }

}
