/*
 * Wraps Universal Image Loader and a handful of bitmap routines for the app's screens.
 * initImageLoader configures the shared ImageLoader, and the display, load and cache-lookup
 * methods all read that instance, so it has to run before them. The displayImage variants funnel
 * into displayImageInternal, which checks the memory and disk caches to decide which placeholder
 * images to set. loadBitmap wraps a viewless load in an RxJava Observable. getDensityBucket and
 * bucketForDpi supply the target size for both the loader's disk cache and loadBitmap. The
 * remaining methods blur a view's snapshot into another view's background, run a stack blur, crop
 * a bitmap to a circle, read a picker result and convert dp to pixels.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import app.core.AppCore;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.ImageSizeUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.torvevex.android.utils.BitmapProcessUtil;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ImageHelper {
    /**
     * Listener whose four callbacks do nothing; display calls that take no listener of their own
     * pass it, so the loader always receives a non-null one.
     */
    private static final ImageLoadingListener emptyListener = new ImageLoadingListener() {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    };

    /**
     * Waits for view's next pre-draw pass, when it has been laid out, snapshots it through the
     * drawing cache and hands that bitmap to setBlurredBackground for blurredView. The listener
     * removes itself before anything else, so each call acts once; returning true lets that frame
     * draw.
     */
    public static void applyBlurOnPreDraw(final Context context, final View view, final View blurredView) {
        ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        view.getViewTreeObserver().removeOnPreDrawListener(this);
                        view.buildDrawingCache();

                        Bitmap bitmap = view.getDrawingCache();

                        setBlurredBackground(context, bitmap, blurredView);

                        return true;
                    }
                }
        );
    }

    // Stack blur: a horizontal pass into the r/g/b channel arrays, then a vertical pass back into the pixels.
    public static Bitmap fastBlur(Bitmap srcBitmap, float scale, int radius) {
        // Shrinks the source first: scale 0.25 on a 400 x 200 bitmap gives 100 x 50, so the blur
        // touches 5000 pixels instead of 80000.
        int w = Math.round((float)srcBitmap.getWidth() * scale);
        int h = Math.round((float)srcBitmap.getHeight() * scale);
        Bitmap scaled = Bitmap.createScaledBitmap(srcBitmap, w, h, false);
        // setPixels at the end needs a mutable bitmap, and the scaled one may not be, so the work
        // happens on this mutable copy.
        Bitmap bitmap = scaled.copy(scaled.getConfig(), true);
        // A radius below 1 gives null rather than an unblurred bitmap, so callers have to handle
        // null.
        if(radius < 1) {
            return null;
        } else {
            int w1 = bitmap.getWidth();
            int h1 = bitmap.getHeight();
            int[] pix = new int[w1 * h1];
            bitmap.getPixels(pix, 0, w1, 0, 0, w1, h1);
            int wm = w1 - 1;
            int hm = h1 - 1;
            int wh = w1 * h1;
            // div is the window width in pixels: radius 3 gives 7 taps.
            int div = radius + radius + 1;
            int[] r = new int[wh];
            int[] g = new int[wh];
            int[] b = new int[wh];
            int[] vmin = new int[Math.max(w1, h1)];
            // divsum is ((div + 1) / 2) squared, the total weight of the triangular kernel: radius
            // 3 gives div 7, (7 + 1) >> 1 = 4, divsum 16, matching weights 1, 2, 3, 4, 3, 2, 1.
            int divsum = div + 1 >> 1;
            divsum *= divsum;
            // Division lookup: a weighted channel sum is at most 255 * divsum, and dv maps it to
            // sum / divsum, so each output pixel needs an array read instead of a divide.
            int[] dv = new int[256 * divsum];

            int y;
            for(y = 0; y < 256 * divsum; ++y) {
                dv[y] = y / divsum;
            }

            // Circular buffer of the div pixels currently under the window, each stored as r, g,
            // b.
            int[][] stack = new int[div][3];
            y = 0;
            int yw = 0;
            int r1 = radius + 1;

            // Horizontal pass: each row is blurred into the r, g, b arrays, and y walks the flat
            // pixel index across all rows.
            for(int row = 0; row < h1; ++row) {
                int rsum;
                int gsum = rsum = 0;
                int bsum = 0;
                int routsum;
                int goutsum = routsum = 0;
                int boutsum = 0;
                int rinsum;
                int ginsum = rinsum = 0;
                int binsum = 0;

                int rbs;
                // Primes the window centred on column 0. Offsets past the row edges clamp to
                // columns 0 and wm, so edge pixels repeat. Each tap is weighted r1 - |offset|;
                // taps right of centre go into the in-sums, the centre and left taps into the
                // out-sums.
                for(rbs = -radius; rbs <= radius; ++rbs) {
                    int pixel = pix[y + Math.min(wm, Math.max(rbs, 0))];
                    int[] sir = stack[rbs + radius];
                    sir[0] = (pixel & 16711680) >> 16;
                    sir[1] = (pixel & '\uff00') >> 8;
                    sir[2] = pixel & 255;
                    int rbs1 = r1 - Math.abs(rbs);
                    rsum += sir[0] * rbs1;
                    gsum += sir[1] * rbs1;
                    bsum += sir[2] * rbs1;
                    if(rbs > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }
                }

                int stackpointer = radius;

                // Slides along the row: writes the averaged channels, subtracts the out-sums,
                // overwrites the oldest stack slot with the pixel entering on the right, adds the
                // in-sums, then advances the centre so its pixel moves from the in-sums to the
                // out-sums.
                for(rbs = 0; rbs < w1; ++rbs) {
                    r[y] = dv[rsum];
                    g[y] = dv[gsum];
                    b[y] = dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] stackstart = stack[(stackpointer - radius + div) % div];
                    routsum -= stackstart[0];
                    goutsum -= stackstart[1];
                    boutsum -= stackstart[2];
                    // The entering column depends only on the column, so it is computed clamped
                    // during row 0 and reused by every later row.
                    if(row == 0) {
                        vmin[rbs] = Math.min(rbs + radius + 1, wm);
                    }

                    int p = pix[yw + vmin[rbs]];
                    stackstart[0] = (p & 16711680) >> 16;
                    stackstart[1] = (p & '\uff00') >> 8;
                    stackstart[2] = p & 255;
                    rinsum += stackstart[0];
                    ginsum += stackstart[1];
                    binsum += stackstart[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % div;
                    stackstart = stack[stackpointer % div];
                    routsum += stackstart[0];
                    goutsum += stackstart[1];
                    boutsum += stackstart[2];
                    rinsum -= stackstart[0];
                    ginsum -= stackstart[1];
                    binsum -= stackstart[2];
                    ++y;
                }

                yw += w1;
            }

            // Vertical pass: each column is read from the r, g, b arrays and its blurred result is
            // written back into pix.
            for(y = 0; y < w1; ++y) {
                int rsum = 0;
                int gsum = 0;
                int bsum = 0;
                int routsum = 0;
                int goutsum = 0;
                int boutsum = 0;
                int rinsum = 0;
                int ginsum = 0;
                int binsum = 0;
                // yp starts radius rows above the top; Math.max(0, yp) clamps those taps to row 0,
                // so the top edge repeats.
                int yp = -radius * w1;

                for(int i = -radius; i <= radius; ++i) {
                    yw = Math.max(0, yp) + y;
                    int[] sir = stack[i + radius];
                    sir[0] = r[yw];
                    sir[1] = g[yw];
                    sir[2] = b[yw];
                    int rbs1 = r1 - Math.abs(i);
                    rsum += r[yw] * rbs1;
                    gsum += g[yw] * rbs1;
                    bsum += b[yw] * rbs1;
                    if(i > 0) {
                        rinsum += sir[0];
                        ginsum += sir[1];
                        binsum += sir[2];
                    } else {
                        routsum += sir[0];
                        goutsum += sir[1];
                        boutsum += sir[2];
                    }

                    // yp advances only while i < hm, so on an image shorter than the window the
                    // priming keeps reading the last row instead of running past it.
                    if(i < hm) {
                        yp += w1;
                    }
                }

                int stackpointer = radius;
                yw = y;

                for(int row = 0; row < h1; ++row) {
                    // Keeps the source pixel's alpha byte and replaces the three colour bytes with
                    // the averaged values.
                    pix[yw] = pix[yw] & -16777216 | dv[rsum] << 16 | dv[gsum] << 8 | dv[bsum];
                    rsum -= routsum;
                    gsum -= goutsum;
                    bsum -= boutsum;
                    int[] stackstart = stack[(stackpointer - radius + div) % div];
                    routsum -= stackstart[0];
                    goutsum -= stackstart[1];
                    boutsum -= stackstart[2];
                    // vmin now holds row offsets (row index times w1), filled while column 0 is
                    // processed and reused by the other columns; it overwrites the horizontal
                    // pass's column values, which are no longer needed.
                    if(y == 0) {
                        vmin[row] = Math.min(row + r1, hm) * w1;
                    }

                    int p = vmin[row] + y;
                    stackstart[0] = r[p];
                    stackstart[1] = g[p];
                    stackstart[2] = b[p];
                    rinsum += stackstart[0];
                    ginsum += stackstart[1];
                    binsum += stackstart[2];
                    rsum += rinsum;
                    gsum += ginsum;
                    bsum += binsum;
                    stackpointer = (stackpointer + 1) % div;
                    stackstart = stack[stackpointer];
                    routsum += stackstart[0];
                    goutsum += stackstart[1];
                    boutsum += stackstart[2];
                    rinsum -= stackstart[0];
                    ginsum -= stackstart[1];
                    binsum -= stackstart[2];
                    yw += w1;
                }
            }

            bitmap.setPixels(pix, 0, w1, 0, 0, w1, h1);
            return bitmap;
        }
    }

    /**
     * Downsamples by the screen density (4 if it can't be read): at density 2 a 1080 x 600 target
     * gets a 540 x 300 canvas, and the 1/density canvas scale fits the full snapshot into it. That
     * canvas goes to BitmapProcessUtil.blurBitmap with 10, and the result becomes blurredView's
     * background.
     */
    private static void setBlurredBackground(Context context, Bitmap bitmap, View blurredView) {
        float downSampleFactor;
        try {
            downSampleFactor = context.getResources().getDisplayMetrics().density;
        } catch (Throwable e) {
            downSampleFactor = 4.0F;
        }

        try {
            Bitmap scaledBitmap = Bitmap.createBitmap((int)((float)blurredView.getMeasuredWidth() / downSampleFactor), (int)((float)blurredView.getMeasuredHeight() / downSampleFactor), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.translate(0.0F, 0.0F);
            canvas.scale(1.0F / downSampleFactor, 1.0F / downSampleFactor);
            Paint paint = new Paint();
            // FILTER_BITMAP_FLAG smooths the downscaled draw.
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(bitmap, 0.0F, 0.0F, paint);
            Bitmap output = BitmapProcessUtil.blurBitmap(scaledBitmap, 10, true);
            blurredView.setBackground(new BitmapDrawable(context.getResources(), output));
        } catch (IllegalArgumentException | OutOfMemoryError | NullPointerException e) {
        }
    }

    /**
     * The image that a picker's or a crop's result points at; null when there is none or it can't
     * be read.
     */
    public static Bitmap getBitmapFromIntent(Context context, Intent data) {
        if (data == null || data.getData() == null) {
            return null;
        }
        // The stream is closed on every path; any exception while opening or decoding is printed
        // and gives null.
        try (InputStream in = context.getContentResolver().openInputStream(data.getData())) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the screen's bucket size and RGB_565, which needs half the memory of ARGB_8888 and has
     * no alpha.
     */
    public static Observable<Bitmap> loadBitmap(String uri) {
        return loadBitmapObservable(uri, getDensityBucket(), Bitmap.Config.RGB_565);
    }

    /**
     * Each subscription starts its own load off the main thread. Results arrive on the main
     * thread. onLoadingFailed ends the stream with an error. onLoadingComplete emits the bitmap only
     * if it is non-null, then completes. onLoadingCancelled completes with no value.
     */
    public static Observable<Bitmap> loadBitmapObservable(final String uri, final int bucket, final Bitmap.Config config) {
        return Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(final Subscriber<? super Bitmap> subscriber) {
                // The bucket serves as both width and height of the target, with CROP scaling;
                // NonViewAware lets the loader decode with no ImageView attached.
                ImageSize targetSize = new ImageSize(bucket, bucket);
                NonViewAware loadRequest = new NonViewAware(uri, targetSize, ViewScaleType.CROP);
                ImageLoader.getInstance().displayImage(uri, loadRequest, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        subscriber.onError(failReason.getCause());
                    }

                    @Override
                    public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                        if (bitmap != null) {
                            subscriber.onNext(bitmap);
                        }

                        subscriber.onCompleted();
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        subscriber.onCompleted();
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Looks uri up in the loader's disk cache, so it depends on initImageLoader having set that
     * cache.
     */
    public static File getCacheFile(String uri) {
        return DiskCacheUtils.findInCache(uri, ImageLoader.getInstance().getDiskCache());
    }

    /**
     * Passes 0 as the empty-URI resource.
     */
    public static void displayImage(String uri, ImageView imageView, int defaultDrawableResId, int failureDrawableResId, int radius) {
        displayImageWithOptions(uri, imageView, defaultDrawableResId, failureDrawableResId, 0, radius);
    }

    public static void displayImageWithOptions(String uri, ImageView imageView, int defaultDrawableResId, int failureDrawableResId, int emptyDrawableResId, int radius) {
        Context context = AppCore.getInstance().getContext();
        // A resource id of 0 means no placeholder: the drawable stays null and
        // displayImageInternal skips it.
        Drawable defaultDrawable = defaultDrawableResId != 0 ? context.getResources().getDrawable(defaultDrawableResId) : null;
        Drawable failureDrawable = failureDrawableResId != 0 ? context.getResources().getDrawable(failureDrawableResId) : null;

        displayImageInternal(uri, imageView, defaultDrawable, failureDrawable, emptyDrawableResId, emptyListener, radius);
    }

    public static void displayImageWithDrawables(String uri, ImageView imageView, Drawable defaultDrawable, Drawable failureDrawable, int radius) {
        displayImageInternal(uri, imageView, defaultDrawable, failureDrawable, 0, emptyListener, radius);
    }

    /**
     * Does nothing for a null view. Otherwise builds fresh options on each call and starts the
     * load, with listener receiving the callbacks.
     */
    public static void displayImageInternal(String uri, ImageView imageView, Drawable defaultDrawable, Drawable failureDrawable, int emptyUriResId, ImageLoadingListener listener, int radius) {
        if (imageView == null) {
            return;
        }

        ImageViewAware imageAware = new ImageViewAware(imageView, false);

        // True only for a non-empty uri whose bitmap is in the memory cache at this view's size or
        // is on disk.
        boolean alreadyLoaded = !TextUtils.isEmpty(uri)
                && (isInMemoryCache(uri, imageAware) || isInDiskCache(uri));

        // RGB_565, disk cache on and memory cache off, the same as initImageLoader's defaults.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheOnDisk(true)
                .cacheInMemory(false);

        // radius is in dp: 8 dp at density 2 becomes a 16 px corner radius for the rounded
        // displayer.
        if (radius > 0) {
            float radiusInPx = dpToPx(radius);
            builder.displayer(new RoundedBitmapDisplayer(Math.round(radiusInPx)));
        }

        if(defaultDrawable != null) {
            builder.showImageOnLoading(defaultDrawable);
        }

        if(failureDrawable != null) {
            builder.showImageForEmptyUri(defaultDrawable);
        }

        // The fail image and the empty-URI resource are set only when the image was not found in
        // either cache.
        if(!alreadyLoaded || TextUtils.isEmpty(uri)) {
            builder.showImageOnFail(failureDrawable)
                    .showImageForEmptyUri(emptyUriResId);
        }

        ImageLoader.getInstance().displayImage(uri, imageAware, builder.build(), listener);
    }

    /**
     * Feeds the device's densityDpi to bucketForDpi; without AppCore, a context, resources or
     * metrics it passes -1, which gives the 720 default.
     */
    public static int getDensityBucket() {
        AppCore appCore = AppCore.getInstance();

        if(appCore == null) {
            return bucketForDpi(-1);
        }

        Context context = appCore.getContext();

        int density = -1;
        if (context != null && context.getResources() != null && context.getResources().getDisplayMetrics() != null) {
            density = context.getResources().getDisplayMetrics().densityDpi;
        }
        return bucketForDpi(density);
    }

    /**
     * Draws a drawable resource into a new bitmap of its intrinsic size (1 x 1 when it has none).
     */
    public static Bitmap drawableToBitmap(Context context, int drawableRes) {
        // A BitmapDrawable's own bitmap is returned directly, not redrawn into a new one.
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1; Math.max keeps each side at least 1, so
        // createBitmap gets valid dimensions.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static float dpToPx(int dp) {
        AppCore.getInstance().getContext().getResources();
        // Uses the system display density: 12 dp at density 3 gives 36 px.
        float px = dp * Resources.getSystem().getDisplayMetrics().density;
        return px;
    }

    /**
     * Fills an opaque circle centred on the bitmap whose radius is half the width, then SRC_IN
     * draws the source only where the circle is and leaves the rest transparent. On a non-square
     * bitmap the circle follows the width: 100 x 60 gets radius 50 and is cut off at the top and
     * bottom.
     */
    public static Bitmap toCircleBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, bitmap.getWidth() / 2, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    public static void initImageLoader(Context context) {
        int density = getDensityBucket();
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(false)
                .cacheOnDisk(true)
                .build();

        // Decoded bitmaps for memory are capped at 640 x 640, and images are resized to the
        // density bucket on each side before being saved to disk. The disk cache is
        // UnlimitedDiskCache in the app's cache directory, so it is never trimmed by size. Only
        // one size per URI is kept in memory.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .memoryCacheExtraOptions(640, 640)
                .diskCacheExtraOptions(density, density, null)
                .diskCache(new UnlimitedDiskCache(StorageUtils.getCacheDirectory(context)))
                .denyCacheImageMultipleSizesInMemory()
                .taskExecutor(new RxExecutor())
                .imageDownloader(new BaseImageDownloader(context) {
                    // URIs whose scheme the base downloader doesn't handle are opened through the
                    // content resolver; a missing target throws FileNotFoundException, and the
                    // loader reports it as a failure.
                    @Override
                    protected InputStream getStreamFromOtherSource(String imageUri, Object extra) throws FileNotFoundException {
                        return context.getContentResolver().openInputStream(Uri.parse(imageUri));
                    }
                })
                .defaultDisplayImageOptions(defaultOptions)
                .build();

        ImageLoader.getInstance().init(config);
    }

    /**
     * Rebuilds the key the loader uses, uri plus the target size derived from the view, so a
     * bitmap cached at another size doesn't count; neither does a recycled one.
     */
    public static boolean isInMemoryCache(String uri, ImageAware imageAware) {
        ImageSize targetSize = ImageSizeUtils.defineTargetSizeForView(imageAware, new ImageSize(imageAware.getWidth(), imageAware.getHeight()));
        String memoryCacheKey = MemoryCacheUtils.generateKey(uri, targetSize);
        Bitmap bitmap = ImageLoader.getInstance().getMemoryCache().get(memoryCacheKey);
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * Checks the loader's disk cache first, where an empty file counts as absent, then uri's path
     * as a local file, so an existing local file also counts. Any exception gives false.
     */
    public static boolean isInDiskCache(String uri) {
        boolean isInDiskCache = false;
        try {
            File cacheFile = ImageLoader.getInstance().getDiskCache().get(uri);
            isInDiskCache = cacheFile != null && cacheFile.length() > 0;
            if (!isInDiskCache) {
                String pathFile = new File(Uri.parse(uri).getPath()).getPath();
                isInDiskCache = new File(pathFile).exists();
            }
        } catch (Exception e) {
        }
        return isInDiskCache;
    }

    /**
     * Maps densityDpi to a pixel size: 480 gives 1080, 240 gives 540, 160 gives 360, and anything
     * else, such as 320 or -1, gives 720.
     */
    public static int bucketForDpi(int density) {
        switch (density) {
            case 480:
                return 1080;
            case 240:
                return 540;
            case 160:
                return 360;
            default:
                break;
        }

        return 720;
    }
}
