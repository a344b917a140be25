/*
 * Shows the profile deletion screen, with the formatted profile phone number in its title. Cancel
 * goes back through MainActivity, and Continue starts NetworkRequestController.load, which reports
 * back through removingCallback once registerCallback has set it.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.rey.material.widget.RelativeLayout;

import app.core.NetworkRequestController;
import app.ui.binding.WidgetRemovingProfileBinding;
import app.util.ActivityNavigator;
import app.util.PhoneNumberHelper;

public class PrefsRemovingView extends RelativeLayout {

    private View.OnClickListener clickListener = view -> onButtonClick(view);
    /**
     * A failure's message is shown in the in-view toast. close() returns to the main screen, which
     * needs the context to be MainActivity.
     */
    private NetworkRequestController.CloseListener removingCallback = new NetworkRequestController.CloseListener() {
        @Override
        public void onError(String message) {

            binding.infoToastViewLayout.addToast(message, true, null);
        }

        @Override
        public void close() {
            ActivityNavigator.openMainScreen((MainActivity) getContext());
        }
    };

    private WidgetRemovingProfileBinding binding;

    public PrefsRemovingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initLayout(context);
    }

    private void initLayout(Context context) {
        binding = WidgetRemovingProfileBinding.inflate(LayoutInflater.from(context), this, true);
        binding.profileBtnCancel.setOnClickListener(clickListener);
        binding.profileBtnContinue.setOnClickListener(clickListener);
        loadProfileTitle();
    }

    private void loadProfileTitle() {
        try {
            String profilePhone = App.getAppComponent().getProfilePhoneNumber();
            profilePhone = PhoneNumberHelper.getInstance().formatNumber(profilePhone);
            // The left-to-right mark keeps the number in left-to-right order inside right-to-left
            // text.
            binding.profileTitle.setText(getContext().getString(R.string.profile_deletion_title, "\u200E" + profilePhone));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onButtonClick(View v) {
        int id = v.getId();
        // The context must be MainActivity; otherwise the ClassCastException is only printed.
        if (id == R.id.tvRemovingProfileBtnCancel) {
            try {
                ((MainActivity) getContext()).onBackPressed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tvRemovingProfileBtnContinue) {
            continueRemoval();
        }
    }

    private void continueRemoval() {
        // Its outcome reaches removingCallback only if registerCallback was called first.
        NetworkRequestController.getInstance().load();
    }

    public void scrollToTop() {
        binding.scrollView.scrollTo(0, 0);
    }

    public void registerCallback() {
        NetworkRequestController.getInstance().setListener(removingCallback);
    }
}
