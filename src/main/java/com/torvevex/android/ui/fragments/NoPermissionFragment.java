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
import com.torvevex.android.permissions.OverlayPermission;
import com.torvevex.android.ui.activities.StartProxyActivity;

/**
 * Shown when overlay permissions are missing. The host must be StartProxyActivity, because
 * proceed() is reached through a cast.
 */
public class NoPermissionFragment extends Fragment {

    @BindView(R.id.requestPermissionView)
    public TextView requestPermissionView;

    public static NoPermissionFragment newInstance() {
        NoPermissionFragment fragment = new NoPermissionFragment();
        return fragment;
    }

    /**
     * Dialog callback. It re-checks because the dialog can close without a grant, and proceeds
     * only if checkAll passes.
     */
    private void proceedToStart() {
        if (OverlayPermission.checkAll(getActivity(), false)) {
            ((StartProxyActivity) getActivity()).proceed();
        }
    }

    private void requestPermissions() {

        // With both permissions held, the dialog is skipped. If checkAll still fails, nothing
        // happens.
        if (OverlayPermission.isGranted(getActivity())
            && OverlayPermission.isOverlayAllowed(getActivity())
        ) {
            if (OverlayPermission.checkAll(getActivity(), false)) {
                ((StartProxyActivity) getActivity()).proceed();
            }
            return;
        }

        OverlayPermission.getInstance().showDialog(getChildFragmentManager(), false, () -> proceedToStart());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_no_permission, container, false);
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
