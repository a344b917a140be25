/*
 * Builds an ExpireLimitView from the activity, w and l, calls its registerReceiver, and returns a
 * MaterialDialog that uses that view as its unscrolled custom content.
 */
package app.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.ui.views.ExpireLimitView;

public class ExpireLimitDialog extends MaterialDialog {

    protected ExpireLimitDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public static ExpireLimitDialog create(Activity activity, int w, ExpireLimitView.ExpireLimitListener l) {
        MaterialDialog.Builder b;
        ExpireLimitView root = new ExpireLimitView(activity, w, l);
        // Registration happens at creation time, before the dialog is shown and whether or not it
        // ever is.
        root.registerReceiver();
        b = new MaterialDialog.Builder(activity).customView(root, false);
        return new ExpireLimitDialog(b);
    }

}
