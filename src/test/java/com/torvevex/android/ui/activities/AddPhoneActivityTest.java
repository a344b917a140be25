package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import java.util.concurrent.TimeUnit;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;

/**
 * The older add-a-phone screen (its manifest entry; no caller names it): a registered user enters a second
 * number, the server sends it a code, the code typed in confirms the number and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPhoneActivityTest {

    private static final String SECOND = "+79165550000";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void secondNumberConfirmedByCode() {
        AddPhoneActivity screen = numberEntered(SECOND);
        assertNull(app.server.getToken(SECOND));

        AddPhoneActivity.AddPhoneFragment2 codeStep = (AddPhoneActivity.AddPhoneFragment2) shown(screen);
        ((EditText) codeStep.binding.codeInput).setText(app.server.getLastSentCode(SECOND));
        codeStep.positive.performClick();
        app.await("the screen to close", screen::isFinishing);
        assertTrue(app.server.getToken(SECOND) != null);
        assertEquals(2, screen.getRouter().getState().count);
    }

    /** A number whose national part starts with a zero (Rome) is sent with that zero. */
    @Test
    public void numberWithLeadingZeroGetsCode() {
        numberEntered("+390612345678");
        assertNotNull(app.server.getLastSentCode("+390612345678"));
    }

    /** The login's code is a static of the registration's phone step; a new process starts without it. */
    @After
    public void newProcess() {
        RegistrationActivity.PhoneEntryFragment.authCode = "";
    }

    /** A registered user's add-number screen: the number entered and confirmed, up to its code step. */
    private AddPhoneActivity numberEntered(String number) {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.connect();
        AddPhoneActivity screen = Robolectric.buildActivity(AddPhoneActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddPhoneActivity.class)).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the keyboard comes up 300 ms after the step opens

        AddPhoneActivity.AddPhoneFragment1 phoneStep = (AddPhoneActivity.AddPhoneFragment1) shown(screen);
        phoneStep.binding.numberView.setText(number);
        phoneStep.binding.confirmButton.performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.await("the code step", () -> shown(screen) instanceof AddPhoneActivity.AddPhoneFragment2);
        return screen;
    }

    private static Fragment shown(AddPhoneActivity screen) {
        return screen.getSupportFragmentManager().findFragmentById(R.id.fragment);
    }
}
