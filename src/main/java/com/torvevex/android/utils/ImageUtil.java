package com.torvevex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;

import app.util.ImageHelper;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Loads an image as a bitmap for callers that take the result through a callback; the loading is
 * ImageHelper's.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    /**
     * The callback runs on the main thread, once: with the bitmap (null when none loaded), or
     * with the error's message.
     */
    public static void getBitmapFromUrl(Context context, String url, final OnBitmapLoaded callback) {
        ImageHelper.loadBitmap(url).firstOrDefault(null)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback::onBitmapLoadedComplete, throwable -> callback.onBitmapLoadedFailed(throwable.getMessage()));
    }

    public interface OnBitmapLoaded {
        void onBitmapLoadedComplete(Bitmap bitmap);

        void onBitmapLoadedFailed(String message);
    }
}
