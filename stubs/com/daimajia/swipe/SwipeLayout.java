/*
 * Stand-in for com.daimajia.swipe:library's SwipeLayout (AndroidSwipeLayout), which no registry here serves.
 * Written from the app's calls only: a FrameLayout whose last child (the surface) is dragged sideways with
 * ViewDragHelper to show the view added for that edge (addDrag), laid under the surface (LayDown) or pulled
 * out beside it (PullOut), with open/close, per-edge enabling and the SwipeListener callbacks.
 */
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum DragEdge { Left, Right }

    public enum ShowMode { LayDown, PullOut }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private View leftView;
    private View rightView;
    private ShowMode showMode = ShowMode.PullOut;
    private DragEdge dragEdge = DragEdge.Right;
    private boolean swipeEnabled = true;
    private boolean leftSwipeEnabled = true;
    private boolean rightSwipeEnabled = true;
    private int offset;
    private boolean opened;
    private boolean moving;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return swipeEnabled && child == getSurfaceView();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return Math.max(1, getWidth());
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(-openWidth(DragEdge.Right), Math.min(openWidth(DragEdge.Left), left));
            }

            @Override
            public void onViewCaptured(View capturedChild, int activePointerId) {
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                setOffset(left);
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                for (SwipeListener l : new ArrayList<>(listeners)) l.onHandRelease(SwipeLayout.this, xvel, yvel);
                int width = openWidth(dragEdge);
                boolean open = offset != 0 && (dragEdge == DragEdge.Left ? xvel > 0 || (xvel == 0 && offset > width / 2)
                        : xvel < 0 || (xvel == 0 && -offset > width / 2));
                int target = !open ? 0 : dragEdge == DragEdge.Left ? width : -width;
                dragHelper.settleCapturedViewAt(target, releasedChild.getTop());
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        });
    }

    public void addDrag(DragEdge edge, View child) {
        if (edge == DragEdge.Left) leftView = child; else rightView = child;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeAllSwipeListener() {
        listeners.clear();
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public void setSwipeEnabled(boolean enabled) {
        swipeEnabled = enabled;
    }

    public void setLeftSwipeEnabled(boolean enabled) {
        leftSwipeEnabled = enabled;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        rightSwipeEnabled = enabled;
    }

    public DragEdge getDragEdge() {
        return dragEdge;
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public void open(boolean smooth, DragEdge edge) {
        if (openWidth(edge) == 0) return;
        dragEdge = edge;
        moveTo(edge == DragEdge.Left ? openWidth(edge) : -openWidth(edge), smooth);
    }

    public void close() {
        close(true);
    }

    public void close(boolean smooth) {
        moveTo(0, smooth);
    }

    /** Closes an open row, or opens a closed one at its current drag edge. */
    public void toggle() {
        View surface = getSurfaceView();
        if (surface != null && surface.getLeft() != 0) {
            close();
        } else {
            open(true, dragEdge);
        }
    }

    private void moveTo(int target, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) return;
        if (smooth && dragHelper.smoothSlideViewTo(surface, target, surface.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            dragHelper.abort();
            ViewCompat.offsetLeftAndRight(surface, target - surface.getLeft());
            setOffset(target);
        }
    }

    private int openWidth(DragEdge edge) {
        View view = edge == DragEdge.Left ? leftView : rightView;
        boolean enabled = edge == DragEdge.Left ? leftSwipeEnabled : rightSwipeEnabled;
        return view == null || !enabled ? 0 : view.getWidth();
    }

    private void setOffset(int left) {
        int old = offset;
        offset = left;
        if (left != 0) dragEdge = left > 0 ? DragEdge.Left : DragEdge.Right;
        layoutBottomViews();
        if (old == left) return;
        List<SwipeListener> ls = new ArrayList<>(listeners);
        if (!moving) {
            moving = true;
            for (SwipeListener l : ls) {
                if (opened) l.onStartClose(this); else l.onStartOpen(this);
            }
        }
        for (SwipeListener l : ls) l.onUpdate(this, left, 0);
        if (left == 0) {
            moving = false;
            opened = false;
            for (SwipeListener l : ls) l.onClose(this);
        } else if (Math.abs(left) == openWidth(dragEdge)) {
            moving = false;
            opened = true;
            for (SwipeListener l : ls) l.onOpen(this);
        }
    }

    private void layoutBottomViews() {
        int w = getWidth();
        if (leftView != null) {
            int lw = leftView.getWidth();
            int l = showMode == ShowMode.LayDown ? 0 : offset - lw;
            leftView.layout(l, leftView.getTop(), l + lw, leftView.getBottom());
            leftView.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
        }
        if (rightView != null) {
            int rw = rightView.getWidth();
            int l = showMode == ShowMode.LayDown ? w - rw : w + offset;
            rightView.layout(l, rightView.getTop(), l + rw, rightView.getBottom());
            rightView.setVisibility(offset < 0 ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null && offset != 0) ViewCompat.offsetLeftAndRight(surface, offset);
        layoutBottomViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return swipeEnabled && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnabled) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) ViewCompat.postInvalidateOnAnimation(this);
    }
}
