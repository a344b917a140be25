/*
 * Shows an image loaded from a path, or a gradient picked from the profile phone number when no
 * path is given. loadImage shows a default bitmap while an uncached image loads, then subscribes
 * to ImageHelper's bitmap stream on the main thread. It holds one subscription at a time and skips
 * reloading the same path and mode. Each bitmap shown is first reported through a local broadcast
 * carrying its average top colour, and detaching the view cancels a pending load.
 */
package com.torvevex.android.ui.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.utils.ColorUtil;

import app.util.ImageHelper;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class BrandingView extends ImageView {

    public final static String TAG = BrandingView.class.getSimpleName();
    /**
     * The single running load; it is replaced on each new path or mode and cancelled by
     * unsubscribe.
     */
    protected Subscription subscription;
    /**
     * Path of the last load started, compared in loadImage to skip repeats; it starts empty, so
     * the first non-empty path always loads.
     */
    protected String currentSource = "";
    protected boolean colorMode = false;

    /**
     * Static, so every instance shows the same placeholder; while it is null, applyBitmap clears
     * the drawable instead.
     */
    protected static Bitmap defaultBitmap = null;

    public BrandingView(Context context) {
        super(context);
    }

    public BrandingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BrandingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BrandingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected void unsubscribe() {
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    /**
     * A null or empty path shows the user-key gradient and clears currentSource, so the next path
     * is loaded again. Any running load is left untouched.
     */
    public void loadImage(String path, final boolean colorMode) {
        if (TextUtils.isEmpty(path)) {
            this.currentSource = "";
            applyDefaultGradient();
        } else {
            // A cached path keeps the current image on screen until its bitmap arrives, instead of
            // showing the placeholder first.
            if (!ImageHelper.isInDiskCache(path)) {
                applyBitmap(defaultBitmap);
            }

            Observable<Bitmap> imgObservable = ImageHelper.loadBitmap(path);

            // A repeat call with the same path and colorMode keeps the running load; loading path
            // A with colorMode true and then with false starts a new load although the path is
            // unchanged.
            if (!this.currentSource.equals(path) || this.colorMode != colorMode) {
                this.colorMode = colorMode;
                this.currentSource = path;

                // Cancelling first stops an older, slower load from overwriting the image for the
                // new path.
                unsubscribe();

                subscription = imgObservable
                        .subscribeOn(AndroidSchedulers.mainThread())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<Bitmap>() {

                            public void onBitmap(Bitmap bitmap) {
                                applyBitmap(bitmap);
                            }

                            @Override
                            public void onNext(Bitmap bitmap) {
                                onBitmap(bitmap);
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }
                        });
            }
        }
    }

    private void applyBitmap(Bitmap bitmap) {
        // A null bitmap clears the image and sends no colour broadcast.
        if (bitmap == null) {
            setImageDrawable(null);
        } else {
            Intent intent = new Intent("com.torvevex.android.ui.widgets.BrandingView.ACTION_CHANGE_COLOR");
            int color = ColorUtil.getAverageTopColor(bitmap);
            intent.putExtra("com.torvevex.android.ui.widgets.BrandingView.EXTRA_CHANGE_COLOR", color);

            // The broadcast goes out before the drawable is set, and only reaches receivers
            // registered with LocalBroadcastManager.
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);

            setImageDrawable(new BitmapDrawable(getResources(), bitmap));
        }
    }


    private void applyDefaultGradient() {
        // The last character of the key picks one of the gradients
        char lastChar = '0';
        // A number ending in 4 picks gradient_4, and a missing number or one ending in a non-digit
        // picks gradient_0.
        String key = App.getInstance().getProfilePhoneNumber();

        if (!TextUtils.isEmpty(key)) {
            lastChar = key.charAt(key.length() - 1);
        }

        switch (lastChar) {
            case '1':
                setImageResource(R.drawable.bg_layer_gradient_1);
                break;
            case '2':
                setImageResource(R.drawable.bg_layer_gradient_2);
                break;
            case '3':
                setImageResource(R.drawable.bg_layer_gradient_3);
                break;
            case '4':
                setImageResource(R.drawable.bg_layer_gradient_4);
                break;
            case '5':
                setImageResource(R.drawable.bg_layer_gradient_5);
                break;
            case '6':
                setImageResource(R.drawable.bg_layer_gradient_6);
                break;
            case '7':
                setImageResource(R.drawable.bg_layer_gradient_7);
                break;
            case '8':
                setImageResource(R.drawable.bg_layer_gradient_8);
                break;
            case '9':
                setImageResource(R.drawable.bg_layer_gradient_9);
                break;
            default:
                setImageResource(R.drawable.bg_layer_gradient_0);
                break;
        }
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here keeps a late bitmap from being applied to, or broadcast for, a view no
        // longer in a window.
        unsubscribe();
    }
}
