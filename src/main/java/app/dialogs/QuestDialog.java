/*
 * Wraps a NumcyGameView, built from the parent quest, its calendar models and the game listener,
 * in a MaterialDialog returned unshown.
 */
package app.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.api.models.QuestCalendarModel;
import com.torvevex.android.api.models.QuestModel;
import com.torvevex.android.ui.views.NumcyGameView;

public class QuestDialog extends MaterialDialog {

    protected QuestDialog(Builder builder) {
        super(builder);
    }

    public static QuestDialog create(Activity activity, NumcyGameView.NumcyGameListener listener, QuestModel parentQuest, QuestCalendarModel[] models) {
        NumcyGameView customView = new NumcyGameView(activity, parentQuest, models, listener);

        // Not cancelable, so back presses and outside touches do not close it.
        Builder builder = new Builder(activity)
                .cancelable(false)
                .customView(customView, false);

        return new QuestDialog(builder);
    }
}
