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

    /** Today's quest, opened from the home screen's floating numcy, its game started. */
    private Dialog openQuest(boolean doubleGame, int... rewards) {
        app.register(ME, "Ivan", "Petrov");
        app.server.seedBalance(ME, 40);
        app.server.seedQuest(1, doubleGame, rewards);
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
        return quest;
    }

    @Test
    public void pickedEggsRewardIsAddedToTheBalance() {
        openQuest(false, 0, 7, 0).findViewById(R.id.numcyChoseVar2).performClick();
        app.await("the reward", () -> App.getAppComponent().getNumcyBalance() == 47);
        assertEquals(47, JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject().get("balance").getAsInt());
    }

    @Test
    public void doubleGameAddsTheRewardsOfBothPicks() {
        Dialog quest = openQuest(true, 5, 0, 3);
        View first = quest.findViewById(R.id.numcyChoseVar1);
        first.performClick();
        // the first egg opened (its slot no longer picks): the second pick may go
        app.await("the first egg opened", () -> !first.hasOnClickListeners());
        assertEquals(45, App.getAppComponent().getNumcyBalance());
        quest.findViewById(R.id.numcyChoseVar3).performClick();
        app.await("the second reward", () -> App.getAppComponent().getNumcyBalance() == 48);
        assertEquals(48, JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject().get("balance").getAsInt());
    }
}
