package com.torvevex.android.ui.views;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

/** The daily quest of the home screen: the floating numcy opens the game (QuestDialog, NumcyGameView, QuestSession). */
@RunWith(RobolectricTestRunner.class)
public class QuestTest {

    private static final String ME = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void pickedEggsRewardIsAddedToTheBalance() {
        app.register(ME, "Ivan", "Petrov");
        app.server.seedBalance(ME, 40);
        app.server.seedQuest(1, false, 0, 7, 0);
        App.getAppComponent().setShowedNumcyTutorial(true);
        app.grantPermissions();
        app.launch();
        MainActivity main = (MainActivity) app.next();
        View floating = main.findViewById(R.id.floatNumcy);
        app.await("the floating numcy", floating::isShown);
        floating.findViewById(R.id.mainLayout).performClick();
        app.idle();
        Dialog quest = ShadowDialog.getLatestDialog();
        quest.findViewById(R.id.catOffApply).performClick();
        app.idle();
        quest.findViewById(R.id.numcyChoseVar2).performClick();
        app.await("the reward", () -> App.getAppComponent().getNumcyBalance() == 47);
        assertEquals(47, JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject().get("balance").getAsInt());
    }
}
