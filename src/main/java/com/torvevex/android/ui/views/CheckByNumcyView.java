/*
 * A panel for one checked phone number that reports button taps to an ActionListener, using the
 * values stored by setCheckedNumber. All six buttons share one click listener, which dispatches by
 * view id. The block button flips the local blocked flag and its icon before it reports the new
 * state. The switch reads and writes a daily over-limit search setting through the app's settings
 * and component. Until setCheckedNumber runs, the listener receives null strings, zero scores and
 * zero time.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvevex.android.App;
import com.torvevex.android.R;

import databinding.ViewCheckByNumcyBinding;

import java.util.ArrayList;
import java.util.List;


import rx.Subscription;

public class CheckByNumcyView extends ConstraintLayout {

    private ViewCheckByNumcyBinding binding;
    /**
     * These hold the defaults null, 0 and false until setCheckedNumber assigns them.
     */
    private String name, number;
    private int minScore, maxScore;
    private long checkTime;
    private boolean isBlocked;
    private List<Subscription> subscriptions = new ArrayList<>();
    private ActionListener listener;

    public interface ActionListener {
        void onSendMessage(String number);

        void onAddContact(String number, String name);

        void onShowProfile(String number, String name);

        void onReportSpam(int minScore, int maxScore, String number, long checkTime);

        void onToggleBlock(boolean isEnabled, String number);

        void onOpenSettings();
    }

    public CheckByNumcyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        binding = ViewCheckByNumcyBinding.inflate(LayoutInflater.from(context), this, true);
        // The buttons share one listener, which tells them apart by view id.
        binding.blockButton.setOnClickListener(clickListener);
        binding.profileButton.setOnClickListener(clickListener);
        binding.messageButton.setOnClickListener(clickListener);
        binding.addContactButton.setOnClickListener(clickListener);
        binding.reportSpamButton.setOnClickListener(clickListener);
        binding.settingsButton.setOnClickListener(clickListener);
        // Consumes clicks on the background so they do not reach views below
        binding.getRoot().setOnClickListener(v -> {
        });
        // The switch is set from settings before its change listener is attached, so this first
        // setChecked writes nothing back.
        binding.enabledSwitch.setChecked(App.getSettings().isTodayOverlimitSearch());
        binding.enabledSwitch.setOnCheckedChangeListener((view, isChecked) -> App.getAppComponent().setTodayOverlimitSearch(isChecked));
        // Offsets the content by the status bar height so it starts below the bar.
        binding.statusBarGuideline.setGuidelineBegin(getStatusBarHeight());
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * The checked number whose values the buttons report to the listener.
     */
    public void setCheckedNumber(String number, String name, int minScore, int maxScore, long checkTime, boolean isBlocked) {
        this.number = number;
        this.name = name;
        this.minScore = minScore;
        this.maxScore = maxScore;
        this.checkTime = checkTime;
        this.isBlocked = isBlocked;
        updateBlockIcon();
    }

    private void updateBlockIcon() {
        // While the number is blocked, the button shows the unblock icon.
        binding.blockButton.setImageResource(isBlocked ? R.drawable.icon_unblock : R.drawable.ic_block_24);
    }

    View.OnClickListener clickListener = view -> {
        // With no listener, every tap is ignored, and the block button then does not flip its
        // state either.
        if (listener == null) return;
        if (view.getId() == binding.profileButton.getId()) {
            listener.onShowProfile(number, name);
        } else if (view.getId() == binding.blockButton.getId()) {
            // The flag flips first so the listener gets the new state: when isBlocked is false, a
            // tap sends true.
            toggleBlocked();
            listener.onToggleBlock(isBlocked, number);
        } else if (view.getId() == binding.messageButton.getId()) {
            listener.onSendMessage(number);
        } else if (view.getId() == binding.addContactButton.getId()) {
            listener.onAddContact(number, name);
        } else if (view.getId() == binding.reportSpamButton.getId()) {
            listener.onReportSpam(minScore, maxScore, number, checkTime);
        } else if (view.getId() == binding.settingsButton.getId()) {
            listener.onOpenSettings();
        }
    };

    private void toggleBlocked() {
        isBlocked = !isBlocked;
        updateBlockIcon();
    }

    private int getStatusBarHeight() {
        if (getResources() != null) {
            // Looks up the platform dimension by name; an id of 0 means it was not found.
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                return getResources().getDimensionPixelSize(resourceId);
            }
        }
        // Fallback of 25dp turned into pixels: at density 2.0 this gives 50px.
        return (int) (25 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels every subscription and drops the listener. The binding (this view's own
        // children) stays, so a view attached again still handles its clicks.
        for (Subscription sub : subscriptions) {
            sub.unsubscribe();
        }
        subscriptions.clear();
        listener = null;
        super.onDetachedFromWindow();
    }
}
