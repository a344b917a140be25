/*
 * Builds confirmation dialogs that ban or unban a phone number. Each factory configures a
 * MaterialDialog builder whose positive button logs the action to AnalyticsTracker, queues a
 * BlockRequest through NetworkGateway and, where a listener is given, calls onConfirm. Every
 * factory hands the new dialog to the activity when it is a BaseActivity and returns it unshown,
 * so the caller must call show. The toggle factories also update the Person2 banned flag before
 * the request is queued.
 */
package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;

import app.calls.Person2;
import app.core.NetworkGateway;
import app.ui.base.BaseActivity;
import app.util.AnalyticsTracker;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

import events.BlockRequest;

public class BanDialog extends MaterialDialog {

    public BanDialog(Builder builder) {
        super(builder);
    }

    /**
     * Forwards a dismissal to the listener when one is set; the dialog argument is not used.
     */
    private static void notifyDismiss(ContactDialogListener listener, DialogInterface dialog) {
        if (listener != null)
            listener.onDismiss();
    }

    /**
     * Always bans: both the analytics call and the BlockRequest get true, and unlike the toggle
     * factories it reports dismissal as well as confirmation.
     */
    public static BanDialog createBanDialog(final String number, final String name, Activity activity, ContactDialogListener listener) {
        Builder builder = new Builder(activity)
                .title(R.string.dialog_ban_title)
                .content(R.string.dialog_ban_text)
                .positiveText(R.string.dialog_ban_ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        AnalyticsTracker.ProfileEvents.banOrUnban(true, true);
                        // The request carries the number and display name exactly as passed in,
                        // with the ban flag fixed to true.
                        NetworkGateway.getInstance().addListener(new BlockRequest(number, true, name));

                        if (listener != null)
                            listener.onConfirm();
                    }
                })
                .dismissListener(dialog -> notifyDismiss(listener, dialog));

        BanDialog dialog = new BanDialog(builder);

        // Only a BaseActivity is given the dialog through setDialog; for other activities the
        // returned reference is the only one this code keeps.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setDialog(dialog);
        }

        return dialog;
    }

    /**
     * Chooses ban or unban texts from ban; with no listener, confirmation shows up only as the
     * changed banned flag on person.
     */
    public static BanDialog createBanToggleDialog(final boolean ban, final Person2 person, final String name, Activity activity) {
        Builder builder = new Builder(activity)
                .title(ban ? R.string.dialog_ban_title : R.string.dialog_unban_title)
                .content(ban ? R.string.dialog_ban_text : R.string.dialog_unban_text)
                .positiveText(ban ? R.string.dialog_ban_ok : R.string.dialog_unban_ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // The flag changes locally before the request is queued, so person
                        // reflects the choice before the network request runs.
                        person.setBanned(ban);

                        AnalyticsTracker.ProfileEvents.banOrUnban(ban, true);
                        NetworkGateway.getInstance().addListener(new BlockRequest(person.getNumber(), ban, name));
                    }
                });

        BanDialog dialog = new BanDialog(builder);

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setDialog(dialog);
        }

        return dialog;
    }

    /**
     * Same flow as createBanToggleDialog, plus onConfirm after the request is queued; a null
     * listener is allowed.
     */
    public static BanDialog createBanToggleDialogWithCallback(final boolean ban, final Person2 person, final String name, Activity activity, BanToggleListener listener) {
        Builder builder = new Builder(activity)
                .title(ban ? R.string.dialog_ban_title : R.string.dialog_unban_title)
                .content(ban ? R.string.dialog_ban_text : R.string.dialog_unban_text)
                .positiveText(ban ? R.string.dialog_ban_ok : R.string.dialog_unban_ok)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialog_ok)
                .negativeColorRes(R.color.dn_primary_text)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        person.setBanned(ban);

                        AnalyticsTracker.ProfileEvents.banOrUnban(ban, true);
                        NetworkGateway.getInstance().addListener(new BlockRequest(person.getNumber(), ban, name));

                        if (listener != null)
                            listener.onConfirm();
                    }
                });

        BanDialog dialog = new BanDialog(builder);

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setDialog(dialog);
        }

        return dialog;
    }

    public interface ContactDialogListener {
        void onConfirm();

        void onDismiss();
    }

    public interface BanToggleListener {
        void onConfirm();
    }
}
