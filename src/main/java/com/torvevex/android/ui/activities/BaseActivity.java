/*
 * Base for the app's activities: it runs preCreate before the framework onCreate and closes any
 * non-registration activity when overlay drawing is not allowed. It keeps RxJava subscriptions and
 * unsubscribes them in onDestroy. While resumed it listens for two local broadcasts: an avatar
 * error shown as a toast, and an invalid grant that shows a dialog in RegistrationActivity or
 * clears the task and starts registration. It also installs the toolbar after creation, reports
 * each start to analytics and tags started activities with FLAG_ACTIVITY_NO_USER_ACTION.
 */
package com.torvevex.android.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.torvevex.android.App;
import com.torvevex.android.R;
import app.util.AnalyticsTracker;
import app.util.ToastHelper;
import app.core.Permissions;
import app.core.PreferenceStore;
import com.rey.material.widget.ProgressView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Both views are bound optionally, so either is null in layouts without it.
     */
    @BindView(R.id.toolBar) public Toolbar toolbarView;
    @BindView(R.id.progressView) public ProgressView progressView;

    /**
     * Dismissed and cleared on each pause.
     */
    private Dialog progressDialog = null;

    protected BroadcastReceiver messageReceiver;

    Map<String, Subscription> subscriptions = new HashMap<>();

    public void addSubscription(Subscription subscription) {
        // The key is "subscription_" plus the current size: the first is subscription_0, the next
        // subscription_1. Nothing here removes entries, so each key is new.
        subscriptions.put("subscription_" + subscriptions.size(), subscription);
    }

    protected abstract void preCreate();

    public Context getAppContext() {
        return getApplicationContext();
    }

    protected String getProfilePhoneNumber() {
        return App.getInstance().getStringOrNull(PreferenceStore.PrefKey.PROFILE_PHONE_NUMBER);
    }

    public void setProgressDialog(Dialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    public Map<String, Subscription> getSubscriptions() {
        return subscriptions;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of any framework restore.
        preCreate();
        super.onCreate(savedInstanceState);

        // RegistrationActivity and its subclasses stay open without the overlay permission. finish
        // does not stop the rest of onCreate, so the receiver is still built.
        if (!Permissions.canDrawOverlay(getAppContext()) && !((Object) this instanceof RegistrationActivity)) {
            finish();
        }

        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("put_avatar_error")) {
                    ToastHelper.makeToastWithStyle(context, context.getString(R.string.message_put_avatar_error), Toast.LENGTH_LONG, R.attr.MyToastStyle).show();
                } else if (action.equals("TorvevexApiClient.invalidGrant")) {
                    String errorMessage = intent.getStringExtra("TorvevexApiClient.invalidGrant.text.extra");
                    String errorCode = intent.getStringExtra("TorvevexApiClient.invalidGrant.code.extra");

                    // Inside registration the error shows as a dialog. Elsewhere every activity of
                    // the task closes and RegistrationActivity starts with the same message and
                    // code extras.
                    if ((Object) BaseActivity.this instanceof RegistrationActivity) {
                        ((RegistrationActivity) BaseActivity.this.getActivity()).showDialog(errorMessage, errorCode);
                    } else {
                        Context activity = BaseActivity.this.getActivity();
                        final Intent registraionIntent = new Intent(activity, RegistrationActivity.class);
                        registraionIntent.putExtra("TorvevexApiClient.invalidGrant.text.extra", errorMessage);
                        registraionIntent.putExtra("TorvevexApiClient.invalidGrant.code.extra", errorCode);
                        finishAffinity();
                        BaseActivity.this.startActivity(registraionIntent);
                    }
                }
            }
        };

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null entries in the map are skipped by unsubscribeAll.
        unsubscribeAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Up goes to the declared parent when one exists, otherwise it acts like back.
                if (NavUtils.getParentActivityIntent(this) != null) {
                    NavUtils.navigateUpFromSameTask(this);
                } else {
                    onBackPressed();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        // Registered only between onResume and onPause, so broadcasts sent while paused are
        // missed.
        LocalBroadcastManager.getInstance(getBaseContext()).unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (toolbarView != null)
            setSupportActionBar(toolbarView);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same receiver is registered under two filters; the single unregisterReceiver in
        // onPause removes both.
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(messageReceiver, new IntentFilter("TorvevexApiClient.invalidGrant"));
        LocalBroadcastManager.getInstance(getBaseContext()).registerReceiver(messageReceiver, new IntentFilter("put_avatar_error"));

    }

    @Override
    protected void onStart() {
        super.onStart();
        AnalyticsTracker.sendScreen(getLocalClassName());
    }

    public void unsubscribeAll() {

        for (Map.Entry<String, Subscription> entry : getSubscriptions().entrySet()) {
            Subscription subscription = entry.getValue();
            if (subscription != null) {
                subscription.unsubscribe();
            }
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Every started activity carries FLAG_ACTIVITY_NO_USER_ACTION, which suppresses this
        // activity's onUserLeaveHint for the switch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        try {
            // If no activity handles the intent, the exception is swallowed and nothing starts.
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException ex) {
        }
    }

    /**
     * Lets the receiver, whose own this is the receiver, reach the activity.
     */
    public Activity getActivity() {
        return this;
    }
}
