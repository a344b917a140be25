package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.ui.views.NeuroOwlAnalysisErrorView;
import com.torvevex.android.ui.views.NeuroOwlRemoveView;
import com.torvevex.android.ui.views.NeuroOwlUploadByNumcyView;
import com.torvevex.android.ui.views.NeuroOwlUserDataView;

/**
 * The neuro owl's dialogs, each one view that carries its own buttons. A cancel (a touch outside)
 * tells the NeuroDialogListener; reset() lets it go again, so a dialog closed through its own
 * buttons and then reset tells nobody.
 */
public class NeuroDialog extends MaterialDialog {

    private NeuroDialogListener neuroDialogListener;

    protected NeuroDialog(Builder builder) {
        super(builder);
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (neuroDialogListener != null) {
                    neuroDialogListener.onClosed();
                }
            }
        });
    }

    private static Builder wrap(Context context, View v) {
        return new Builder(context).customView(v, false);
    }

    public static NeuroDialog newRemoveDialog(Activity activity, NeuroOwlRemoveView.ActionListener listener) {
        return new NeuroDialog(wrap(activity, new NeuroOwlRemoveView(activity, listener)));
    }

    /**
     * mode picks the buttons (see NeuroOwlUploadByNumcyView); price is in numcy.
     */
    public static NeuroDialog newUploadDialog(Activity activity, NeuroOwlUploadByNumcyView.UploadActionListener listener, int mode, int price) {
        return new NeuroDialog(wrap(activity, new NeuroOwlUploadByNumcyView(activity, listener, mode, price)));
    }

    public static NeuroDialog newUserDataDialog(Activity activity, NeuroOwlUserDataView.UserDataListener listener, String name, boolean isNeuroMode) {
        return new NeuroDialog(wrap(activity, new NeuroOwlUserDataView(activity, listener, name, isNeuroMode)));
    }

    public static NeuroDialog newAnalysisErrorDialog(Activity activity, NeuroOwlAnalysisErrorView.ErrorListener listener, boolean blocked, long contactId) {
        return new NeuroDialog(wrap(activity, new NeuroOwlAnalysisErrorView(activity, listener, blocked, contactId)));
    }

    public void setNeuroDialogListener(NeuroDialogListener listener) {
        this.neuroDialogListener = listener;
    }

    public boolean hasNeuroDialogListener() {
        return neuroDialogListener != null;
    }

    public void reset() {
        neuroDialogListener = null;
    }

    public interface NeuroDialogListener {
        void onClosed();
    }
}
