/*
 * Shows a screen with one tappable view that asks for permissions and then tells the host
 * StartProxyActivity to show its first fragment. A tap runs requestPermissions. If contacts and
 * call-log permissions are both held, it checks requestMissingPermissions directly. Otherwise it
 * opens the SMS permission dialog, whose callback re-checks in proceedToStart. Both paths cast the
 * host, so it must be a StartProxyActivity.
 */
package com.torvevex.android.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import app.core.Permissions;
import com.torvevex.android.ui.activities.StartProxyActivity;

public class NoPermissionFragment extends Fragment {

    @BindView(R.id.requestPermissionView)
    public TextView requestPermissionView;

    public static NoPermissionFragment newInstance() {
        NoPermissionFragment fragment = new NoPermissionFragment();
        return fragment;
    }

    /**
     * Dialog callback. It re-checks because the dialog can close without a grant, and proceeds
     * only if requestMissingPermissions passes.
     */
    private void proceedToStart() {
        if (Permissions.requestMissingPermissions(getActivity(), false)) {
            ((StartProxyActivity) getActivity()).showFirstFragment();
        }
    }

    private void requestPermissions() {

        // With both permissions held, the dialog is skipped. If requestMissingPermissions still fails, nothing
        // happens.
        if (Permissions.hasContactsPermission(getActivity())
            && Permissions.hasCallLogPermission(getActivity())
        ) {
            if (Permissions.requestMissingPermissions(getActivity(), false)) {
                ((StartProxyActivity) getActivity()).showFirstFragment();
            }
            return;
        }

        // The dialog goes on the child fragment manager, so it belongs to this fragment; false is
        // passed as in both requestMissingPermissions calls.
        Permissions.getInstance().showSmsPermissionDialog(getChildFragmentManager(), false, () -> proceedToStart());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_permission, container, false);
        // Binding must come before the listener is set, since requestPermissionView is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);

        requestPermissionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                requestPermissions();
            }
        });

        return view;
    }
}
