package com.torvevex.android.ui.activities;

import app.db.SmsDao;
import app.db.HistoryDbHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.core.AppCore;
import app.core.PreferenceStore;
import app.core.SyncHelper;
import app.core.AdManager;

import app.util.EmptyAction;
import app.util.AnalyticsTracker;

import rx.functions.Action0;

import api.ApiClient;

import app.ui.base.FragmentHostActivity;

import com.google.android.ump.FormError;

import app.ui.binding.ActivityTutorialBinding;

public class TutorialActivity extends FragmentHostActivity {

    public static String ACTION_PROGRESS          = "com.torvevex.android.ui.activities.TutorialActivity.ACTION_PROGRESS";
    public static String ACTION_PROGRESS_EXTRA    = "com.torvevex.android.ui.activities.TutorialActivity.ACTION_PROGRESS_EXTRA";

    private ActivityTutorialBinding binding;

    private BroadcastReceiver receiver;

    private boolean loadingFinished = false;

    /**
     * SyncComplete can arrive more than once and each time reaches loadProgressAndFinish, so this
     * guard keeps runSetup to a single run.
     */
    private void finishLoadingOnce() {
        if (loadingFinished) {
            return;
        }
        loadingFinished = true;

        runSetup();
    }

    private void openMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    private void runSetup() {
        // Both callbacks end in completeTutorial, so whichever one fires closes the tutorial.
        AdManager.requestConsent(this, () -> completeTutorial(), this::onSetupResult);
    }

    private void completeTutorial() {
        if (App.getAppComponent().isNewUser()) {
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.IS_NEW_USER, false);
        }
        openMainActivity();
    }

    /**
     * Counts whole days by integer division and is stale only above 6. E.g. 6 days 23 h gives 6
     * (not stale), and 7 days gives stale. A last sync of 0 is always stale.
     */
    private boolean isSyncStale() {
        long lastSync = App.getAppComponent().getLastNumbersSync();
        long currentTime = System.currentTimeMillis();
        long daysSinceSync = (currentTime - lastSync) / (1000L * 60 * 60 * 24);
        return daysSinceSync > 6L;
    }

    private void onSetupResult(FormError result) {
        completeTutorial();
    }

    private void loadProgressAndFinish() {
        ApiClient.getInstance().loadBans()
                .finallyDo(new Action0() {
                    @Override
                    public void call() {
                        binding.tvPercentage.setText(getString(R.string.loading_progress_format, 100));

                        finishLoadingOnce();
                    }
                })
                .subscribe(EmptyAction.create());
    }

    private void syncContacts() {
        if (isSyncStale()) {
            // Merges up to 50 recent call numbers and 50 recent SMS numbers into a set, which
            // drops duplicates. "Privatenumber", empty and null entries are then removed, leaving
            // at most 100 numbers.
            Set<String> hs = new HashSet<>(HistoryDbHelper.getInstance().getRecentNumbers(50));
            hs.addAll(SmsDao.getInstance().getRecentNumbers(50));
            hs.remove("Privatenumber");
            hs.remove("");
            hs.remove(null);

            ArrayList<String> numbers = new ArrayList<String>(hs);

            ApiClient.getInstance().loadPersonsByPhones(numbers)
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            App.getAppComponent().setLastNumbersSync(System.currentTimeMillis());

                            loadProgressAndFinish();
                        }
                    })
                    .subscribe();
        } else {
            loadProgressAndFinish();
        }
    }

    /**
     * Back is swallowed, so the tutorial cannot be left until setup opens MainActivity.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first-open flag is cleared and logged once.
        if (App.getAppComponent().isFirstOpenMain()) {
            App.getAppComponent().putBoolean(PreferenceStore.PrefKey.FIRST_OPEN_MAIN, false);
            AnalyticsTracker.logSelectContent(PreferenceStore.PrefKey.FIRST_OPEN_MAIN.name());
        }

        // A token upload is scheduled whenever no FCM token is stored.
        if (TextUtils.isEmpty(App.getAppComponent().getFcmTokenValue())) {
            AppCore.getInstance().scheduleTokenUpload();
        }

        binding = ActivityTutorialBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.tvPercentage.setText(getString(R.string.loading_progress_format, 0));
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // SyncComplete starts the contact sync. A progress broadcast updates the
                // percentage, defaulting to 0 when the extra is missing.
                if(action.equals("com.torvevex.android.managers.SyncManager.SyncComplete")){
                    syncContacts();
                }
                if (action.equals(ACTION_PROGRESS)) {
                    int extra = intent.getIntExtra(ACTION_PROGRESS_EXTRA, 0);
                    binding.tvPercentage.setText(getString(R.string.loading_progress_format, extra));
                }
            }
        };
        binding.logoAnimView.playAnimation();
    }

    @Override
    protected void onDestroy() {
        binding.logoAnimView.releasePlayer();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // LocalBroadcastManager is a single instance regardless of which context is passed, so
        // this removes both registrations made in onResume. Broadcasts sent while paused are
        // missed.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(receiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter("com.torvevex.android.managers.SyncManager.SyncComplete"));
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(receiver, new IntentFilter(ACTION_PROGRESS));

        // A sync starts on every resume, and its SyncComplete broadcast drives the rest of the
        // loading flow.
        SyncHelper.startSync(getApplicationContext());
    }
}
