/*
 * Error view whose retry button calls a RetryListener set through setOnClickListener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.binding.NoWayAuthErrorBinding;

public class NoWayAuthErrorView extends ConstraintLayout {

    private RetryListener listener;

    public NoWayAuthErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The binding is not kept, since only the retry button's click handler is needed after
        // inflation.
        NoWayAuthErrorBinding.inflate(LayoutInflater.from(context), this, true).btnRetry.setOnClickListener(this::onButtonClick);
    }

    private void onButtonClick(View view) {
        if(this.listener != null){
            this.listener.onRetry();
        }
    }

    /**
     * This overload takes a RetryListener, so it sits beside View.setOnClickListener rather than
     * replacing it, and clicks on the view itself are not affected.
     */
    public void setOnClickListener(RetryListener listener){
        this.listener = listener;
    }

    public interface RetryListener {
        void onRetry();
    }
}
