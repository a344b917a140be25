/*
 * A LinearLayoutManager that calls an optional listener each time RecyclerView finishes a layout
 * pass, so callers can act once the items are positioned.
 */
package com.torvevex.android.ui.layout_managers;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NotifyingLinearLayoutManager extends LinearLayoutManager {

    public interface LayoutCompleteListener {
        void onLayoutCompleted();
    }

    @Nullable
    private LayoutCompleteListener listener;

    public NotifyingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public NotifyingLinearLayoutManager(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setLayoutCompleteListener(@Nullable LayoutCompleteListener listener) {
        this.listener = listener;
    }

    /**
     * The base handling runs first, so the listener sees the finished layout. The field is copied
     * to a local so the null check and the call use the same reference.
     */
    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        LayoutCompleteListener listener = this.listener;
        if (listener != null) {
            listener.onLayoutCompleted();
        }
    }
}
