package com.torvevex.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import com.torvevex.android.models.extension.ImageAttach;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.core.AppCore;
import app.util.ImageHelper;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Re-encodes a picked or shot image for sending: turned upright by its EXIF orientation, its
 * longer side brought down to a limit, written in a format and quality to a cache file, with an
 * optional thumbnail.
 */
public class BitmapProcessUtil {

    private final Uri source;
    private boolean rotate;
    private boolean resize;
    private int maxSize;
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    private int quality = 100;
    private boolean makeThumb;
    private int thumbSize;
    private boolean renameSource;

    private BitmapProcessUtil(Uri source) {
        this.source = source;
    }

    /**
     * A stack blur of the bitmap; a radius below 1 leaves it as it is.
     */
    public static Bitmap blurBitmap(Bitmap bitmap, int radius, boolean canReuseInBitmap) {
        Bitmap blurred = ImageHelper.fastBlur(bitmap, 1f, radius);
        return blurred != null ? blurred : bitmap;
    }

    /**
     * Emits the processed image; with inBackground the work runs on the io scheduler, else on the
     * subscribing thread.
     */
    public Observable<ImageAttach> process(boolean inBackground) {
        Observable<ImageAttach> observable = Observable.fromCallable(this::processNow);
        return inBackground ? observable.subscribeOn(Schedulers.io()) : observable;
    }

    private ImageAttach processNow() throws IOException {
        Context context = AppCore.getInstance().getContext();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (resize && Math.max(bounds.outWidth, bounds.outHeight) / (options.inSampleSize * 2) >= maxSize) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        if (bitmap == null) throw new IOException("Not an image: " + source);

        if (rotate) {
            int degrees;
            try (InputStream in = context.getContentResolver().openInputStream(source)) {
                degrees = new ExifInterface(in).getRotationDegrees();
            }
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
        }
        if (resize) bitmap = scaleDown(bitmap, maxSize);

        String extension = format == Bitmap.CompressFormat.PNG ? ".png" : format == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File file = renameSource && "file".equals(source.getScheme())
                ? new File(source.getPath())
                : new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis() + extension);
        write(bitmap, file);

        ImageAttach attach = new ImageAttach();
        attach.setPath(file.getAbsolutePath());
        attach.setSize(file.length());
        attach.setWidth(bitmap.getWidth());
        attach.setHeight(bitmap.getHeight());
        if (makeThumb) {
            File thumb = new File(file.getParentFile(), "thumb_" + file.getName());
            write(scaleDown(bitmap, thumbSize), thumb);
            attach.setThumbPath(thumb.getAbsolutePath());
        }
        return attach;
    }

    private static Bitmap scaleDown(Bitmap bitmap, int maxSide) {
        int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (side <= maxSide) return bitmap;
        float scale = (float) maxSide / side;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
    }

    private void write(Bitmap bitmap, File file) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, quality, out);
        }
    }

    public static class Builder {
        private final BitmapProcessUtil util;

        public Builder(Uri source) {
            util = new BitmapProcessUtil(source);
        }

        public Builder setRotate(boolean rotate) {
            util.rotate = rotate;
            return this;
        }

        /**
         * With resize, the longer side is brought down to maxSize, keeping the proportions.
         */
        public Builder setResize(boolean resize, boolean keepRatio, boolean onlyDown, int maxSize) {
            util.resize = resize;
            util.maxSize = maxSize;
            return this;
        }

        public Builder setBitmapFormat(Bitmap.CompressFormat format) {
            util.format = format;
            return this;
        }

        public Builder setCompress(boolean compress, int quality) {
            util.quality = compress ? quality : 100;
            return this;
        }

        public Builder setMakeThumb(boolean makeThumb, int thumbSize) {
            util.makeThumb = makeThumb;
            util.thumbSize = thumbSize;
            return this;
        }

        /**
         * With renameSource a file source is overwritten instead of a new cache file being made.
         */
        public Builder setRenameSource(boolean renameSource) {
            util.renameSource = renameSource;
            return this;
        }

        public BitmapProcessUtil build() {
            return util;
        }
    }
}
