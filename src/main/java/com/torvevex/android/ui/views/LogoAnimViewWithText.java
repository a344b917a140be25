/*
 * Plays the logo animation and, 3 seconds after startLoading, animates the height of
 * binding.clText to match binding.clPlaceholder. The binding is inflated only when the context is
 * neither ChatActivity nor MessengerActivity; inside those two the view stays empty. startLoading
 * returns the Rx timer subscription so the caller can cancel the height change, and stopLoading
 * releases the video player.
 */
package com.torvevex.android.ui.views;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.MessengerActivity;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import app.ui.binding.LayoutLogoAnimWithTextBinding;

public class LogoAnimViewWithText extends ConstraintLayout {

    private LayoutLogoAnimWithTextBinding binding;

    public LogoAnimViewWithText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        if(context instanceof ChatActivity || context instanceof MessengerActivity){

        }else{
            binding = LayoutLogoAnimWithTextBinding.inflate(LayoutInflater.from(context), this, true);
        }
    }

    /**
     * Changes only the height field of the existing params, and requestLayout then applies it.
     */
    private void applyAnimatedHeight(ValueAnimator it) {
        int val = (int) it.getAnimatedValue();
        ViewGroup.LayoutParams layoutParams = binding.clText.getLayoutParams();
        layoutParams.height = val;
        binding.clText.requestLayout();
    }

    private void onTimerTick(Long it) {
        // Any exception from starting the animation is swallowed, which leaves the text block at
        // its current height.
        try {
            animateHeight();
        } catch (Throwable ignored) {
        }
    }

    private void animateHeight() {
        // Runs from clText's current height to the placeholder's measured height over 500 ms, for
        // example from 0 to 120 px, eased in and out by the set's interpolator.
        ValueAnimator vas = ValueAnimator
                .ofInt(binding.clText.getHeight(),
                        binding.clPlaceholder.getMeasuredHeight())
                .setDuration(500);
        vas.addUpdateListener(this::applyAnimatedHeight);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(vas);
        animatorSet.start();
    }

    public Subscription startLoading(){
        binding.logoAnimView.playAnimation();
        // The wait runs on the io scheduler and the tick is handled on the main thread; errors and
        // completion go to empty handlers.
        return Observable.timer(3000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                        it -> {
                            onTimerTick(it);
                        }, LogoAnimViewWithText::onError, LogoAnimViewWithText::onComplete
                );
    }

    public void stopLoading(){
        binding.logoAnimView.releasePlayer();
    }

    private static void onError(Throwable e) {
    }

    private static void onComplete() {
    }
}
