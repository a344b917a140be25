package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;

import app.core.CallController;

/** The after-call card: CallController.showAfterCall opens it for the call, and its actions reach the server. */
@RunWith(RobolectricTestRunner.class)
public class AfterCallActivityTest {

    private static final String OWN = "+79161234567";
    private static final String CALLER = "+79035550101";

    @Rule
    public final AppRule app = new AppRule();

    /**
     * After a call the card shows the number and the call's length; the user rates the number, comments
     * on it and blocks it, each sent to the server by the app's job queue; "add contact" opens the
     * person editor with the number.
     */
    @Test
    public void cardRatesCommentsBlocksAndAddsContact() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        CallController.getInstance().showAfterCall(CALLER, 65000);
        Intent shown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AfterCallActivity.class.getName(), shown.getComponent().getClassName());

        AfterCallActivity card = open(shown);
        assertTrue(text(card, R.id.tvInfo).endsWith(" • 00:01:05"));
        withText(card, card.getString(R.string.btn_rate_good_useful)).performClick();
        app.await("the rating on the server", () -> state().contains("\"79035550101\":{\"INCOMING_CALL\":[{\"value_id\":1,"));
        app.await("the card closed", card::isFinishing);

        card = open(shown);
        card.findViewById(R.id.textInput).performClick();
        ((EditText) card.findViewById(R.id.commentView).findViewById(R.id.textInput)).setText("Delivers fast");
        card.findViewById(R.id.tvApply).performClick();
        app.await("the comment on the server", () -> app.server.dumpState(null).contains("\"number\":\"79035550101\",\"author\""));
        assertTrue(app.server.dumpState(null).contains("\"text\":\"Delivers fast\""));

        card.findViewById(R.id.actionAftercallBan).performClick();
        app.await("the ban on the server", () -> state().contains("\"bans\":[\"79035550101\"]"));

        card = open(shown);
        card.findViewById(R.id.actionAftercallMore).performClick();
        Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PersonActivity.class.getName(), person.getComponent().getClassName());
        assertEquals(CALLER.substring(1), person.getStringExtra("extra_phone_number"));
        assertTrue(card.isFinishing());
    }

    /** The card for the call, its rating poll shown (a second after it opens). */
    private AfterCallActivity open(Intent shown) {
        AfterCallActivity card = Robolectric.buildActivity(AfterCallActivity.class, shown).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return card;
    }

    private String state() {
        return app.server.dumpState(OWN);
    }

    private static String text(AfterCallActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View withText(AfterCallActivity card, String text) {
        return withText(card.getWindow().getDecorView(), text);
    }
}
