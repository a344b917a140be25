package com.torvevex.android.ui.activities;

import android.os.Bundle;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.PersonFragment;

import navigation.BackPressHandler;

import app.ui.base.FragmentHostActivity;

import app.ui.binding.ActivityProfileBinding;

/**
 * Activity for displaying profile information and related content.
 */
public class ProfileActivity extends FragmentHostActivity {

    ActivityProfileBinding binding;

    private BackPressHandler backPressHandler = null;

    /**
     * Unlike PersonActivity, a missing source is passed to the fragment as null.
     */
    private void addProfileFragment() {

        String number   = getIntent().getStringExtra("extra_phone_number");
        String source   = getIntent().getStringExtra("extra_source");
        int    paid     = getIntent().getIntExtra("extra_paid", 0);
        long   profId   = getIntent().getLongExtra("extra_profile_id", 0L);
        boolean spyTab  = getIntent().getBooleanExtra("extra_spy_tab", false);
        boolean openSms = getIntent().getBooleanExtra("extra_sms", false);
        boolean showNote = getIntent().getBooleanExtra("extra_show_note", false);
        
        // Only add fragment if no fragments are present
        if (getSupportFragmentManager().getFragments().size() == 0) {

            // PersonFragment reads the number, the paid mode and the profile id from the host's intent.
            getIntent().putExtra("PersonFragment.EXTRA_NUMBER", number);
            getIntent().putExtra("PersonFragment.EXTRA_PAID_SEARCH", paid);
            getIntent().putExtra("PersonFragment.EXTRA_PROFILE_ID", profId);
            PersonFragment fragment = PersonFragment.newInstance(false);

            replaceFragment(
                    R.id.fragContainer,
                    fragment);
        }
    }

    @Override
    public void onBackPressed() {
        // A registered handler gets the back press first; the default runs when there is none or
        // it returns false.
        if (backPressHandler == null || !backPressHandler.handleBackPress()) {
            super.onBackPressed();
        }
    }

    // This is the Activity's entry point
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityProfileBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // The fragment is added directly in onCreate, with no wait on a resolver.
        addProfileFragment();
    }

    public void setBackPressHandler(BackPressHandler handler) {
        this.backPressHandler = handler;
    }
}
