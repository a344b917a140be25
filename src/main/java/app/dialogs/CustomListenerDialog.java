/*
 * Wraps a new ServerErrorView, already given the caller's connection-error listener, as the
 * unscrolled custom view of a MaterialDialog, and returns that dialog without showing it.
 */
package app.dialogs;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.ui.views.ServerErrorView;

public class CustomListenerDialog extends MaterialDialog {

    protected CustomListenerDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public static CustomListenerDialog show(Activity activity, ServerErrorView.ConnectionErrorListener listener) {
        MaterialDialog.Builder b;
        ServerErrorView root = new ServerErrorView(activity);
        root.setListener(listener);
        b = new MaterialDialog.Builder(activity).customView(root, false);
        return new CustomListenerDialog(b);
    }
}
