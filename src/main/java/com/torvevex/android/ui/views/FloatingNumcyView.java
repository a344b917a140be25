/*
 * Shows a floating panel that passes taps on its body and close button to an ActionListener and
 * can count down to the next local midnight. setTimerVisible drives both the view's visibility and
 * the CountDownTimer kept in timer. Showing the view starts a fresh countdown, and hiding it
 * cancels the countdown and clears timerText.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torvevex.android.R;

import java.util.Calendar;

public class FloatingNumcyView extends FrameLayout {

    public View mainLayout;
    public View closeButton;
    public TextView timerText;
    private ActionListener listener;
    /**
     * Both clickable children share this handler, and onViewClick tells them apart by view id.
     */
    View.OnClickListener clickHandler = this::onViewClick;
    /**
     * Holds a timer only while a countdown runs; startMidnightTimer replaces it and cancelTimer
     * sets it back to null.
     */
    private CountDownTimer timer;

    public FloatingNumcyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    /**
     * Does nothing when no timer exists, so the text is cleared and hidden only once per
     * countdown.
     */
    private void cancelTimer(){
        if(this.timer != null){
            this.timer.cancel();
            this.timer = null;
            timerText.setText("");
            timerText.setVisibility(GONE);
        }
    }

    private void initViews(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_numcy_floating_view, this, true);
        mainLayout = root.findViewById(R.id.mainLayout);
        closeButton = root.findViewById(R.id.actionClose);
        timerText = root.findViewById(R.id.timerText);

        mainLayout.setOnClickListener(clickHandler);
        closeButton.setOnClickListener(clickHandler);
    }

    private void onViewClick(View view){
        final int id = view.getId();

        if(id == R.id.mainLayout){
            if(this.listener != null) this.listener.onMainClick();
        }else if(id == R.id.actionClose){
            if(this.listener != null) this.listener.onCancel();
        }
    }

    private void startMidnightTimer() {
        // Tomorrow's date with the clock fields set to zero gives the next local midnight; for
        // example, at 22:00:00 diff is 7,200,000 ms.
        Calendar midnight = Calendar.getInstance();
        midnight.add(Calendar.DATE, 1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long diff = midnight.getTimeInMillis() - System.currentTimeMillis();
        timerText.setVisibility(VISIBLE);

        // Cancelling the old timer first means that only one countdown updates timerText when the
        // view is shown again.
        if (this.timer != null) this.timer.cancel();
        this.timer = new CountDownTimer(diff, 1000) {

            public void onTick(long millisUntilFinished) {
                // Whole seconds are shown as elapsed time, so 7,200,000 ms appears as 2:00:00 and
                // anything under an hour as MM:SS.
                timerText.setText(DateUtils.formatElapsedTime(millisUntilFinished / 1000));
            }

            public void onFinish() {
            }
        }.start();
    }

    public void setTimerVisible(boolean visible) {
        if (visible) {
            startMidnightTimer();
            setVisibility(VISIBLE);
        } else {
            // Hiding only acts on a VISIBLE view, so the timer is cancelled only when the view
            // leaves the visible state.
            if (getVisibility() == VISIBLE) {
                setVisibility(GONE);
                this.cancelTimer();
            }
        }
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public interface ActionListener{
        void onMainClick();
        void onCancel();
    }

}
