/*
 * Holds two in-memory flags behind a lazily created singleton, plus static helpers that store
 * numcy balance and quest values in the app component and announce them by local broadcast.
 * updateNumcyState stores the balance, a sync timestamp and a fetched marker, broadcasts the
 * update, and then marks the controller as over limit. loadRewards sends an enable or disable
 * over-limit request. The two broadcast methods send fixed intent actions that receivers must
 * register under the same strings.
 */
package app.core;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;

import com.torvevex.android.App;

import api.ApiClient;

import app.util.EmptyAction;

public class NumcyController {

    private static volatile NumcyController instance = null;
    private boolean playAllowed = false;
    /**
     * Set to true by updateNumcyState after every balance update, and readable through
     * isOverLimit.
     */
    private boolean overLimit = false;

    public static void broadcastOverlimitEnabled() {
        Intent intent = new Intent("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED");
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
    }

    public static void broadcastOverlimitDisabled() {
        Intent intent = new Intent("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED");
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(intent);
    }

    public static NumcyController getInstance() {
        if (instance == null) {
            synchronized (NumcyController.class) {
                if (instance == null) {
                    instance = new NumcyController();
                }
            }
        }
        return instance;
    }

    public boolean isOverLimit() {
        return overLimit;
    }

    public boolean isPlayAllowed() {
        return playAllowed;
    }

    public void setOverLimit(boolean overLimit) {
        this.overLimit = overLimit;
    }

    /**
     * One of two API observables is chosen by the flag, and the request is sent only when it is
     * subscribed. Each emitted value goes to the action from EmptyAction.create().
     */
    public static void loadRewards(boolean isEnabled) {
        (isEnabled ? ApiClient.getInstance().enableOverlimit() : ApiClient.getInstance().disableOverlimit())
                .subscribe(EmptyAction.create());
    }

    public static void updateNumcyState(int numcyCount) {
        // All values are stored before the broadcast goes out, so receivers that read the app
        // component see the new balance and timestamp.
        App.getAppComponent().setNumcyBalance(numcyCount);
        App.getAppComponent().setNumcyLastSyncBalance(System.currentTimeMillis());
        App.getAppComponent().setNumcyBalanceFetched();
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_NUMCY_UPDATE"));
        getInstance().setOverLimit(true);
    }

    public static void setPlayGame(int playBalance) {
        // The value is stored before the change broadcast, for the same reason as in
        // updateNumcyState.
        App.getAppComponent().setShowNumcyQuest(playBalance);
        LocalBroadcastManager.getInstance(AppCore.getInstance().getContext()).sendBroadcast(new Intent("PreferencesFragment.ACTION_NUMCY_PLAY_GAME_CHANGE"));
    }
}
