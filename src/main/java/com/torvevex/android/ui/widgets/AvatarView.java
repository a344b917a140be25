/*
 * A circular avatar view that loads images through ImageHelper, using placeholder drawables for
 * the empty and loading states. It can draw a small indicator bitmap in its bottom-right corner,
 * and it keeps a rating ratio taken either from like and dislike counts or from a 0 to 10 rating.
 * A checked state swaps in a layered "checked" drawable and hides the indicator. Unchecking, or
 * releasing a touch, restores the drawable last set through setImageDrawable. The view always
 * measures to a square of avatarSize, which comes from resources, the isBig attribute or explicit
 * layout params. Static helpers load and render a person's avatar into a standalone bitmap, or
 * load into any ImageView.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.torvevex.android.R;

import app.core.AppCore;
import app.core.AvatarRenderer;

import de.hdodenhof.circleimageview.CircleImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import app.calls.Person2;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import app.util.ImageHelper;

public class AvatarView extends CircleImageView {

    public static final String TAG = AvatarView.class.getSimpleName();
    protected RectF bounds;
    /**
     * Reused by onDraw, which rewrites all four edges before each use, so no rectangle is
     * allocated per frame.
     */
    protected RectF indicatorBounds;

    protected boolean isBig = false;
    protected boolean showIndicator = false;
    protected int emptyDrawableRes = R.drawable.n_empty_avatar;
    protected int loadingDrawableRes = R.drawable.ic_load_contact_48dp;
    protected int indicatorRes = 0;
    /**
     * Holds the dislike share from 0 to 1, or -1 when there is no rating; setRatingCounts,
     * setRating and resetRatio write it.
     */
    protected float ratio = -1;
    protected ColorFilter colorFilter = null;
    protected Subscription imageSubscription;
    protected Person2 person = null;
    /**
     * Read by onTouchEvent: while this is true, releasing a touch leaves the checked drawable in
     * place instead of restoring defaultDrawable.
     */
    protected boolean checked = false;
    /**
     * Holds the drawable last passed through setImageDrawable, or applyDrawable with isDefault
     * true; setChecked(false) and touch release put it back.
     */
    protected Drawable defaultDrawable = null;
    /**
     * Shown by updateView; setEmptyAvatar clears it.
     */
    protected String avatarUrl = null;

    protected Paint strokePaint;
    /**
     * Side of the square this view measures to; readAttributes or setLayoutParams can replace it
     * after initViews sets it.
     */
    protected int avatarSize;
    protected int indicatorSize;

    /**
     * Cleared while checked, so onDraw skips the indicator over the checked drawable.
     */
    protected boolean normalState = true;

    public AvatarView(Context context) {
        super(context);
        initViews();
    }

    public AvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        readAttributes(context, attrs);
        // Runs after readAttributes so that the big size from the isBig attribute, not the
        // default, caps the image.
        setMaxHeight(avatarSize);
        setMaxWidth(avatarSize);
    }

    /**
     * The indicator shows for any non-zero state or a ban, but the resource switches to the block
     * icon only when banned; otherwise the current indicatorRes is kept, and it may still be 0, in
     * which case nothing is drawn.
     */
    private void setIndicatorState(int indicatorState, boolean isBanned) {
        showIndicator = indicatorState != 0 || isBanned;
        indicatorRes = isBanned ? R.drawable.ic_rate_block : indicatorRes;
    }

    /**
     * Example: 3 likes and 1 dislike give 1 / 4 = 0.25; no votes at all give the neutral 0.5
     * rather than dividing by zero.
     */
    private void updateRatio(int likes, int dislikes) {
        int ratingSum = likes + dislikes;

        if (ratingSum == 0) {
            ratio = 0.5f;
        } else {
            ratio = dislikes / (float) ratingSum;
        }
    }

    /**
     * Called first by both constructors, so readAttributes can later override avatarSize and the
     * drawables it picks.
     */
    private void initViews() {

        avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_size);
        indicatorSize = getResources().getDimensionPixelSize(R.dimen.n_avatar_indicator_size);

        bounds = new RectF();
        indicatorBounds = new RectF();

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width));
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Resource lookup errors are swallowed, so ImageHelper may receive null drawables; here
     * ic_spy_me is passed before the 72dp loading drawable, the reverse of the empty-then-loading
     * order loadImage uses.
     */
    public static void loadAvatarWithContext(Context context, ImageView avatar, String url, int state) {

        Drawable defaultDrawable = null;
        Drawable emptyDrawable  = null;
        try {
            defaultDrawable = context.getResources().getDrawable(R.drawable.ic_spy_me);
            emptyDrawable  = context.getResources().getDrawable(R.drawable.ic_load_contact_72dp);
        } catch (Throwable throwable) {}

        ImageHelper.displayImageWithDrawables(url, avatar, defaultDrawable, emptyDrawable, state);
    }

    public static void loadAvatarWithListener(String url, ImageView avatar, ImageLoadingListener imageLoadingListener) {
        // Passes no placeholder drawables, so only the listener reacts to the load's progress and
        // failure.
        ImageHelper.displayImageInternal(url, avatar, null, null, 0, imageLoadingListener, 0);
    }

    /**
     * Returns null for resource 0 and for any drawable that is not a BitmapDrawable, such as a
     * vector, in which case onDraw draws no indicator.
     */
    private Bitmap getDrawableBitmap(int indicatorRes) {

        if (indicatorRes == 0) {
            return null;
        }

        Drawable drawable = getResources().getDrawable(indicatorRes);

        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * Builds a throwaway AvatarView with the one-argument constructor, so no XML attributes apply.
     * It gives the view the bitmap, the person's rating counts and indicator state, lays it out as
     * an avatar_size square, and paints it into a new ARGB_8888 bitmap.
     */
    private static Bitmap renderAvatarBitmap(Person2 person, Bitmap bitmap) {
        Context context = AppCore.getInstance().getContext();
        AvatarView view = new AvatarView(context);
        view.setImageBitmap(bitmap);
        view.setRatingCounts(person.getLikes(), person.getDislikes());
        view.setIndicatorState(person.getMyRating(), person.isBanned());
        int avatarSize = context.getResources().getDimensionPixelSize(R.dimen.avatar_size);

        Rect rect = new Rect(0, 0, avatarSize, avatarSize);
        // onMeasure ignores these specs, but measure and then layout must run so the view has
        // bounds before draw; without layout it would paint into a zero-size area.
        view.measure(View.MeasureSpec.makeMeasureSpec(rect.width(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rect.height(), View.MeasureSpec.EXACTLY));
        view.layout(0, 0, avatarSize, avatarSize);

        Bitmap b = Bitmap.createBitmap(rect.width(), rect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        view.draw(c);
        return b;
    }

    /**
     * Builds a cold pipeline: person, then the string used as the image URL, then a decoded
     * RGB_565 bitmap sized to avatar_size, then the composited avatar. The work runs on the IO
     * scheduler and results arrive on the main thread; nothing happens until the caller
     * subscribes.
     */
    public static Observable<Bitmap> loadAvatarBitmap(Person2 person) {

        int avatarSize = AppCore.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.avatar_size);

        return Observable.just(person)
                .flatMap(new Func1<Person2, Observable<String>>() {
                    @Override
                    public Observable<String> call(Person2 person) {
                        // The value handed on as the image URL is the person's display name.
                        return Observable.just(person.getDisplayName());
                    }
                })
                .flatMap(new Func1<String, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(String imageUrl) {
                        return ImageHelper.loadBitmapObservable(imageUrl, avatarSize, Bitmap.Config.RGB_565);
                    }
                })
                .flatMap(new Func1<Bitmap, Observable<Bitmap>>() {
                    @Override
                    public Observable<Bitmap> call(Bitmap bitmap) {
                        return Observable.just(AvatarView.renderAvatarBitmap(person, bitmap));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * recycle runs in finally, so the empty drawable and the big-size overrides are applied even
     * if reading fails.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.AvatarView,
                0, 0);

        try {
            isBig = a.getBoolean(R.styleable.AvatarView_isBig, false);
            showIndicator = a.getBoolean(R.styleable.AvatarView_showIndicator, false);
        } finally {
            a.recycle();

            // Applied for every XML-inflated view, so the n_empty_avatar default only stays for
            // views built in code.
            emptyDrawableRes = R.drawable.ic_empty_contacts;

            if (isBig) {
                // Big views use the larger size and the 72dp loading drawable; onDraw also never
                // draws the indicator for them.
                avatarSize = getResources().getDimensionPixelSize(R.dimen.avatar_big_size);
                loadingDrawableRes = R.drawable.ic_load_contact_72dp;
            }
        }
    }

    public void setRatingCounts(int likes, int dislikes) {
        // invalidate asks for a redraw with the new ratio.
        updateRatio(likes, dislikes);
        invalidate();
    }

    protected void unsubscribeLoad() {
        // Skips a null subscription and one already finished or cancelled.
        if (imageSubscription != null && !imageSubscription.isUnsubscribed()) {
            imageSubscription.unsubscribe();
        }
    }

    /**
     * The older way to set the ratio: rating is the dislike share on a 0 to 10 scale
     * (MyRatingUtils.getRatingByLikes), and below 0 means no rating. Shown by updateView.
     */
    public void setRating(int rating) {
        // Example: a rating of 3 gives 0.3, and any negative rating gives -1.
        ratio = rating < 0 ? -1 : rating / 10f;
    }

    public void setAvatarURL(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setEmptyAvatar() {
        avatarUrl = null;
    }

    /**
     * Loads the avatar set by setAvatarURL (the empty drawable when none) and redraws the rating.
     */
    public void updateView() {
        loadImage(avatarUrl);
        invalidate();
    }

    public void resetRatio() {
        ratio = -1;
    }


    public void setImageFromRes(int id) {
        Drawable drawable = getResources().getDrawable(id);
        setImageDrawable(drawable);
    }

    public void setImageBitmapIndicator(Bitmap bitmap, boolean isBanned) {
        indicatorRes = isBanned ? R.drawable.ic_rate_block : indicatorRes;
        setImageBitmap(bitmap);
    }

    /**
     * Resource lookup failures leave the drawable null instead of aborting the load; the request
     * passes state 0.
     */
    public void loadImage(String url) {

        Drawable emptyDrawable = null;
        Drawable defaultDrawable = null;

        try {
            emptyDrawable = getResources().getDrawable(emptyDrawableRes);
            defaultDrawable = getResources().getDrawable(loadingDrawableRes);
        } catch (Throwable e) {}

        ImageHelper.displayImageWithDrawables(url, this, emptyDrawable, defaultDrawable, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any pending image subscription, so a detached view no longer holds work for its
        // image.
        unsubscribeLoad();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The filter is reapplied on every draw, so a non-null colorFilter wins over any filter
        // set elsewhere, and a null one clears it.
        if (colorFilter != null) {
            setColorFilter(colorFilter);
        } else {
            clearColorFilter();
        }
        super.onDraw(canvas);

        // The indicator is drawn only in the unchecked state, when enabled, and for non-big
        // avatars.
        if (normalState && showIndicator && !isBig) {
            // The indicator fills the bottom-right square of side indicatorSize; for example, with
            // avatarSize 48 and indicatorSize 16 it spans 32 to 48 on both axes.
            indicatorBounds.top = avatarSize - indicatorSize;
            indicatorBounds.left = avatarSize - indicatorSize;
            indicatorBounds.bottom = avatarSize;
            indicatorBounds.right = avatarSize;

            Bitmap indicatorBitmap = null;
            // A StackOverflowError while getting the bitmap is swallowed, and the frame is drawn
            // without an indicator.
            try {
                indicatorBitmap = getDrawableBitmap(indicatorRes);
            } catch (StackOverflowError ignored) {}

            if (indicatorBitmap != null) {
                canvas.drawBitmap(indicatorBitmap, null, indicatorBounds, null);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always reports an avatarSize square and ignores the parent's specs, so the size is
        // changed only through avatarSize.
        setMeasuredDimension(avatarSize, avatarSize);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Clickable, unchecked views restore the default drawable when a press ends or is
        // cancelled; super still handles the event so clicks fire.
        if (isClickable() && !checked) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Passes isDefault false so that restoring does not re-record the drawable.
                    applyDrawable(defaultDrawable, false);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void loadImageWithIndicator(String url, boolean isBanned) {
        indicatorRes = isBanned ? R.drawable.ic_rate_block : indicatorRes;
        loadImage(url);
    }

    /**
     * With no URL, a letter avatar for the rating and text is rendered at once. Otherwise the URL
     * is loaded and the letter avatar replaces the image only if loading fails.
     */
    public void loadLetterAvatar(String avatarUrl, final float rating, final String text) {

        if (avatarUrl == null || avatarUrl.isEmpty()) {
            setImageBitmap(AvatarRenderer.createAvatarForRating(getContext(), rating, text));
            return;
        }

        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                Bitmap b = AvatarRenderer.createAvatarForRating(getContext(), rating, text);
                setImageBitmap(b);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        loadImageWithListener(avatarUrl, listener);
    }

    public void loadLetterAvatarWithIndicator(String urlText, float rating, String letter, boolean isBanned) {
        // Overwrites the XML showIndicator setting: the indicator is shown only for banned users.
        showIndicator = isBanned;
        indicatorRes = isBanned ? R.drawable.ic_rate_block : indicatorRes;
        loadLetterAvatar(urlText, rating, letter);
    }

    public void loadBlurredLetterAvatar(String avatarUrl, final float rating, final String text) {

        if (avatarUrl == null || avatarUrl.isEmpty()) {
            setImageBitmap(AvatarRenderer.createAvatarForRating(getContext(), rating, text));
            return;
        }

        ImageLoadingListener listener = new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                setImageBitmap(AvatarRenderer.createAvatarForRating(getContext(), rating, text));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                Bitmap newBitmap;

                try {
                    // Blurs the loaded bitmap; any failure or a null result falls back to the
                    // letter avatar.
                    newBitmap = ImageHelper.fastBlur(loadedImage, 0.25f, 3);
                } catch (Exception e) {
                    setImageBitmap(AvatarRenderer.createAvatarForRating(getContext(), rating, text));
                    return;
                } catch (Throwable th) {
                    setImageBitmap(AvatarRenderer.createAvatarForRating(getContext(), rating, text));
                    throw th;
                }
                if (newBitmap != null) {
                    setImageBitmap(newBitmap);
                } else {
                    setImageBitmap(AvatarRenderer.createAvatarForRating(getContext(), rating, text));
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };

        loadImageWithListener(avatarUrl, listener);
    }

    /**
     * Checking shows the checked_avatar layer list, which must be a LayerDrawable for this cast,
     * with layer 1 inset by 8dp on each side. It is applied without replacing defaultDrawable, so
     * unchecking can restore the earlier image.
     */
    public void setChecked(boolean checked) {

        if (checked) {
            LayerDrawable dr = (LayerDrawable) getResources().getDrawable(R.drawable.checked_avatar);
            dr.setLayerInset(1, (int) ImageHelper.dpToPx(8), (int) ImageHelper.dpToPx(8), (int) ImageHelper.dpToPx(8), (int) ImageHelper.dpToPx(8));
            normalState = false;
            applyDrawable(dr, false);
        } else {
            normalState = true;
            applyDrawable(defaultDrawable, false);
        }
        // Set last, so onTouchEvent sees the new state only after the drawable swap.
        this.checked = checked;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Every drawable set from outside becomes the default that check and touch handling
        // restore.
        applyDrawable(drawable, true);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (params != null) {
            // MATCH_PARENT (-1) and WRAP_CONTENT (-2) never pass the check below, so only an
            // explicit pixel size overrides avatarSize. For example, a width of 40 with
            // WRAP_CONTENT height gives 40.
            int avatarSize = Math.max(params.width, params.height);
            if (avatarSize > -1) {
                this.avatarSize = avatarSize;
            }
        }

        // The stroke width follows isBig on every layout-params change, replacing any big width
        // set by setBigImageBitmap.
        if (isBig) {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width));
        } else {
            strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width_small));
        }
    }

    public void setPerson(Person2 person) {
        this.person = person;
    }

    public void setBigImageBitmap(Bitmap bitmap) {
        strokePaint.setStrokeWidth(getResources().getDimension(R.dimen.n_rating_stroke_width_big));
        setImageBitmap(bitmap);
    }

    /**
     * Unlike loadImage, this method does not catch resource lookup errors, so they reach the
     * caller.
     */
    public void loadImageWithListener(String url, ImageLoadingListener listener) {
        ImageHelper.displayImageInternal(url, this,
                getResources().getDrawable(emptyDrawableRes),
                getResources().getDrawable(loadingDrawableRes),
                0, listener, 0);
    }

    /**
     * Shows the drawable; only when isDefault is true does it also record it as the drawable to
     * restore.
     */
    public void applyDrawable(Drawable drawable, boolean isDefault) {
        super.setImageDrawable(drawable);
        if (isDefault) this.defaultDrawable = drawable;
    }

    /**
     * Gives no-op bodies for three callbacks, so a subclass only has to implement onLoadingFailed.
     */
    public static abstract class EmptyImageLoadListener implements ImageLoadingListener {
        @Override
        public void onLoadingStarted(String imageUri, View view) {

        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {

        }
    }
}
