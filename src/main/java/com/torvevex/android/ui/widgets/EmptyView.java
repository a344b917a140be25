/*
 * Shows a picture, a text and four share buttons. Construction inflates the layout, binds the
 * child views and gives every share button one click handler. It then applies optional XML
 * attributes for the text, the image and where the text sits. After setOnScrollListener, touches
 * go through a gesture detector that turns vertical drags into a clamped offset, reports it and
 * lifts the picture and text by half of it.
 */
package com.torvevex.android.ui.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.utils.ShareHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EmptyView extends FrameLayout {

    protected ScrollListener scrollListener;
    protected GestureDetector gestureDetector;
    /**
     * Current drag offset in pixels, kept from 0 to maxScrollOffset. It survives replacing the
     * gesture detector.
     */
    protected int scrollOffset = 0;

    /**
     * Static, so every EmptyView shares one limit, and each new instance overwrites it in init
     * with the same dimension.
     */
    public static int maxScrollOffset;

    protected String emptyText;
    protected int emptyImageResId;

    @BindView(R.id.emptyText)
    public TextView emptyTextView;

    @BindView(R.id.emptyView)
    public ImageView emptyView;

    @BindView(R.id.shareContainer)
    public View shareContainer;

    @BindView(R.id.shareFb)
    public ImageView shareFb;

    @BindView(R.id.shareVk)
    public ImageView shareVk;

    @BindView(R.id.shareTw)
    public ImageView shareTw;

    @BindView(R.id.shareGp)
    public ImageView shareGp;

    private boolean textAboveShare;

    private boolean alignTextToTop;

    /**
     * Starts as an empty reference so get() works before any listener is set. Because the
     * reference is weak, get() returns null again once the listener is collected.
     */
    protected WeakReference<ViewListener> viewListener = new WeakReference<>(null);

    public EmptyView(Context context) {
        super(context);
        init(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflation must come first, since the bind call looks up the annotated fields among the
        // children just added.
        LayoutInflater.from(context).inflate(R.layout.widget_empty, this, true);
        ButterKnife.bind(this);
        maxScrollOffset = getResources().getDimensionPixelSize(R.dimen.n_person_view_height_without_margins);

        // Opens the share intent for the tapped button, falling back to the default one (key -1)
        final View.OnClickListener shareClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The map of share intents reaches the subscriber on the main thread, and
                // startActivity is called from there.
                Observable.just(ShareHelper.getShareIntents(getContext()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<HashMap<Integer, Intent>>() {
                            @Override
                            public void call(HashMap<Integer, Intent> map) {
                                // The share activity starts only while no ViewListener is held.
                                // With a live listener, a tap does nothing here.
                                if (viewListener.get() == null) {
                                    Intent intent = map.get(view.getId());
                                    if (intent == null) {
                                        intent = map.get(-1);
                                    }
                                    getContext().startActivity(intent);
                                }
                            }
                        });
            }
        };

        shareFb.setOnClickListener(shareClickListener);
        shareGp.setOnClickListener(shareClickListener);
        shareTw.setOnClickListener(shareClickListener);
        shareVk.setOnClickListener(shareClickListener);

        // With the one-argument constructor, attrs is null, so text, image and text placement are
        // left as the layout defines them.
        if (attrs != null) {
            // The array is recycled even if reading fails.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.EmptyView, 0, 0);
            try {
                emptyText = a.getString(R.styleable.EmptyView_emptyText);
                emptyImageResId = a.getResourceId(R.styleable.EmptyView_emptyImage, 0);
                a.getInteger(R.styleable.EmptyView_emptyMode, 1);
                textAboveShare = a.getBoolean(R.styleable.EmptyView_textAboveShare, false);
                alignTextToTop = a.getBoolean(R.styleable.EmptyView_alignTextToTop, false);
            } finally {
                a.recycle();
            }

            // Passing 0 as the anchor turns off vertical centering, and the text is then placed
            // just above the share buttons.
            if (textAboveShare) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyTextView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                params.addRule(RelativeLayout.ABOVE, R.id.shareContainer);
            }

            if (alignTextToTop) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) emptyTextView.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_VERTICAL, 0);
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                // The top margin is set to this view's own top padding.
                params.topMargin = getPaddingTop();
            }

            emptyTextView.setText(emptyText);
            emptyView.setImageResource(emptyImageResId);
        }
    }

    private void refreshEmptyText() {
        emptyTextView.setText(emptyText);
    }

    public String getEmptyText() {
        return emptyText;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without a scroll listener there is no detector, and touches get FrameLayout's default
        // handling.
        return gestureDetector != null ? gestureDetector.onTouchEvent(ev) : super.onTouchEvent(ev);
    }

    /**
     * Resolves the string at once and stores it as emptyText, which getEmptyText then returns.
     */
    public void setEmptyText(int resourceId) {
        this.emptyText = getContext().getString(resourceId);
        refreshEmptyText();
    }

    public void setOnScrollListener(ScrollListener listener) {
        scrollListener = listener;
        // Each call builds a new detector. scrollOffset is not reset, so dragging resumes from the
        // last offset.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets this view receive the rest of the gesture, which
                // onScroll needs.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                    float distanceX, float distanceY) {
                // distanceY is positive when the finger moves up. With maxScrollOffset 200, an
                // offset of 190 and a distanceY of 25 give min(200, 215) = 200. An offset of 10
                // and a distanceY of -30 give -20, which the next line raises to 0.
                scrollOffset = (int) Math.min(maxScrollOffset, scrollOffset + distanceY);
                scrollOffset = Math.max(0, scrollOffset);
                // scrollListener was set with the detector, so it exists here. It receives the int
                // offset widened to float.
                scrollListener.onScrolled(EmptyView.this, scrollOffset);

                // Integer division halves the offset, so an offset of 200 lifts the image and text
                // by 100 pixels and an offset of 7 lifts them by 3.
                emptyView.setTranslationY(-scrollOffset / 2);
                emptyTextView.setTranslationY(-scrollOffset / 2);

                return true;
            }
        });
    }

    /**
     * Changes only the shown text, and emptyText keeps its earlier value, so getEmptyText does not
     * see this change.
     */
    public void setText(String text) {
        emptyTextView.setText(text);
    }

    public void setViewListener(ViewListener listener) {
        viewListener = new WeakReference<>(listener);
    }

    /**
     * GONE also frees the hidden views' layout space. The share container follows the same flag.
     */
    public void setViewsVisibility(boolean visible) {
        emptyTextView.setVisibility(visible ? VISIBLE : GONE);
        emptyView.setVisibility(visible ? VISIBLE : GONE);

        shareContainer.setVisibility(!visible ? GONE : VISIBLE);
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
        refreshEmptyText();
    }

    public interface ViewListener {
    }

    public interface ScrollListener {
        /**
         * Receives the clamped offset, from 0 to maxScrollOffset.
         */
        void onScrolled(EmptyView view, float scrollOffset);
    }
}
