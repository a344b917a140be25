/*
 * Lays out an incoming-call row. A middle view requests an SMS, a red side button ends the call
 * and a green call-start button calls onHideRequested. The switch-buttons preference, read at
 * construction, decides which side each of the two takes. Each button's glow layout is recolored
 * with it, so the glow always matches the button. applyButtonTheme restyles only the middle view,
 * so unlike the one-button row this view keeps no record of the current order. Clicks go straight
 * to actionsListener, which must be set before any tap.
 */
package com.torvevex.android.dialer.ui.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

import app.ui.binding.DialerAnswerTwoButtonBinding;

public class ActionsTwoButtonView extends ConstraintLayout {

    private DialerAnswerTwoButtonBinding binding;
    private InCallActivity.ActionsListener actionsListener;

    public ActionsTwoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        binding = DialerAnswerTwoButtonBinding.inflate(LayoutInflater.from(context), this, true);
        binding.actionMiddleView.setOnClickListener(this::onRootClick);
        boolean isButtonSwapped = App.getAppComponent().isDialerSwitchButtons();
        updateButtonStyles(isButtonSwapped);
    }

    private void onRootClick(View v) {
        actionsListener.onSmsRequested();
    }

    /**
     * onAnswerClick and onReplyClick both call onHideRequested; each is the green button's
     * handler, in the swapped and the default order respectively.
     */
    private void onAnswerClick(View v) {
        actionsListener.onHideRequested();
    }

    private void onEndCallClick(View v) {
        actionsListener.onEndRequested();
    }

    private void onDeclineClick(View view) {
        actionsListener.onEndRequested();
    }

    private void onReplyClick(View view) {
        actionsListener.onHideRequested();
    }

    /**
     * Example: with isSwapped false, the start button is red with ic_call_end and a red left glow,
     * and the end button is green with a green right glow; true mirrors both.
     */
    public void updateButtonStyles(boolean isSwapped) {
        if (isSwapped) {
            binding.actionStartView.setOnClickListener(this::onAnswerClick);
            binding.actionEndView.setOnClickListener(this::onEndCallClick);

            binding.actionStartView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_green));
            binding.actionStartView.setImageResource(R.drawable.ic_call_start);
            binding.leftLayout.setBackgroundResource(R.drawable.bg_dialer_glow_green);

            binding.actionEndView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_red));
            binding.actionEndView.setImageResource(R.drawable.ic_call_end);
            binding.rightLayout.setBackgroundResource(R.drawable.bg_dialer_glow_red);
        } else {
            binding.actionStartView.setOnClickListener(this::onDeclineClick);
            binding.actionEndView.setOnClickListener(this::onReplyClick);

            binding.actionStartView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_red));
            binding.actionStartView.setImageResource(R.drawable.ic_call_end);
            binding.leftLayout.setBackgroundResource(R.drawable.bg_dialer_glow_red);

            binding.actionEndView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_dialer_action_button_green));
            binding.actionEndView.setImageResource(R.drawable.ic_call_start);
            binding.rightLayout.setBackgroundResource(R.drawable.bg_dialer_glow_green);
        }
    }

    /**
     * Uses the same mapping as the one-button row: 1 gives white with a black tint, 2 gives
     * alpha_20 with white, and any other value gives the color background with white.
     */
    public void applyButtonTheme(int themeID) {
        int backgroundRes = R.drawable.bg_dialer_action_button_color;
        if (themeID == 1) backgroundRes = R.drawable.bg_dialer_action_button_white;
        else if (themeID == 2) backgroundRes = R.drawable.bg_dialer_action_button_alpha_20;

        int colorFilter = ContextCompat.getColor(getContext(), themeID == 1 ?
                R.color.black : R.color.white);

        // SRC_IN replaces the icon's colors with the tint and keeps the icon's alpha shape.
        binding.actionMiddleView.setColorFilter(colorFilter, PorterDuff.Mode.SRC_IN);
        binding.actionMiddleView.setBackgroundResource(backgroundRes);
    }

    public void setActionsListener(InCallActivity.ActionsListener actionsListener){
        this.actionsListener = actionsListener;
    }
}
