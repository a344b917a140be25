/*
 * Runs a two-step rating bottom sheet. The first view offers good and bad choices, and the bad
 * choice swaps in a comment form whose send button is enabled only for 1 to 200 characters. Both
 * choices postpone the rating through RateAppManager. Every close goes through onDismiss, which
 * pushes the next prompt time forward only when neither choice was made. The rated and declined
 * flags let onDismiss tell these outcomes apart, so they must be set before dismiss is called.
 */
package app.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.RateAppDialogBinding;
import app.core.RateAppManager;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

/**
 * Bottom sheet asking for a rating with an optional comment. Each path that calls the listener
 * then clears it, so the listener gets at most one of onRateClicked, onGoodRating or onDismiss.
 */
public class RateDialog extends BottomSheetDialogFragment {
    /**
     * One handler serves all four buttons, and onButtonClick tells them apart by view id.
     */
    View.OnClickListener clickListener = this::onButtonClick;
    private RateAppDialogBinding binding;
    private RateDialogListener listener;
    private boolean textValid = false;
    private boolean rated = false;
    private boolean declined = false;
    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts down from the 200-character limit, so 205 characters gives -5, shown in red,
            // while 0 or more uses the neutral colour.
            int symbolsLeft = 200 - binding.commentText.getText().length();
            binding.symbolsCount.setText(String.valueOf(symbolsLeft));
            if (symbolsLeft < 0) {
                binding.symbolsCount.setTextColor(getResources().getColor(R.color.main_screen_red));
            } else {
                binding.symbolsCount.setTextColor(getResources().getColor(R.color.dn_rating_0));
            }
            updateRateButton();
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    };

    public RateDialog() {
    }

    public static RateDialog newInstance(RateDialogListener listener) {
        return new RateDialog(listener);
    }

    private void onGoodRating() {
        RateAppManager.getInstance().postponeRating();
        // Setting declined before dismiss makes snoozeRating skip its own delay and its onDismiss
        // callback, so the listener only hears onGoodRating.
        declined = true;
        dismiss();
        if (listener != null) {
            listener.onGoodRating();
        }
        listener = null;
    }

    private void onRateClicked() {
        if (listener != null) {
            listener.onRateClicked();
        }
        // Clearing the listener before dismiss stops snoozeRating from also calling onDismiss.
        listener = null;
        dismiss();
    }

    private void showBadRatingForm() {
        RateAppManager.getInstance().postponeRating();
        // Marks the dialog as rated, so closing it from the comment form neither snoozes the
        // prompt nor notifies the listener.
        rated = true;
        AutoTransition transition = new AutoTransition();
        transition.setDuration(200L);
        TransitionManager.beginDelayedTransition(binding.mainContainer, transition);
        binding.rateLayout.setVisibility(View.GONE);
        binding.rateBadLayout.setVisibility(View.VISIBLE);
    }

    private void setVerticalMargins(int margin) {
        // The image's layout params are cast to margin params, and the margins are changed in
        // place on that existing object.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.image.getLayoutParams();
        params.bottomMargin = margin;
        params.topMargin = margin;

    }

    /**
     * Background, text colour and clickability always change together. Nothing happens when getContext()
     * returns null.
     */
    private void disableRateButton() {
        if (getContext() == null) {
            return;
        }
        binding.actionSendReview.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.bg_action_rate));
        binding.actionSendReview.setTextColor(ContextCompat.getColor(getContext(), R.color.dn_rating_0));
        binding.actionSendReview.setClickable(false);
    }

    private void enableRateButton() {
        if (getContext() == null) {
            return;
        }
        binding.actionSendReview.setBackground(AppCompatResources.getDrawable(getContext(), R.drawable.bg_action_rate_blue));
        binding.actionSendReview.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        binding.actionSendReview.setClickable(true);
    }

    private void applyDensityMargins() {
        if (getContext() == null || getContext().getResources() == null) {
            return;
        }
        float displayDensity = getContext().getResources().getDisplayMetrics().density;

        int margin = 0;
        // Only a density of exactly 2.0 or above gets a margin. A density of 2.0 gives 80 px, 3.0
        // gives 45 px, and 1.5 leaves the layout margins untouched.
        if (displayDensity == 2.0f) {
            margin = (int) (40.0f * displayDensity);
        } else if (displayDensity > 2.0f) {
            margin = (int) (15.0f * displayDensity);
        }

        if (margin > 0) {
            setVerticalMargins(margin);
        }
    }

    private void applyLayoutPadding(final View root) {
        root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int left2, int top2, int right2, int bottom2) {
                // The listener removes itself, so the padding is computed once, on the first
                // layout pass.
                root.removeOnLayoutChangeListener(this);
                DisplayMetrics metrics = new DisplayMetrics();
                // The context is cast to Activity, so the dialog must be hosted by an Activity to
                // read the screen size.
                if (getContext() == null || ((Activity) getContext()).getWindowManager() == null) {
                    return;
                }
                ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // Each side gets 10% of the screen width, for example 108 px on a 1080 px wide
                // screen.
                float min = (float) metrics.widthPixels * 0.1f;
                if (binding != null) {
                    binding.rateTextDescription.setPaddingRelative((int) min, 0, (int) min, 0);
                    binding.rateText.setPaddingRelative((int) min, 0, (int) min, 0);
                }
            }
        });
    }

    private void updateRateButton() {
        // textValid records the button's last applied state. The enable and disable calls
        // therefore run only when the length crosses into or out of 1..200, not on every
        // keystroke.
        if (binding.commentText.length() >= 1 && binding.commentText.length() <= 200) {
            if (!textValid) {
                textValid = true;
                enableRateButton();
            }
        } else if (textValid) {
            textValid = false;
            disableRateButton();
        }
    }

    private void onButtonClick(View view) {
        int id = view.getId();
        // Close only dismisses, and what follows is decided by snoozeRating from the rated and
        // declined flags.
        if (id == binding.actionClose.getId()) {
            dismiss();
        } else if (id == binding.actionBad.getId()) {
            showBadRatingForm();
        } else if (id == binding.actionGood.getId()) {
            onGoodRating();
        } else if (id == binding.actionSendReview.getId()) {
            onRateClicked();
        }
    }

    // Postpones the next rate prompt by at least a week and doubles the interval for the time after.
    private void snoozeRating() {
        if (rated || declined) {
            return;
        }
        long interval = App.getAppComponent().getRateAppDelay();
        // A stored delay of 3 days becomes 7, so the next prompt is set 7 days ahead and 14 days
        // is stored. A delay of 10 days schedules the prompt 10 days ahead and stores 20.
        if (interval < 7 * DateUtils.DAY_IN_MILLIS) {
            interval = 7 * DateUtils.DAY_IN_MILLIS;
        }

        long nextRateTime = System.currentTimeMillis() + interval;
        App.getAppComponent().setNextRateTime(nextRateTime);
        App.getAppComponent().setRateAppDelay(interval * 2);
        // The listener hears of a plain dismissal only here, and it is cleared so that a second
        // dismissal cannot call it again.
        if (listener != null) {
            listener.onDismiss();
            listener = null;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
            sheetDialog.getBehavior().setSkipCollapsed(true);
            sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Every way the dialog closes reaches this method, including back press and swipe as well
        // as the buttons.
        snoozeRating();
        super.onDismiss(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style is set before super.onCreate, ahead of the dialog being created with that
        // theme.
        setStyle(STYLE_NORMAL, R.style.DialogStyle);
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RateAppDialogBinding.inflate(inflater, container, false);
        FrameLayout root = binding.getRoot();

        binding.commentText.addTextChangedListener(textWatcher);
        binding.actionClose.setOnClickListener(clickListener);
        binding.actionBad.setOnClickListener(clickListener);
        binding.actionGood.setOnClickListener(clickListener);
        binding.actionSendReview.setOnClickListener(clickListener);

        // Padding waits for the first layout, while the margins are applied at once from the
        // display density.
        applyLayoutPadding(root);
        applyDensityMargins();
        return root;
    }

    public RateDialog(RateDialogListener listener) {
        // Only this constructor sets the listener. The no-argument constructor leaves it null, and
        // every listener call checks for null.
        this.listener = listener;
    }

    public interface RateDialogListener {
        void onRateClicked();

        void onGoodRating();

        void onDismiss();
    }
}
