/*
 * Shows the in-call action row: a middle button that requests hiding and two side buttons, one
 * ending the call and one requesting an SMS. The switch-buttons preference, read once in initView
 * during construction, decides which side each of them takes. updateButtonStyles can later apply
 * another order and records it in isSwapped, so applyButtonTheme styles whichever side currently
 * holds the message button. Every click handler calls actionsListener directly, so
 * setActionsListener must run before the user can tap.
 */
package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

import app.ui.binding.DialerAnswerOneButtonBinding;

public class ActionsOneButtonView extends ConstraintLayout {

    private DialerAnswerOneButtonBinding binding;
    private InCallActivity.ActionsListener actionsListener;
    /**
     * True when the message button sits on the start side and end-call on the end side; only
     * updateButtonStyles sets it.
     */
    private boolean isSwapped;

    public ActionsOneButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DialerAnswerOneButtonBinding.inflate(LayoutInflater.from(context), this, true);
        binding.actionMiddle.setOnClickListener(this::onRootClick);
        boolean isButtonSwapped = App.getAppComponent().isDialerSwitchButtons();
        updateButtonStyles(isButtonSwapped);
    }

    private void onRootClick(View v) {
        actionsListener.onHideRequested();
    }

    private void onMessageClick(View v) {
        actionsListener.onSmsRequested();
    }

    /**
     * onEndCallClick and onDeclineClick both end the call, one for each button order;
     * onMessageClick and onReplyClick pair the same way for SMS.
     */
    private void onEndCallClick(View v) {
        actionsListener.onEndRequested();
    }

    private void onDeclineClick(View view) {
        actionsListener.onEndRequested();
    }

    private void onReplyClick(View view) {
        actionsListener.onSmsRequested();
    }

    /**
     * Rebinds both listeners and both drawables together, so each side's icon always matches its
     * action; for example, with isSwapped false, actionStart shows ic_call_end on red and ends the
     * call.
     */
    public void updateButtonStyles(boolean isSwapped) {
        this.isSwapped = isSwapped;
        if (isSwapped) {
            binding.actionStart.setOnClickListener(this::onMessageClick);
            binding.actionEnd.setOnClickListener(this::onEndCallClick);

            binding.actionEnd.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_red));
            binding.actionEnd.setImageResource(R.drawable.ic_call_end);

            binding.actionStart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_alpha_20));
            binding.actionStart.setImageResource(R.drawable.ic_dialer_message);
        } else {
            binding.actionStart.setOnClickListener(this::onDeclineClick);
            binding.actionEnd.setOnClickListener(this::onReplyClick);

            binding.actionEnd.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_alpha_20));
            binding.actionEnd.setImageResource(R.drawable.ic_dialer_message);

            binding.actionStart.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_red));
            binding.actionStart.setImageResource(R.drawable.ic_call_end);
        }
    }

    /**
     * Theme 1 gives the white background with a black tint, 2 the alpha_20 background with white,
     * and any other value the color background with white. Only the message side is restyled, so
     * the red end-call button keeps its look.
     */
    public void applyButtonTheme(int themeID) {
        int backgroundRes = R.drawable.bg_dialer_action_button_color;
        if (themeID == 1) backgroundRes = R.drawable.bg_dialer_action_button_white;
        else if (themeID == 2) backgroundRes = R.drawable.bg_dialer_action_button_alpha_20;

        int colorFilter = ContextCompat.getColor(getContext(), themeID == 1 ?
                R.color.black : R.color.white);

        if (isSwapped) {
            binding.actionStart.setColorFilter(colorFilter);
            binding.actionStart.setBackgroundResource(backgroundRes);
        } else {
            binding.actionEnd.setColorFilter(colorFilter);
            binding.actionEnd.setBackgroundResource(backgroundRes);
        }
    }

    public void setActionsListener(InCallActivity.ActionsListener actionsListener){
        this.actionsListener = actionsListener;
    }
}
