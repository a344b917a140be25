package com.torvevex.android.ui.activities;

import android.os.Bundle;
import android.view.View;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.SmsListFragment;

import app.ui.base.FragmentHostActivity;
import app.ui.binding.ActivityDefaultBinding;

/**
 * The messages screen on its own, as the separate "Messages" launcher entry opens it: the SMS
 * conversation list in messenger mode, which offers a button back to the main app. The splash
 * stays until the list reports it is ready.
 */
public class MessengerActivity extends FragmentHostActivity implements SmsListFragment.ActivityCallbacks {

    private ActivityDefaultBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDefaultBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A list restored after recreation is kept rather than stacked a second time.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            replaceFragment(R.id.fragment, SmsListFragment.newInstance(true));
        }
    }

    @Override
    public void onReady() {
        binding.splashView.getRoot().setVisibility(View.GONE);
    }
}
