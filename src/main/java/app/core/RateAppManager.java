/*
 * Decides when to ask the user to rate the app, and runs the flow that follows, through a lazily
 * created singleton holding at most one open RateDialog. maybeShowRate asks for the first time
 * once a day has passed since install, and after that whenever the stored next-rate time has
 * passed. The dialog's listener either refreshes the hosting activity, or on a good rating opens
 * the store page or starts the Play in-app review flow. postponeRating moves the next ask 180 days
 * ahead.
 */
package app.core;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.google.android.play.core.review.ReviewInfo;
import com.torvevex.android.App;
import com.torvevex.android.ui.activities.DialerActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PersonActivity;

import app.dialogs.RateDialog;

import app.util.ActivityNavigator;
import app.util.DeviceInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

public class RateAppManager {

    private static volatile RateAppManager instance;
    private ReviewManager reviewManager;
    /**
     * Non-null while a dialog is up, which stops showRateDialog from opening a second one. Every
     * listener callback clears it, and so does a failed show.
     */
    private RateDialog reviewDialog;

    private RateAppManager() {
    }

    public static RateAppManager getInstance() {
        if (instance == null) {
            synchronized (RateAppManager.class) {
                if (instance == null) {
                    instance = new RateAppManager();
                }
            }
        }
        return instance;
    }

    private void onReviewFlowComplete(Activity activity, Task<ReviewInfo> task) {
        // When the review flow request fails, the store page is opened instead. The outcome of
        // launchReviewFlow is not checked.
        if (task.isSuccessful()) {
            ReviewInfo reviewInfo = task.getResult();
            reviewManager.launchReviewFlow(activity, reviewInfo);
        } else {
            ActivityNavigator.openStorePage(activity);
        }
    }

    private void showRateDialog(Activity activity, FragmentManager fragmentManager) {
        if (reviewDialog != null) {
            return;
        }
        reviewDialog = RateDialog.newInstance(new RateDialog.RateDialogListener() {
            @Override
            public void onRateClicked() {
                refreshActivity(activity);
                reviewDialog = null;
            }

            @Override
            public void onGoodRating() {
                // Huawei builds go to the store page instead of the Play in-app review.
                if (DeviceInfo.isHuaweiBuild(activity)) {
                    ActivityNavigator.openStorePage(activity);
                } else {
                    requestInAppReview(activity);
                }
                reviewDialog = null;
            }

            @Override
            public void onDismiss() {
                reviewDialog = null;
            }
        });
        try {
            reviewDialog.show(fragmentManager, "rate_dialog");
        } catch (Exception e) {
            e.printStackTrace();
            reviewDialog = null;
        }
    }

    private void requestInAppReview(Activity activity) {
        ReviewManager manager = ReviewManagerFactory.create(activity);
        // The manager is kept so that onReviewFlowComplete launches the flow from the same manager
        // that produced the ReviewInfo.
        reviewManager = manager;
        manager.requestReviewFlow().addOnCompleteListener(task -> onReviewFlowComplete(activity, task));
    }

    private void refreshActivity(Activity activity) {
        // Activities of any other type get no refresh.
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).showRatePrompt();
        } else if (activity instanceof PersonActivity) {
            ((PersonActivity) activity).animateRateThanksOut();
        } else if (activity instanceof DialerActivity) {
            ((DialerActivity) activity).animateRateThanks();
        }
    }

    public void postponeRating() {
        // 15552000000 ms is 180 × 86400000, so 180 days. The delay below, 604800000 ms, is 7 days.
        long sixMonths = 15552000000L;
        long nextTime = System.currentTimeMillis() + sixMonths;
        App.getAppComponent().setNextRateTime(nextTime);
        App.getAppComponent().setRateAppDelay(604800000L);
    }

    public void maybeShowRate(Activity activity, FragmentManager fragmentManager) {
        long now = System.currentTimeMillis();
        long installTime = App.getAppComponent().getInstallTime();
        if (installTime <= 0) {
            // A missing install time is backdated by exactly one day, so the first-ask check
            // passes at once: now − installTime = 86400000, which is at least 86400000.
            installTime = now - 86400000L;
            App.getAppComponent().putLong(PreferenceStore.PrefKey.INSTALL_TIME, installTime);
        }

        boolean shouldShow = false;
        boolean firstAsk = !App.getAppComponent().isRateQuestion();
        if (firstAsk) {
            if (now - installTime >= 86400000L) {
                // The flag is written before the dialog is shown, so even a failed show counts as
                // the first ask.
                App.getAppComponent().putBoolean(PreferenceStore.PrefKey.RATE_QUESTION, true);
                shouldShow = true;
            }
        } else {
            // Later asks depend only on the stored next-rate time, which postponeRating and
            // SettingsHelper.resetDefaults move forward.
            if (now >= App.getAppComponent().getNextRateTime()) {
                shouldShow = true;
            }
        }
        if (shouldShow) {
            showRateDialog(activity, fragmentManager);
        }
    }
}
