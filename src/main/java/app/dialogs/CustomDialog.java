/*
 * Builds non-cancelable MaterialDialog instances that each wrap one custom view. Every static
 * create method builds its content view and passes it through buildDialogBuilder. It then clears
 * the window background so only the view's own drawing shows.
 */
package app.dialogs;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.ui.views.HideNamesView;

public class CustomDialog extends MaterialDialog {

    protected CustomDialog(Builder builder) {
        super(builder);
    }

    public static CustomDialog createViewDialog(Activity activity, HideNamesView.HideNamesListener listener) {
        CustomDialog dialog = new CustomDialog(buildDialogBuilder(activity, new HideNamesView(activity, listener)));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    private static Builder buildDialogBuilder(Activity activity, View v) {
        // Passing false to customView means the view is not wrapped in a scroll view.
        // cancelable(false) stops back presses and outside taps from closing the dialog.
        return new Builder(activity).customView(v, false).cancelable(false);
    }

    public static CustomDialog createCheckableDialog(Activity activity, HideNamesView.HideNamesListener listener, boolean onlyPro) {
        HideNamesView v = new HideNamesView(activity, listener);
        // Unlike createViewDialog, the view's state is set from onlyPro before the view is placed
        // in the dialog.
        v.setChangeState(onlyPro);

        CustomDialog dialog = new CustomDialog(buildDialogBuilder(activity, v));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }

    public static CustomDialog createListDialog(Activity activity, ConfirmView.ConfirmListener listener) {
        CustomDialog dialog = new CustomDialog(buildDialogBuilder(activity, new ConfirmView(activity, listener)));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return dialog;
    }
}
