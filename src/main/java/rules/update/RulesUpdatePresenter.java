/*
 * Connects a screen to the rules manager. start closes any rules dialog still shown under the
 * shared tag, subscribes to readiness so that a loaded list opens a new dialog, then starts a load
 * and hands both subscriptions to the host. Closing the dialog posts rule events and refreshes
 * tutorial visibility.
 */
package rules.update;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.core.TutorialManager;
import app.dialogs.ItemsDialog;
import app.settings.model.ValueProvider;

import java.util.List;

import rx.Subscription;

public class RulesUpdatePresenter {

    private final SubscriptionHost host;
    private final AppCompatActivity activity;

    private RulesUpdatePresenter(SubscriptionHost host, AppCompatActivity activity) {
        this.host = host;
        this.activity = activity;
    }

    private void dismissExistingDialog() {
        if (activity == null) {
            return;
        }
        Fragment existingDialog = activity.getSupportFragmentManager().findFragmentByTag("rules_update_dialog");
        if (existingDialog == null) {
            return;
        }
        if (existingDialog instanceof ItemsDialog) {
            ((ItemsDialog) existingDialog).dismiss();
        }
    }

    public static RulesUpdatePresenter create(SubscriptionHost host, AppCompatActivity activity) {
        return new RulesUpdatePresenter(host, activity);
    }

    /**
     * As a static method reference, the dismissal callback captures neither the presenter nor its
     * activity.
     */
    private static void onDialogDismissed() {
        RulesManager.getInstance().postRuleEvents();
        TutorialManager.getInstance().updateVisibility();
    }

    private void showRulesDialog(List<ValueProvider> items) {
        if (activity == null) {
            return;
        }

        ItemsDialog dialog = ItemsDialog.newInstance(items, RulesUpdatePresenter::onDialogDismissed);

        if (!dialog.isAdded()) {
            dialog.show(activity.getSupportFragmentManager(), "rules_update_dialog");
        }
    }

    /**
     * The readiness subscription is made before the load starts because the subject does not
     * replay, so a fast load would otherwise go unseen. Without a host, nothing is loaded.
     */
    public void start() {
        dismissExistingDialog();
        if (host == null) {
            return;
        }
        Subscription visibilitySubscription = RulesManager.getInstance()
                .observeVisibility(this::showRulesDialog);
        host.addDialogSubscription(visibilitySubscription);
        Subscription loadSubscription = RulesManager.getInstance().loadRules();
        host.addLoadSubscription(loadSubscription);
    }
}
