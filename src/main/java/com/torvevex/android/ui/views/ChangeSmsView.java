/*
 * A row with a switch that never stays on. Tapping the row or the switch asks the listener for a
 * change-SMS action and then unchecks the switch, and drag moves on the switch are swallowed.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.torvevex.android.R;
import com.rey.material.widget.Switch;

public class ChangeSmsView extends RelativeLayout {

    public interface ChangeSmsListener {
        void onChangeSmsRequested();
    }

    protected ChangeSmsListener listener = null;

    public ChangeSmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void onBodyClicked(View button) {
        if (listener != null) {
            listener.onChangeSmsRequested();
        }
        // This runs even with no listener, so the switch returns to off after every click.
        changeSmsSwitch.setChecked(false);
    }

    /**
     * Returning true consumes only ACTION_MOVE. Down and up still reach the switch, so a tap still
     * produces a click.
     */
    private static boolean isMoveEvent(View v, MotionEvent event) {
        return event.getActionMasked() == MotionEvent.ACTION_MOVE;
    }

    public View body;
    public Switch changeSmsSwitch;

    public void initViews(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.widget_change_sms, this, true);
        body = rootView.findViewById(R.id.body);
        changeSmsSwitch = (Switch) rootView.findViewById(R.id.changeSmsSwitch);
        View.OnClickListener listener = this::onBodyClicked;
        body.setOnClickListener(listener);
        changeSmsSwitch.setOnClickListener(listener);
        // ignore move events so user cannot override the switch
        changeSmsSwitch.setOnTouchListener(ChangeSmsView::isMoveEvent);
    }

    public void setViewListener(ChangeSmsListener listener) {
        this.listener = listener;
    }
}
