package com.torvevex.android.ui.activities;

import android.animation.Animator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.PersonFragment;
import com.torvevex.android.ui.fragments.SmsListFragment;

import app.core.DomainResolver;

import navigation.BackPressHandler;

import java.util.List;

import app.util.PhoneNumberHelper;

import app.ui.base.FragmentHostActivity;

import app.ui.binding.ActivityDefaultBinding;

import app.util.ViewAnimator;

/**
 * Activity for displaying information about a person.
 */
public class PersonActivity extends FragmentHostActivity
        implements SmsListFragment.ActivityCallbacks {

    ActivityDefaultBinding binding;

    private BackPressHandler backPressHandler = null;

    /**
     * Only a value containing "search" is reduced to digits, every other value is returned
     * unchanged; e.g. "search/+7 (900) 12" becomes "790012". The phone must not be null, since
     * contains() is called on it.
     */
    private String normalizePhone(String phone) {
        if (phone.contains("search")) return phone.replaceAll("[^0-9]+", "");
        return phone;
    }

    private void hideContent() {
        binding.splashView.getRoot().setVisibility(View.GONE);
    }

    /**
     * The view slides away by the offset stored in positionRateThanksView, which is 500.
     */
    private void showRateThanks() {
        ViewAnimator.getInstance().hideWithSlide(
                binding.rateThanksView,
                binding.rateThanksView.getTranslationAmount());
    }

    private void loadMainView() {
        addSubscription(binding.splashView.loader.startLoading());
    }

    /**
     * Reads the extras that onCreate rewrote on the intent. Missing values default to paid 0,
     * profile id 0 and all flags false, and a missing or empty source becomes "EXTERNAL". The
     * splash is hidden only after the fragment replace is requested.
     */
    private void addPersonFragment() {

        String number  = getIntent().getStringExtra("extra_phone_number");
        String source  = getIntent().getStringExtra("extra_source");
        int    paid    = getIntent().getIntExtra("extra_paid", 0);
        long   profId  = getIntent().getLongExtra("extra_profile_id", 0L);
        boolean spyTab = getIntent().getBooleanExtra("extra_spy_tab", false);
        boolean openSms = getIntent().getBooleanExtra("extra_sms", false);
        boolean showNote = getIntent().getBooleanExtra("extra_show_note", false);

        if (TextUtils.isEmpty(source)) {
            source = "EXTERNAL";
        }

        // PersonFragment reads the number and the paid mode from the host's intent.
        getIntent().putExtra("PersonFragment.EXTRA_NUMBER", number);
        getIntent().putExtra("PersonFragment.EXTRA_PAID_SEARCH", paid);
        PersonFragment fragment = PersonFragment.newInstance(true);

        replaceFragment(R.id.fragment, fragment);
        hideContent();
    }

    /**
     * Sizes are only known after layout, so this runs on the first layout pass and then removes
     * itself so it runs once. Resting Y is 99% of the root height minus the view height; e.g. root
     * 2000 and view 200 give 1780, and the view is parked at 2280, which is 500 lower.
     */
    private void positionRateThanksView() {
        binding.getRoot().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                // Remove listener after first layout pass
                binding.getRoot().removeOnLayoutChangeListener(this);

                // Calculate the resting position near the bottom of the screen
                final int DP_125 = (int)(binding.getRoot().getHeight() * 0.99) - binding.rateThanksView.getHeight();
                final int offScreenOffset = 500;

                // Store off-screen amount for animations
                binding.rateThanksView.setTranslationAmount(offScreenOffset);

                // Place the view below its resting position
                binding.rateThanksView.setY(DP_125 + offScreenOffset);
                // Raised above the fragment container so it draws on top when it slides in; it
                // stays GONE until animated.
                binding.rateThanksView.bringToFront();
                binding.rateThanksView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Adds only while the fragment manager is empty, so repeated resolver callbacks or fragments
     * restored after recreation never stack a second PersonFragment.
     */
    private void addFragmentIfEmpty() {
        if (getSupportFragmentManager().getFragments().size() == 0) {
            addPersonFragment();
        }
    }

    @Override
    public void onReady() {
        hideContent();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with request code 111 are forwarded explicitly to every current fragment; other
        // codes only reach super.
        if (requestCode == 111) {
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A registered handler gets the back press first; the default behavior runs when there is
        // no handler or it returns false.
        if (backPressHandler == null || !backPressHandler.handleBackPress()) {
            super.onBackPressed();
        }
    }

    // This is the Activity's entry point
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityDefaultBinding.inflate(getLayoutInflater());

        setContentView(binding.getRoot());

        // When there is no number extra, the number comes from the data URI's scheme-specific
        // part, e.g. the part after "tel:", and is then normalized twice.
        String number = getIntent().getStringExtra("extra_phone_number");
        if (TextUtils.isEmpty(number) && getIntent() != null
                && getIntent().getData() != null) {
            number = PhoneNumberHelper.getInstance().normalize(
                    getIntent().getData().getSchemeSpecificPart());
            number = normalizePhone(number);
        }

        int paid = getIntent().getIntExtra("extra_paid", 0);
        // The resolved number and paid value are written back into the intent, because
        // addPersonFragment reads them from the extras later.
        getIntent().putExtra("extra_phone_number", number);
        getIntent().putExtra("extra_paid", paid);

        String action = getIntent().getAction();
        String data = getIntent().getDataString();
        // With ACTION_VIEW or ACTION_DIAL, a search link sets the source to DEEPLINK and a tel:
        // link to EXTERNAL. Any other action that carries data also gets EXTERNAL. Without data,
        // any source extra is left as it was.
        if (data != null) {
            if (Intent.ACTION_VIEW.equals(action) || Intent.ACTION_DIAL.equals(action)) {
                if (data.contains("/search") || data.contains("sampleapp://search")) {
                    getIntent().putExtra("extra_source", "DEEPLINK");
                } else if (data.contains("tel:")) {
                    getIntent().putExtra("extra_source", "EXTERNAL");
                }
            } else {
                getIntent().putExtra("extra_source", "EXTERNAL");
            }
        }

        // No fragment is added here; it is added when DomainResolver calls the listener registered
        // in onResume.
        loadMainView();
        positionRateThanksView();
    }

    @Override
    protected void onDestroy() {
        // The check covers the case where onCreate did not reach the inflate call.
        if (binding != null) {
            binding.splashView.loader.stopLoading();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is cleared while paused, so the resolver cannot add fragments to an
        // activity that is not resumed.
        DomainResolver.getInstance().registerListener(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        loadMainView();

        // The person fragment is created from this callback, and only if none exists yet.
        DomainResolver.getInstance().registerListener(this::addFragmentIfEmpty);
    }

    public void setBackPressHandler(BackPressHandler handler) {
        this.backPressHandler = handler;
    }

    /**
     * Public method to animate the rate thanks view out
     */
    public void animateRateThanksOut() {
        // Slides the view up by the stored offset. When that animation ends, it waits 1500 ms on
        // the view's thread and then slides the view away again.
        ViewAnimator.getInstance().slideIn(
                binding.rateThanksView,
                -binding.rateThanksView.getTranslationAmount(), // Note the negative value
                new ViewAnimator.NoOpAnimatorListener() {
                    // The call inside the lambda resolves to this inner method, which forwards to
                    // the activity's showRateThanks.
                    private void showRateThanks() {
                        PersonActivity.this.showRateThanks();
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        binding.rateThanksView.postDelayed(() -> showRateThanks(), 1500);
                    }
                });
    }
}
