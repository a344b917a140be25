/*
 * Serves as the base activity that the app's screens extend. onCreate runs the subclass's
 * initViews before the superclass onCreate, closes any screen other than registration when core
 * phone permissions are missing, and builds a receiver for two local broadcasts. That receiver is
 * registered in onResume and unregistered in onPause, so broadcasts are handled only while the
 * screen is in front. Rx subscriptions are collected through addSubscription and cancelled in
 * onDestroy, and a dialog passed to setDialog is dismissed on pause. Every activity started
 * through this class gets FLAG_ACTIVITY_NO_USER_ACTION.
 */
package app.ui.base;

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

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;

import com.torvevex.android.R;
import com.torvevex.android.ui.activities.RegistrationActivity;

import java.util.HashMap;
import java.util.Map;

import app.core.Permissions;
import app.core.ProStatus;

import app.util.AnalyticsTracker;
import app.util.ToastHelper;

import rx.Subscription;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public abstract class BaseActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Built in onCreate and used for both the invalid-grant and the avatar-error actions.
     */
    protected BroadcastReceiver messageReceiver;
    protected abstract void initViews();
    /**
     * Holds at most one dialog, so a second setDialog call replaces the reference without
     * dismissing the first dialog.
     */
    private Dialog dialog = null;
    /**
     * Package-private and also handed out by getSubscriptions, so callers outside this class can
     * change it directly.
     */
    Map<String, Subscription> subscriptions = new HashMap<>();

    /**
     * A subclass must assign this before onPostCreate, for example in initViews, for it to become
     * the action bar.
     */
    public Toolbar toolbar;


    public void addSubscription(Subscription s){
        // Keys are numbered by the current size, so with two entries stored the next one goes
        // under subscription_2.
        subscriptions.put("subscription_" + subscriptions.size(), s);
    }
    public Context getAppContext(){
        return getApplicationContext();
    }

    /**
     *
     * @return get the activity
     */
    public Activity getActivity(){
        return this;
    }
    public Map<String, Subscription> getSubscriptions(){
        return subscriptions;
    }

    public void setDialog(Dialog dialog){
        this.dialog = dialog;
    }
    /**
     * unsubscribe all the subscriptions which is returned by
     * the get subscription method
     */
    public void unsubscribeAll(){
        // Entries stay in the map after they are unsubscribed, and null values are skipped.
        for (Map.Entry<String, Subscription> entry : getSubscriptions().entrySet()) {
            Subscription s = entry.getValue();
            if(s!=null) {
                s.unsubscribe();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            // Results for this request code are passed to ProStatus together with the returned
            // data intent, and all other codes are ignored here.
            case 1207:

                ProStatus.onActivityResultIntent(this, data);

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so a toolbar it assigns is ready when onPostCreate runs.
        initViews();

        super.onCreate(savedInstanceState);

        // Without core phone permissions, every screen except registration finishes itself, but
        // onCreate still goes on to build the receiver.
        if (!Permissions.hasCorePhonePermissions(getAppContext())) {
            if (!(this instanceof RegistrationActivity)) {
                finish();
            }
        }

        messageReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                String action = intent.getAction();

                if(action.equals("put_avatar_error")){

                    ToastHelper.makeToastWithStyle(
                            context,
                            context.getString(R.string.message_put_avatar_error),
                            Toast.LENGTH_LONG,
                            R.attr.MyToastStyle
                    ).show();

                } else if(action.equals("TorvevexApiClient.invalidGrant")) {

                    String text = intent.getStringExtra("TorvevexApiClient.invalidGrant.text.extra");
                    String code = intent.getStringExtra("TorvevexApiClient.invalidGrant.code.extra");

                    // The registration screen shows the grant error in its own dialog, while any
                    // other screen clears its task and opens registration with the same text and
                    // code extras.
                    if(BaseActivity.this instanceof RegistrationActivity){
                        ((RegistrationActivity)getActivity()).showDialog(text, code);
                    }else {
                        Intent startReg = new Intent(getActivity(), RegistrationActivity.class);

                        startReg.putExtra("TorvevexApiClient.invalidGrant.text.extra", text);
                        startReg.putExtra("TorvevexApiClient.invalidGrant.code.extra", code);

                        // finishAffinity closes this activity and the ones below it in the task
                        // before registration is started through the overridden startActivity.
                        finishAffinity();

                        BaseActivity.this.startActivity(startReg);
                    }
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unsubscribeAll();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // If NavUtils.getParentActivityIntent gives a non-null result, navigate up within the task. Otherwise this acts
        // like Back.
        if (id == android.R.id.home) {
            if (NavUtils.getParentActivityIntent(BaseActivity.this) != null) {
                NavUtils.navigateUpFromSameTask(BaseActivity.this);
            } else {
                onBackPressed();
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Clearing the field stops a later pause from dismissing the same dialog again.
        if(dialog!=null){
            dialog.dismiss();
            dialog = null;
        }

        // Pairs with the two registrations in onResume, which both use this one receiver.
        LocalBroadcastManager.getInstance(getBaseContext())
                .unregisterReceiver(messageReceiver);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if(toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The same receiver is registered under two separate filters, one for each action it
        // handles.
        LocalBroadcastManager.getInstance(getBaseContext())
                .registerReceiver(messageReceiver, new IntentFilter("TorvevexApiClient.invalidGrant"));

        LocalBroadcastManager.getInstance(getBaseContext())
                .registerReceiver(messageReceiver, new IntentFilter("put_avatar_error"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // getLocalClassName gives the class name relative to the app package, and this is sent
        // each time the screen becomes visible.
        AnalyticsTracker.sendScreen(getLocalClassName());
    }

    @Override
    public void startActivity(Intent intent) {
        // Changes the caller's intent in place, adding the flag to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        // If no activity can handle the intent, nothing happens and no result will arrive for
        // requestCode.
        try {
            super.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // ignore exception
        }
    }

}
