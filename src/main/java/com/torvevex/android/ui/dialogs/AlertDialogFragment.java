/*
 * Shows a titled alert dialog with OK and Cancel buttons, built on BaseDialogFragment. newInstance
 * stores the title in the fragment arguments. onCreateDialog reads it back, inflates the alert
 * layout, binds the views and sets the title.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torvevex.android.R;

public class AlertDialogFragment extends BaseDialogFragment {
    private static final String TAG = AlertDialogFragment.class.getSimpleName();
    public TextView mDialogTitle;

    public AlertDialogFragment() {
        mLayoutId = R.layout.dialog_alert;
    }

    public static AlertDialogFragment newInstance(String title) {
        AlertDialogFragment fragment = new AlertDialogFragment();
        Bundle args = new Bundle();

        String extraTitle = title;

        // Keeping the title in the arguments rather than in a field lets it survive fragment
        // recreation.
        args.putString("TITLE_EXTRA", extraTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String title = getArguments().getString("TITLE_EXTRA");

        View dialogView = createView();
        // Binding has to come before setText, because it is what fills mDialogTitle from the
        // inflated view.
        ButterKnife.bind(this, dialogView);

        mDialogTitle.setText(title);

        return createDialog(dialogView, true, true);
    }

}
