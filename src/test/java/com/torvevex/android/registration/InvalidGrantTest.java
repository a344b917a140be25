package com.torvevex.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.PowerManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.torvevex.android.AppRule;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.RegistrationActivity;

import app.dialogs.InvalidGrantDialog;

/** The server refuses the app's token (invalid grant): the screen on top leads back to registration. */
@RunWith(RobolectricTestRunner.class)
public class InvalidGrantTest {

    private static final String NUMBER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    /** A registered user whose token the server has revoked opens the app: the main screen's first requests are refused. */
    @Test
    public void revokedTokenLeadsBackToRegistration() {
        app.register(NUMBER, "Ivan", "Petrov");
        app.grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(PowerManager.class))
                .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        app.server.revokeToken(NUMBER);
        app.launch();
        Activity main = app.next();
        assertEquals(MainActivity.class, main.getClass());

        Activity registration = app.next();
        assertEquals(RegistrationActivity.class, registration.getClass());
        assertTrue(main.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof InvalidGrantDialog);
        assertTrue(dialog.isShowing());
    }
}
