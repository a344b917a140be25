/*
 * Wraps a LogoAnimView with a spinner and a description line for a waiting state. reset releases
 * the video player, clears the text and shows the spinner, and setWaitingText then swaps the
 * spinner for a formatted message.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.R;

import app.ui.binding.ProgressAfterLoginErrorBinding;

public class LogoAnimViewProgress extends ConstraintLayout {

    private ProgressAfterLoginErrorBinding binding;

    public LogoAnimViewProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ProgressAfterLoginErrorBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void showSpinner(){
        binding.layoutProgressBar.setVisibility(VISIBLE);
    }

    public void hideSpinner(){
        binding.layoutProgressBar.setVisibility(GONE);
    }

    public void playAnimation(){
        // If reset released the player, the inner view builds a new one before playing.
        binding.logoAnimView.playAnimation();
    }

    public void reset(){
        binding.description.setText("");
        binding.logoAnimView.releasePlayer();
        showSpinner();
    }

    public void setWaitingText(String chunk){
        if(binding.layoutProgressBar.getVisibility() != GONE){
            hideSpinner();
        }
        // The chunk is placed into the auth_check_waiting format string.
        binding.description.setText(String.format(getResources().getString(R.string.auth_check_waiting), chunk));
    }
}
