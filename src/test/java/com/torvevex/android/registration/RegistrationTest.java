package com.torvevex.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.RegistrationActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.activities.TutorialActivity;

import app.core.PreferenceStore;
import app.core.PreferenceStore.PrefKey;

/** A new install signs in: the intro, the registration screen's ways in, the server's auth check, the saved profile. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    private static final String NUMBER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    /**
     * Intro, the overlay page, then registration; the user signs in with the messenger: the app opens
     * the messenger with the login's code, the user sends it to the server's bot from the phone's
     * account, comes back, and the app's auth check stores the server's profile and opens the tutorial.
     */
    @Test
    public void newInstallSignsInThroughMessenger() {
        app.launch();
        Activity intro = app.next();
        intro.findViewById(R.id.allowView).performClick();
        intro.findViewById(R.id.allowWidget).performClick();
        Intent overlaySettings = started();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlaySettings.getAction());
        shadowOf(intro).receiveResult(overlaySettings, Activity.RESULT_CANCELED, null);

        Activity registration = app.next();
        assertEquals(RegistrationActivity.class, registration.getClass());
        app.await("the ways to sign in", () -> registration.findViewById(R.id.whLoginView).isShown());
        assertEquals(1, alarms().getScheduledAlarms().size());

        registration.findViewById(R.id.whLoginView).performClick();
        assertTrue(registration.findViewById(R.id.sendConfirmationCodeView).isShown());
        registration.findViewById(R.id.btnSend).performClick();
        Intent messenger = started();
        assertEquals(Intent.ACTION_VIEW, messenger.getAction());
        app.server.receiveBotMessage(NUMBER, messenger.getData().getQueryParameter("text"));
        shadowOf(registration).receiveResult(messenger, Activity.RESULT_CANCELED, null);

        assertEquals(TutorialActivity.class, app.next().getClass());
        PreferenceStore settings = App.getAppComponent();
        assertEquals(app.server.getToken(NUMBER), settings.getString(PrefKey.ACCESS_TOKEN, null));
        assertEquals("79161234567", settings.getString(PrefKey.PROFILE_PHONE_NUMBER, null));
        assertTrue(settings.getLong(PrefKey.OWN_PROFILE_ID) > 0);
        assertFalse(settings.getBoolean(PrefKey.REGISTRATION_IN_PROGRESS, true));
        assertEquals("7", settings.getCountryCode());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    /** The connection drops during registration: on the offline screen, retry with the phone online again goes on to the registration. */
    @Test
    public void offlineRetryGoesOnOnceOnline() {
        App.getAppComponent().putInt(PrefKey.INTRO_STATE, 2);
        app.launch();
        Activity registration = app.next();
        LocalBroadcastManager.getInstance(registration).sendBroadcast(new Intent("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION")
                .putExtra("com.torvevex.android.receivers.ConnectivityReceiver.STATE_EXTRA", false));
        app.idle();
        // the start screen, never paused here, routes again on the same broadcast
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        registration.findViewById(R.id.retryView).performClick();
        assertEquals(RegistrationActivity.class, app.next().getClass());
    }

    /**
     * The hidden way in (five taps on the agreement): number and code; the first try with a wrong code
     * has the server send its SMS and fails back to the ways in; the code from the SMS signs in.
     */
    @Test
    public void typedNumberAndSmsCodeSignIn() {
        App.getAppComponent().putInt(PrefKey.INTRO_STATE, 2);
        app.launch();
        Activity registration = app.next();
        app.await("the ways to sign in", () -> registration.findViewById(R.id.txt3).isShown());

        openCodeEntry(registration);
        View confirm = registration.findViewById(R.id.enterCodeConfirmButton);
        EditText number = registration.findViewById(R.id.enterPhoneNumberEditText);
        EditText code = registration.findViewById(R.id.enterCodeEditText);
        number.setText(NUMBER);
        assertFalse(confirm.isEnabled());
        code.setText("00000");
        confirm.performClick();
        app.await("the wrong code's failure", () -> registration.findViewById(R.id.whLoginView).isShown());
        assertNotNull(ShadowToast.getTextOfLatestToast());
        String sms = app.server.getLastSentCode(NUMBER);
        assertNotNull(sms);

        openCodeEntry(registration);
        code.setText(sms);
        confirm.performClick();
        assertEquals(TutorialActivity.class, app.next().getClass());
        assertEquals(app.server.getToken(NUMBER), App.getAppComponent().getString(PrefKey.ACCESS_TOKEN, null));
    }

    /**
     * Sign-in by number: the number is checked with the country's code (confirm stays off for an empty or
     * invalid number); the country picker's search finds a country, whose code then checks the typed number;
     * a valid number goes on to the messenger step.
     */
    @Test
    public void numberEntryChecksNumberWithPickedCountry() {
        com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().publish(java.util.Map.of("fb_auth_phone_show", "true",
                "fb_remote_pay_error", "{}", "fb_remote_web_view_domains", "{}"));
        App.getAppComponent().putInt(PrefKey.INTRO_STATE, 2);
        app.launch();
        androidx.fragment.app.FragmentActivity registration = (androidx.fragment.app.FragmentActivity) app.next();
        app.await("the ways to sign in", () -> registration.findViewById(R.id.phoneLoginView).isShown());

        registration.findViewById(R.id.phoneLoginView).performClick();
        assertTrue(registration.findViewById(R.id.enterPhoneNumberView).isShown());
        View confirm = registration.findViewById(R.id.confirmButton);
        EditText number = registration.findViewById(R.id.etPhoneNumber);
        number.setText("");
        assertFalse(confirm.isEnabled());
        number.setText("15112345678");
        assertFalse(confirm.isEnabled());

        registration.findViewById(R.id.clSelectCountry).performClick();
        app.idle();
        androidx.fragment.app.DialogFragment picker = (androidx.fragment.app.DialogFragment)
                registration.getSupportFragmentManager().findFragmentByTag("country_select_dialog_tag");
        androidx.recyclerview.widget.RecyclerView countries = picker.getDialog().findViewById(R.id.rvCountriesList);
        app.await("the countries", () -> countries.getAdapter().getItemCount() > 0);
        ((EditText) picker.getDialog().findViewById(R.id.etSearch)).setText("Germ");
        countries.measure(0, 0);
        countries.layout(0, 0, 1080, 1920);
        assertEquals(1, countries.getAdapter().getItemCount());
        countries.getChildAt(0).performClick();
        app.idle();

        assertEquals("+49", ((android.widget.TextView) registration.findViewById(R.id.tvCountryCode)).getText().toString());
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        assertTrue(registration.findViewById(R.id.sendConfirmationCodeView).isShown());
    }

    /** A registration left open: its reminder goes off as a notification, whose tap starts the app again at registration. */
    @Test
    public void unfinishedRegistrationRemindsAndReopens() throws Exception {
        App.getAppComponent().putInt(PrefKey.INTRO_STATE, 2);
        app.launch();
        Activity registration = app.next();
        app.await("the ways to sign in", () -> registration.findViewById(R.id.txt3).isShown());

        alarms().getNextScheduledAlarm().operation.send();
        app.idle();
        android.app.Notification reminder = shadowOf(RuntimeEnvironment.getApplication().getSystemService(
                android.app.NotificationManager.class)).getAllNotifications().get(0);
        reminder.contentIntent.send();
        assertEquals(StartProxyActivity.class, app.next().getClass());
        assertEquals(RegistrationActivity.class, app.next().getClass());
    }

    private void openCodeEntry(Activity registration) {
        for (int i = 0; i < 5; i++) registration.findViewById(R.id.txt3).performClick();
        assertTrue(registration.findViewById(R.id.enterCodeLayout).isShown());
    }

    /** The activity intent the app started last (taken, so that app.next() waits for the one after). */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static org.robolectric.shadows.ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }
}
