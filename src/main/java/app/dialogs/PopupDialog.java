/*
 * Each of the three factories builds one custom view, hands it to wrap and returns the resulting
 * dialog without showing it. Only the review input dialog changes its window afterwards.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.ui.views.NumcyBalanceView;
import com.torvevex.android.ui.views.ReportView;
import com.torvevex.android.ui.views.ReviewInputView;

public class PopupDialog extends MaterialDialog {

    protected PopupDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    /**
     * Shared by every factory: the view becomes the dialog's custom content and is not wrapped in
     * a scroll view.
     */
    private static MaterialDialog.Builder wrap(Context context, View v) {
        return new MaterialDialog.Builder(context).customView(v, false);
    }

    public static PopupDialog createDurationDialog(Activity activity, long callDuration, NumcyBalanceView.BalanceCallback callback, boolean call) {
        return new PopupDialog(wrap(activity, new NumcyBalanceView(activity, callDuration, callback, call)));
    }

    public static PopupDialog createOptionsDialog(Activity activity, ReportView.ReportListener listener, boolean showHideOption, int status) {
        return new PopupDialog(wrap(activity, new ReportView(activity, listener, showHideOption, status)));
    }

    public static PopupDialog createInputDialog(Context context, String title, ReviewInputView.ReviewListener listener) {
        ReviewInputView root = new ReviewInputView(context, title);
        // Unlike the other two views, this one gets its listener through a setter after it is
        // constructed.
        root.setListener(listener);
        PopupDialog dialog = new PopupDialog(wrap(context, root));
        // The window background is made transparent, so only the view's own background shows
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return dialog;
    }
}
