/*
 * Hosts a ChatFragment whose arguments come from the launch intent or saved state, and shows info
 * and release notices broadcast locally while the screen is in the foreground. onCreate builds the
 * fragment arguments before initViews2 creates the fragment from them, so the order of those two
 * calls matters. The notification receiver is created in onCreate, registered in onResume and
 * unregistered in onPause, so notices reach it only between those calls. Activity results and
 * options-menu preparation are passed on to the hosted fragment.
 */
package com.torvevex.android.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

import app.ui.base.FragmentHostActivity;
import app.ui.binding.ActivityDefaultBinding;
import app.util.ActivityNavigator;
import app.util.KeyboardHelper;
import app.util.PhoneNumberHelper;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.ChatFragment;
import com.torvevex.android.ui.fragments.SubscriptionFragment;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ChatActivity extends FragmentHostActivity {

    /**
     * Stays empty unless applyIntentExtras fills or replaces it; initViews2 passes it to the
     * ChatFragment as arguments.
     */
    private Bundle fragmentArgs = new Bundle();
    private SubscriptionFragment fragment;
    protected BroadcastReceiver notificationReceiver;
    ActivityDefaultBinding binding;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The result is forwarded only when a fragment exists and its isAdded() returns true.
        if (fragment != null && fragment.isAdded()) {
            fragment.onActivityResult(requestCode, resultCode, intent);
        }
    }

    private void applyIntentExtras(Bundle savedInstanceState) {
        String to;
        String body;
        boolean muc = false;
        // Without saved state, the intent extras are checked for the same keys instead.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }

        // A data URI takes priority over extras. Its scheme-specific part is decoded and
        // normalized as the recipient; for example, a part "%2B100" decodes to "+100" before
        // normalizing. The body is the sms_body extra, or "" when that extra is absent, and the
        // MUC flag is set false.
        if (getIntent().getData() != null) {
            to = Uri.decode(getIntent().getData().getEncodedSchemeSpecificPart());
            to = PhoneNumberHelper.getInstance().normalize(to);
            body = getIntent().hasExtra("sms_body") ? getIntent().getStringExtra("sms_body") : "";
            fragmentArgs.putString("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA", to);
            fragmentArgs.putString("com.torvevex.android.ui.fragments.BaseChatFragment.BODY_EXTRA", body);
            fragmentArgs.putBoolean("com.torvevex.android.ui.fragments.BaseChatFragment.NEW_MESSAGE_EXTRA", true);
            fragmentArgs.putBoolean("com.torvevex.android.ui.fragments.BaseChatFragment.MUC_EXTRA", muc);
        } else if (savedInstanceState != null && (savedInstanceState.containsKey("com.torvevex.android.ui.fragments.BaseChatFragment.TO_EXTRA") || savedInstanceState.containsKey("com.torvevex.android.ui.fragments.BaseChatFragment.STATIC_MESSAGE_EXTRA"))) {
            fragmentArgs = savedInstanceState;
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyIntentExtras(savedInstanceState);
        initViews2();

        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only the two actions added to the filter in onResume are handled, and each one's
                // extra is passed to ActivityNavigator.
                if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION")) {
                    String info = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION_EXTRA");
                    onInfoNotification(info);
                } else if (action.equals("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION")) {
                    String version = intent.getStringExtra("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION_EXTRA");
                    onReleaseNotification(version);
                }
            }
        };
    }

    private void onInfoNotification(String info) {
        ActivityNavigator.showInfo(this, info);
    }

    private void onReleaseNotification(String version) {
        ActivityNavigator.showRelease(this, version);
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager
                .getInstance(getAppContext())
                .unregisterReceiver(notificationReceiver);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The fragment is looked up in the container by id rather than taken from the field, and
        // the method returns true whatever it finds.
        SubscriptionFragment fragment = (SubscriptionFragment) findFragmentById(R.id.fragment);
        if (fragment != null && menu != null) {
            fragment.onPrepareOptionsMenu(menu);
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter("com.torvevex.android.managers.SmsManager.ACTION_INFO_NOTIFICATION");
        filter.addAction("com.torvevex.android.managers.SmsManager.ACTION_RELEASE_NOTIFICATION");
        LocalBroadcastManager
                .getInstance(getAppContext())
                .registerReceiver(notificationReceiver, filter);
    }

    /**
     * Replaces the content with the default layout, puts the ChatFragment in its container and
     * hides the splash view.
     */
    protected void initViews2() {
        binding = ActivityDefaultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        fragment = ChatFragment.newInstance(fragmentArgs);
        replaceFragment(R.id.fragment, fragment);
        binding.splashView.getRoot().setVisibility(View.GONE);
    }

    @Override
    protected void initViews() {
        // Sets adjust-resize mode on the window through KeyboardHelper.
        KeyboardHelper.setAdjustResizeMode(getWindow());
    }
}
