/*
 * Runs an image pick as an RxJava chain. A PickImageDialog choice becomes a ChooseEvent, which
 * either starts a camera or gallery activity for result, or sends a remove broadcast and ends. The
 * host Activity must forward its onActivityResult to this helper, which feeds a ResultEvent into
 * mResultSubscriber, the observer installed when the result stage subscribed. Each result becomes
 * one or more Uris, which are rotated and resized when crop is set and delivered on the main
 * thread. Failures show a toast and emit Uri.EMPTY, the same value used for cancelled or unmatched
 * results.
 */
package com.torvevex.android.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.widget.Toast;

import app.core.AppCore;
import app.util.FileUtils;
import app.util.ImageHelper;
import app.util.IntentHelper;
import com.torvevex.android.models.extension.ImageAttach;
import com.torvevex.android.ui.dialogs.PickImageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChooseImageHelper {
    private static final String TAG = ChooseImageHelper.class.getSimpleName();

    /**
     * Static, so every helper instance shares one camera target. Each camera choice overwrites it,
     * and a 10002 result reads it back.
     */
    private static Uri CAMERA_OUTPUT_URI = null;
    /**
     * Read back only when a result arrives with request code 6709.
     */
    private static Uri CROP_OUTPUT_URI = null;

    private Configuration mConfig;

    /**
     * Written each time the result stage subscribes and read by onActivityResult. Only the latest
     * observer is kept, so a newer chooseImage chain replaces an older one's.
     */
    private volatile Observer<? super ResultEvent> mResultSubscriber;

    /**
     * Starts from a Configuration with every flag false. build passes that same instance by
     * reference, so setter calls made after build still change the built helper.
     */
    public static class Builder {
        private Configuration mConfig;

        public Builder() {
            mConfig = new Configuration();
        }

        public Builder setCrop(boolean crop) {
            mConfig.crop = crop;
            return this;
        }

        public Builder setAllowMultiple(boolean allow){
            mConfig.allowMultiple = allow;
            return this;
        }

        public ChooseImageHelper build() {
            return new ChooseImageHelper(mConfig);
        }
    }

    public ChooseImageHelper(Configuration config) {
        mConfig = config;
    }

    /**
     * Nothing runs until the returned Observable is subscribed, and subscribing shows the dialog.
     * Later emissions depend on onActivityResult being forwarded. Choosing remove completes the
     * chain without emitting a Uri.
     */
    public Observable<Uri> chooseImage(final Activity activity, final boolean isAvatar) {
        return makeChooseEventObservable(activity).compose(makeImageResultObservable(activity, isAvatar));
    }

    private Observable.Transformer<ChooseEvent, Uri> makeImageResultObservable(final Activity activity, final boolean isAvatar) {
        return new Observable.Transformer<ChooseEvent, Uri>() {
            @Override
            public Observable<Uri> call(Observable<ChooseEvent> chooseEventObservable) {
                // Four flatMap stages run in turn: choice to started request, request to activity
                // result, result to Uris, and Uri to processed Uri.
                return chooseEventObservable.flatMap(new Func1<ChooseEvent, Observable<RequestEvent>>() {
                    @Override
                    public Observable<RequestEvent> call(ChooseEvent chooseEvent) {
                        return makeRequestPickObservable(chooseEvent, activity, isAvatar);
                    }
                }).flatMap(new Func1<RequestEvent, Observable<? extends ResultEvent>>() {
                    @Override
                    public Observable<? extends ResultEvent> call(final RequestEvent requestEvent) {
                        // This Observable emits nothing on its own; it only installs
                        // mResultSubscriber. Results therefore arrive only through
                        // onActivityResult, which forwards onNext and nothing else.
                        return Observable.create(new Observable.OnSubscribe<ResultEvent>() {
                            @Override
                            public void call(final Subscriber<? super ResultEvent> subscriber) {
                                mResultSubscriber = new Observer<ResultEvent>() {
                                    @Override
                                    public void onCompleted() {
                                        subscriber.onCompleted();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        subscriber.onError(e);
                                    }

                                    @Override
                                    public void onNext(ResultEvent resultEvent) {
                                        // Copies the gallery cap from the request intent onto the
                                        // result data so makeChooseFileObservable can read it. A
                                        // missing extra becomes Integer.MAX_VALUE, which means no
                                        // cap. data is never null here because ResultEvent
                                        // substitutes an empty Intent.
                                        resultEvent.data.putExtra("ChooseImageHelper.EXTRA_COUNT", requestEvent.requestIntent.getIntExtra("ChooseImageHelper.EXTRA_COUNT", Integer.MAX_VALUE));
                                        subscriber.onNext(resultEvent);
                                    }
                                };
                            }
                        });
                    }
                }).flatMap(new Func1<ResultEvent, Observable<Uri>>() {
                    @Override
                    public Observable<Uri> call(ResultEvent resultEvent) {
                        return makeChooseFileObservable(resultEvent);
                    }
                }).flatMap(new Func1<Uri, Observable<? extends Uri>>() {
                    @Override
                    public Observable<? extends Uri> call(Uri uri) {
                        // Processing is skipped for Uri.EMPTY, so cancelled or failed picks pass
                        // straight through unchanged.
                        if (mConfig.crop && !Uri.EMPTY.equals(uri)) {
                            return new BitmapProcessUtil.Builder(uri)
                                    .setRotate(true)
                                    .setResize(true, true, true, ImageHelper.getDensityBucket())
                                    .build()
                                    .process(false)
                                    .flatMap(new Func1<ImageAttach, Observable<Uri>>() {
                                        @Override
                                        public Observable<Uri> call(ImageAttach imageAttach) {
                                            // Emits the processed file's path as a file Uri in
                                            // place of the source Uri.
                                            Uri agreeUri = Uri.fromFile(new File(imageAttach.getPath()));
                                            return Observable.just(agreeUri);
                                        }
                                    })
                                    .onErrorReturn(makeOnErrorReturn());
                        } else {
                            return Observable.just(uri);
                        }
                    }
                }).onErrorReturn(makeOnErrorReturn()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Toasts the throwable's message using the application context from AppCore, so the error path
     * needs no Activity reference.
     */
    private Func1<Throwable, Uri> makeOnErrorReturn() {
        return new Func1<Throwable, Uri>() {
            @Override
            public Uri call(Throwable throwable) {
                Context context = AppCore.getInstance().getContext();
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                return Uri.EMPTY;
            }
        };
    }

    private Observable<ChooseEvent> makeChooseEventObservable(final Activity activity) {
        return Observable.create(new Observable.OnSubscribe<ChooseEvent>() {

            @Override
            public void call(final Subscriber<? super ChooseEvent> subscriber) {
                // Each dialog callback emits exactly one ChooseEvent and then completes, so one
                // subscription starts at most one request.
                final PickImageDialog dialog = PickImageDialog.newInstance(activity, new PickImageDialog.OnPickDialogListener() {
                    @Override
                    public void onPickCamera() {
                        subscriber.onNext(new ChooseEvent(ChooseEvent.TYPE_CAMERA));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onPickGallery() {
                        subscriber.onNext(new ChooseEvent(ChooseEvent.TYPE_GALLERY));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onRemove() {
                        subscriber.onNext(new ChooseEvent(ChooseEvent.TYPE_REMOVE));
                        subscriber.onCompleted();
                    }
                });
                dialog.show();
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For camera and gallery, starts the activity and emits the RequestEvent. Remove and any other
     * type emit nothing and complete, so the later stages never run for them.
     */
    private Observable<RequestEvent> makeRequestPickObservable(ChooseEvent chooseEvent, Activity activity, boolean isAvatar) {
        int request;
        Intent intent;
        if (chooseEvent.isCamera()) {
            request = 10002;

            // Creates a timestamped JPEG target in storage and keeps it in the static field,
            // because with EXTRA_OUTPUT the camera writes to that Uri rather than returning it.
            CAMERA_OUTPUT_URI = Uri.fromFile(FileUtils.getStorageFile("IMG_" + System.currentTimeMillis() + ".jpg", true));
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, CAMERA_OUTPUT_URI);
        } else if (chooseEvent.isGallery()) {
            request = 10001;

            intent = IntentHelper.createAvatarPickerIntent(mConfig.allowMultiple);
            // ChooseEvent sets mCount to -1, so the cap extra is added only once mCount has been
            // set to a positive value.
            if (chooseEvent.mCount > 0) intent.putExtra("ChooseImageHelper.EXTRA_COUNT", chooseEvent.mCount);
        } else if (chooseEvent.isRemove()) {
            Intent removeIntent = new Intent("ChooseImageHelper.ACTION_REQUEST_REMOVE");
            removeIntent.putExtra("ChooseImageHelper.EXTRA_REQUEST_REMOVE", isAvatar);
            // Removal is signalled by a local broadcast carrying isAvatar, not through the Rx
            // chain.
            LocalBroadcastManager.getInstance(activity).sendBroadcast(removeIntent);
            return Observable.empty();
        } else {
            return Observable.empty();
        }

        RequestEvent requestEvent = new RequestEvent(intent);
        requestEvent.requestCode = request;
        // The activity starts before the RequestEvent is emitted. The next flatMap subscribes to
        // the result stage as soon as this emits, so mResultSubscriber is in place ahead of the
        // activity result.
        activity.startActivityForResult(intent, request);

        return Observable.just(requestEvent);
    }

    /**
     * Maps one ResultEvent to the Uris it carries. A non-OK result code or an unknown request code
     * yields a single Uri.EMPTY.
     */
    private Observable<Uri> makeChooseFileObservable(ResultEvent resultEvent) {
        Observable<Uri> obs;
        if (!resultEvent.isSuccessful()) {
            obs = Observable.just(Uri.EMPTY);
        } else {
            switch (resultEvent.requestCode) {
                case 10002:
                    obs = Observable.just(CAMERA_OUTPUT_URI);
                    break;
                case 10001:
                    // A single pick comes back in getData; a multiple pick comes back as ClipData
                    // instead.
                    if (resultEvent.data.getData() != null) {
                        obs = Observable.just(resultEvent.data.getData());
                    } else {
                        // Intent.getClipData needs API 16, so older devices get Uri.EMPTY here.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ClipData clipData = resultEvent.data.getClipData();
                            List<Uri> uriList = new ArrayList<>();
                            final int count = resultEvent.data.getIntExtra("ChooseImageHelper.EXTRA_COUNT", Integer.MAX_VALUE);
                            // With a cap of 3 and 5 clip items, only the first 3 Uris are emitted,
                            // one onNext each. With no cap, all 5 are emitted.
                            for (int i = 0; i < Math.min(count, clipData.getItemCount()); i++) {
                                uriList.add(clipData.getItemAt(i).getUri());
                            }
                            obs = Observable.from(uriList);
                        } else {
                            obs = Observable.just(Uri.EMPTY);
                        }
                    }
                    break;
                case 6709:
                    obs = Observable.just(CROP_OUTPUT_URI);
                    break;
                default:
                    obs = Observable.just(Uri.EMPTY);
                    break;
            }
        }

        return obs;
    }

    /**
     * The host Activity must call this from its own onActivityResult. Any result is forwarded
     * while an observer exists; other request codes or non-OK results map to Uri.EMPTY.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

        if (mResultSubscriber != null) {
            mResultSubscriber.onNext(new ResultEvent(requestCode, resultCode, data));
        }
    }

    /**
     * One dialog choice. mCount starts at -1, which means no gallery cap.
     */
    private static class ChooseEvent {
        private static final int TYPE_CAMERA = 1;
        private static final int TYPE_GALLERY = 2;
        private static final int TYPE_REMOVE = 3;

        public int mType;
        public int mCount;

        private ChooseEvent(int type) {
            this.mType = type;
            this.mCount = -1;
        }

        public boolean isCamera() {
            return mType == TYPE_CAMERA;
        }

        public boolean isGallery() {
            return mType == TYPE_GALLERY;
        }

        public boolean isRemove() {
            return mType == TYPE_REMOVE;
        }
    }

    private static class RequestEvent {
        public int requestCode;
        public Intent requestIntent;


        public RequestEvent(Intent intent) {
            requestIntent = intent;
        }
    }

    private static class ResultEvent {
        public int requestCode;
        public int resultCode;
        public Intent data;

        private ResultEvent(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            // A null Intent is replaced with an empty one so the later putExtra, getData and
            // getIntExtra calls have an object to work on.
            this.data = (data == null) ? new Intent() : data;
        }

        public boolean isSuccessful() {
            return resultCode == Activity.RESULT_OK;
        }
    }

    /**
     * Shared by reference between Builder and helper. crop turns on the rotate-and-resize stage,
     * and allowMultiple is passed to the gallery intent.
     */
    private static class Configuration {
        public boolean crop = false;
        public boolean process = false;
        public boolean allowMultiple = false;
    }
}
