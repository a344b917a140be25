package com.facebook.accountkit.ui;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for Facebook Account Kit's login activity (the sign-in service is shut down, and the
 * served SDK needs the old support library). Only the cancel that the footer button sends.
 */
public class AccountKitActivity extends Activity {

    /**
     * Ends the login flow with RESULT_CANCELED.
     */
    public void onCancelPressed(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }
}
