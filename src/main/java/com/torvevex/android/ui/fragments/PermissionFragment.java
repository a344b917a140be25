/*
 * Shows a permission request screen whose button checks the contacts and call-log permissions
 * before moving on. If either is missing, a dialog from the shared Permissions instance is shown
 * with onPermissionGranted as its callback; otherwise that callback runs directly.
 * onPermissionGranted asks for the remaining permissions and, only when that call returns true,
 * tells the host StartProxyActivity to show its first fragment. The status bar icon style is
 * chosen from the system or app night mode when the view is created.
 */
package com.torvevex.android.ui.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torvevex.android.App;
import com.torvevex.android.ui.activities.StartProxyActivity;

import app.core.Permissions;

import app.ui.binding.NoPermissionBinding;

import app.util.DeviceInfo;

public class PermissionFragment extends Fragment {

    private NoPermissionBinding binding;

    public static PermissionFragment newInstance() {
        return new PermissionFragment();
    }

    private void onContinueClick(View view) {
        checkPermissionsAndProceed();
    }

    private void checkPermissionsAndProceed() {
        // Both permissions must be present to skip the dialog; missing either one routes through
        // the dialog, which calls back onPermissionGranted.
        if (!Permissions.hasContactsPermission(getActivity()) || !Permissions.hasCallLogPermission(getActivity())) {
            Permissions.getInstance().showSmsPermissionDialog(getChildFragmentManager(), false, this::onPermissionGranted);
        } else {
            onPermissionGranted();
        }
    }

    private void onPermissionGranted() {
        // The host is cast to StartProxyActivity, so hosting this fragment in any other activity
        // throws ClassCastException here.
        if (Permissions.requestMissingPermissions(getActivity(), false)) {
            ((StartProxyActivity) getActivity()).showFirstFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = NoPermissionBinding.inflate(inflater, container, false);

        binding.requestPermissionView.setOnClickListener(this::onContinueClick);

        int nightModeFlags =
                getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;

        // Dark mode applies when either the system reports night mode or the app-level night
        // setting equals 2; then the light status bar flag is cleared so icons stay visible.
        if (nightModeFlags == Configuration.UI_MODE_NIGHT_YES || App.getAppComponent().getNightMode() == 2) {
            DeviceInfo.clearLightStatusBar(requireActivity());
        } else {
            DeviceInfo.setLightStatusBar(requireActivity());
        }

        return binding.getRoot();
    }
}
