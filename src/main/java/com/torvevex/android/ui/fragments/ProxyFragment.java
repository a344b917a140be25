/*
 * Acts as a routing splash screen that decides which activity to start after launch.
 * openNextScreen is the single entry point, reached from the retry button, local connectivity
 * broadcasts and the DomainResolver callback; the broadcast receiver and callback are registered
 * in onResume and removed in onPause. With the start flag set, routing happens at once using the
 * current online state; otherwise the splash is held for at least one second while the network
 * state is watched, and the offline view is shown when disconnected. openMainScreen chooses intro,
 * registration, tutorial or main activity from the stored profile id, intro state and sync state,
 * copying notification extras into the main activity intent.
 */
package com.torvevex.android.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.IntroActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.RegistrationActivity;
import com.torvevex.android.ui.activities.TutorialActivity;
import com.torvevex.android.ui.views.LogoAnimViewWithText;

import java.util.concurrent.TimeUnit;

import app.core.DomainResolver;
import app.core.EventFactory;
import app.core.SyncHelper;

import app.util.AppPrefs;
import app.util.DeviceInfo;
import app.util.EmptyAction;
import app.util.NetworkUtils;
import app.util.ViewVisibility;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;

public class ProxyFragment extends SubscriptionFragment {
    public static final String TAG = ProxyFragment.class.getSimpleName();

    /**
     * Read from the fragment arguments in onCreate; true means skip the one-second wait and route
     * immediately.
     */
    private boolean startActivityExtra;

    /**
     * These views are only assigned in onCreateView, so they are null before the view exists.
     */
    public View torvevexSplashView;
    public View torvevexOfflineView;
    public View retryView;
    private ImageView logoImage;
    private LogoAnimViewWithText logoAnimView;

    /**
     * Any local connectivity broadcast retries routing; it is registered only between onResume and
     * onPause.
     */
    private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            openNextScreen();
        }
    };

    private void onRetryClick(View view) {
        openNextScreen();
    }

    /**
     * Use this factory rather than the constructor, because onCreate reads the flag from the
     * arguments and would fail if none were set.
     */
    public static ProxyFragment newInstance(boolean startActivityExtra) {
        ProxyFragment f = new ProxyFragment();
        Bundle b = new Bundle();
        b.putBoolean("com.torvevex.android.ui.fragments.ProxyFragment.START_ACTIVITY_EXTRA", startActivityExtra);
        f.setArguments(b);
        return f;
    }

    private void openNextScreen() {
        if (startActivityExtra) {
            openMainScreen(NetworkUtils.isOnline());
        } else {
            // Each call adds a new subscription, so repeated triggers (retry, broadcasts, resolver
            // callbacks) can have several waits running at once.
            addSubscription(
                    waitForConnection()
                            .doOnNext(connected -> {
                                // This runs for every emission, so a later connection change can
                                // switch back to the offline view or start the next activity
                                // again.
                                if (!connected) {
                                    ViewVisibility.show(torvevexOfflineView);
                                    ViewVisibility.hide(torvevexSplashView);
                                } else {
                                    openMainScreen(true);
                                }
                            }).subscribe(EmptyAction.create())
            );
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here and clearing the resolver listener stops background events from
        // navigating while the fragment is not visible.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);
        // Очищаем callback при паузе
        DomainResolver.getInstance().registerListener(null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Регистрируем локальный receiver для обновлений сети
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver,
                new IntentFilter("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION"));

        // Регистрируем callback, повторяющий переход на следующий экран
        DomainResolver.getInstance().registerListener(this::openNextScreen);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The logo animation starts once the view exists and is stopped again in onDestroyView
        // before the view is torn down.
        addSubscription(logoAnimView.startLoading());
    }

    @Override
    public void onDestroyView() {
        logoAnimView.stopLoading();
        super.onDestroyView();
    }

    /**
     * Resets the screen to splash mode, then combines the online stream with a single one-second
     * timer. combineLatest emits only after both have emitted, so if online arrives at 200 ms the
     * first value appears at 1000 ms; after that each new online value is passed straight through,
     * and the timer value is ignored. Results are delivered on the main thread so callers can
     * touch views.
     */
    public Observable<Boolean> waitForConnection() {
        ViewVisibility.hide(torvevexOfflineView);
        ViewVisibility.show(torvevexSplashView);

        // Показываем заставку не меньше секунды, затем отдаём состояние сети
        return Observable.combineLatest(NetworkUtils.observeOnline(), Observable.timer(1000, TimeUnit.MILLISECONDS), new Func2<Boolean, Long, Boolean>() {
            @Override
            public Boolean call(Boolean connected, Long aLong) {
                return connected;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    public void openMainScreen(boolean online) {
        // A stored profile id of zero or below takes the intro or registration branch; a positive
        // id takes the tutorial or main branch.
        if (AppPrefs.getOwnProfileId() <= 0) {
            // Intro states below 2 always show the intro, regardless of network; only after that
            // is connectivity checked before registration.
            if (App.getAppComponent().getIntroState() < 2) {
                getActivity().startActivity(new Intent(getContext(), IntroActivity.class));
            } else {
                if (!online) {
                    ViewVisibility.show(torvevexOfflineView);
                    ViewVisibility.hide(torvevexSplashView);
                } else {
                    Intent registrationIntent = new Intent(getContext(), RegistrationActivity.class);

                    // Any error while reading the launching intent's data is swallowed, so
                    // registration still starts, just without the login action.
                    try {
                        Uri data = getActivity().getIntent().getData();

                        if (data != null) {
                            String url = data.toString();
                            // Matches any URI whose text contains /login, or the exact login
                            // scheme string, and marks the registration intent with the login
                            // action.
                            if (
                                    url.contains("/login") ||
                                            url.equals("torvevex://login")
                            ) {
                                registrationIntent.setAction("torvevex://login");
                            }
                        }
                    } catch (Throwable ignored) {
                    }

                    getActivity().startActivity(registrationIntent);
                }
            }
        } else {
            // Without a completed sync the tutorial is shown instead, and none of the notification
            // extras are forwarded.
            if (SyncHelper.hasSynced()) {
                Intent mainActivityIntent = new Intent(getContext(), MainActivity.class);

                if (getActivity().getIntent().getExtras() != null) {
                    Bundle bundle = getActivity().getIntent().getExtras();
                    // Each notification key comes from a string resource, and its value is cast to
                    // String, so a non-String value under one of these keys throws
                    // ClassCastException.
                    String info = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_info));
                    String profile = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_my_profile));
                    String calls = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_calls));
                    String sms = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_sms));
                    String contacts = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_contacts));
                    String purchases = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_additional));
                    String paywall = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_paywall));
                    String profilePaywall = (String) getActivity().getIntent().getExtras().get(getString(R.string.notification_custom_my_profile_paywall));
                    if (!TextUtils.isEmpty(info)) {
                        // Records an event carrying the info text before forwarding it to the main
                        // activity.
                        EventFactory.recordSimpleEvent(102, info);
                        mainActivityIntent.putExtra("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA", info);
                    }
                    // The forwarded value is the bundle's boolean under the profile key, so a
                    // notification with only the profile string and no boolean key forwards false.
                    if (!TextUtils.isEmpty(profile) || bundle.containsKey("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE")) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE",
                                bundle.getBoolean("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE"));
                    }
                    if (!TextUtils.isEmpty(calls)) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_CALLS", true);
                    }
                    if (!TextUtils.isEmpty(sms)) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_SMS", true);
                    }
                    if (!TextUtils.isEmpty(contacts)) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_CONTACTS", true);
                    }
                    // A non-null value under the purchases key counts regardless of its type or
                    // contents; the forwarded extra is always true.
                    if (!TextUtils.isEmpty(purchases) || bundle.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES") != null) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PURCHASES", true);
                    }

                    if (!TextUtils.isEmpty(paywall)) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PAYWALL", true);
                    }

                    if (!TextUtils.isEmpty(profilePaywall)) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_MY_PROFILE_PAYWALL", true);
                    }

                    // Forwarded only when the key exists, keeping its original boolean value.
                    if (bundle.containsKey("extra_spy_tab")) {
                        mainActivityIntent.putExtra("extra_spy_tab", bundle.getBoolean("extra_spy_tab"));
                    }

                    if (bundle.containsKey("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE")) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_PROFILE", true);

                        // The target number is forwarded only when non-empty; without it the
                        // open-profile flag is still set.
                        String targetNumber = bundle.getString("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER");

                        if (!TextUtils.isEmpty(targetNumber)) {
                            mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.TARGET_NUMBER", targetNumber);

                            String extraSource = bundle.getString("extra_source");

                            // A missing or empty source defaults to PUSH so the main activity
                            // always gets a source with a target number.
                            if (TextUtils.isEmpty(extraSource)) {
                                mainActivityIntent.putExtra("extra_source", "PUSH");
                            } else {
                                mainActivityIntent.putExtra("extra_source", extraSource);
                            }
                        }
                    }

                    // Like the purchases check, presence of any non-null value becomes a true
                    // extra.
                    if (bundle.get("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA") != null) {
                        mainActivityIntent.putExtra("com.torvevex.android.managers.PreferencesFragment.OPEN_PREFS_EXTRA", true);
                    }

                    if (bundle.get("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY") != null) {
                        mainActivityIntent.putExtra("com.torvevex.android.ui.fragments.MainFragment.OPEN_BUY_NUMCY", true);
                    }
                }

                getActivity().startActivity(mainActivityIntent);
            } else {
                getActivity().startActivity(new Intent(getContext(), TutorialActivity.class));
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the key is absent; getArguments() is assumed non-null, which
        // holds only when the fragment comes from newInstance.
        startActivityExtra = getArguments().getBoolean("com.torvevex.android.ui.fragments.ProxyFragment.START_ACTIVITY_EXTRA", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_proxy, container, false);

        torvevexSplashView = view.findViewById(R.id.torvevexSplashView);
        torvevexOfflineView = view.findViewById(R.id.torvevexOfflineView);
        retryView = view.findViewById(R.id.retryView);

        // Looked up from the top of the inflated hierarchy rather than inside the splash view
        // itself.
        logoAnimView = torvevexSplashView.getRootView().findViewById(R.id.logoAnimViewWithText);

        logoImage = torvevexSplashView.findViewById(R.id.imageLogo);

        retryView.setOnClickListener(this::onRetryClick);

        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        // Same rule as the permission screen: system night mode or app night setting 2 clears the
        // light status bar flag, otherwise it is set.
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES || App.getAppComponent().getNightMode() == 2) {
            DeviceInfo.clearLightStatusBar(requireActivity());
        } else {
            DeviceInfo.setLightStatusBar(requireActivity());
        }

        return view;
    }
}
