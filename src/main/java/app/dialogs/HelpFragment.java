/*
 * Bottom dialog for a payment error. The close icon and the close button dismiss it, and the
 * instruction button opens a link taken from RemoteConfig with an ACTION_VIEW intent. getInstance
 * returns one shared fragment, created lazily.
 */
package app.dialogs;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.core.RemoteConfig;
import app.ui.binding.DialogPaywallErrorBinding;

public class HelpFragment extends BaseBottomDialog {

    /**
     * volatile makes a thread that sees a non-null value also see the fully constructed fragment
     * in the double-checked getInstance.
     */
    private static volatile HelpFragment instance;
    private DialogPaywallErrorBinding binding;

    /**
     * The unlocked read skips synchronisation once the instance exists; the second read inside the
     * lock stops two threads from each creating one.
     */
    public static HelpFragment getInstance() {
        HelpFragment localInstance = instance;
        if (localInstance == null) {
            synchronized (HelpFragment.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new HelpFragment();
                }
            }
        }
        return localInstance;
    }

    private void onBackClick(View v) {
        dismiss();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onLinkClick(View v) {
        openLink();
    }

    private void openLink() {
        // If no app can handle the link, ActivityNotFoundException is caught and the tap does
        // nothing.
        try {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(RemoteConfig.getInstance().getPayErrorLink()));
            startActivity(i);
        } catch (ActivityNotFoundException e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPaywallErrorBinding.inflate(inflater, container, false);
        binding.ivClose.setOnClickListener((v) -> onBackClick(v));
        binding.btnClose.setOnClickListener((v) -> onCancelClick(v));
        binding.btnInstruction.setOnClickListener((v) -> onLinkClick(v));
        return binding.getRoot();
    }
}
