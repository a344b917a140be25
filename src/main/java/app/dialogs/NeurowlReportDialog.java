/*
 * Shows a bottom sheet that explains a report feature and offers it either free, with a
 * remaining-request counter, or for a price. newInstance stores the request count, the price and
 * the no-subscription flag in the arguments. onCreateView copies them into fields, and
 * onViewCreated then sets the title, the click handlers and the visible texts from those fields.
 * Tapping the main container runs the action given to setPositiveAction and dismisses the sheet,
 * while the later button only dismisses it.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torvevex.android.R;

import java.util.Locale;

import app.ui.binding.DialogNeuroOwlInfoDescBinding;

public class NeurowlReportDialog extends BaseBottomDialog {
    public static final String TAG = NumcyBalanceDialog.class.getSimpleName();

    private int requestCount = 0;
    private int price = 0;
    private boolean withoutSub = false;
    private DialogNeuroOwlInfoDescBinding binding;
    private Runnable positiveAction;

    private void bindClicks() {
        binding.actionLater.setOnClickListener(view -> onCancelClick(view));
        binding.layoutContainer.setOnClickListener(view -> onActionClick(view));
    }

    /**
     * The branches are checked in order, so withoutSub overrides any count. With requests 5 the
     * free text shows without a counter, and with requests 3 it shows the free text plus "3/5".
     * With requests 0, or a negative count, the paid text shows with the price, so price 30 gives
     * "30 " followed by the currency string. A count above 5 falls into the counter branch, for
     * example "7/5".
     */
    private void updateState() {
        if (withoutSub) {
            binding.tvGetNumcy.setVisibility(View.GONE);
            binding.tvGetCount.setVisibility(View.GONE);
            binding.tvGetText.setText(getString(R.string.neurowl_report_paid));
        } else if (requestCount == 5) {
            binding.tvGetNumcy.setVisibility(View.GONE);
            binding.tvGetCount.setVisibility(View.GONE);
            binding.tvGetText.setText(getString(R.string.neurowl_report_free));
        } else if (requestCount > 0) {
            binding.tvGetNumcy.setVisibility(View.GONE);
            binding.tvGetCount.setVisibility(View.VISIBLE);
            binding.tvGetText.setText(getString(R.string.neurowl_report_free));
            binding.tvGetCount.setText(String.format(Locale.getDefault(), "%d/%d", requestCount, 5));
        } else {
            binding.tvGetNumcy.setVisibility(View.VISIBLE);
            binding.tvGetCount.setVisibility(View.GONE);
            binding.tvGetText.setText(getString(R.string.neurowl_report_paid));
            binding.tvGetNumcy.setText(String.format(Locale.getDefault(), "%d %s", price, getContext().getString(R.string.hide_comment_by_numcy_text2)));
        }
    }

    private void bindTitle() {
        // Block elements are separated by single line breaks.
        binding.tvTitle.setText(HtmlCompat.fromHtml(getString(R.string.neurowl_what_it_is_title), HtmlCompat.FROM_HTML_MODE_COMPACT));
    }

    private void onCancelClick(View view) {
        dismissAllowingStateLoss();
    }

    private void onActionClick(View view) {
        // With no positive action set, a tap does nothing and the sheet stays open.
        if (positiveAction != null) {
            positiveAction.run();
            dismissAllowingStateLoss();
        }
    }

    public static NeurowlReportDialog newInstance(int requests, int price, boolean withoutSubscription) {
        Bundle args = new Bundle();
        args.putInt("requests", requests);
        args.putInt("price", price);
        args.putBoolean("without_sub", withoutSubscription);
        NeurowlReportDialog fragment = new NeurowlReportDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindTitle();
        bindClicks();
        updateState();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog instanceof BottomSheetDialog) {
            BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
            // Skipping the collapsed state makes a downward drag hide the sheet instead of
            // stopping at its peek height.
            sheetDialog.getBehavior().setSkipCollapsed(true);
            sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogNeuroOwlInfoDescBinding.inflate(inflater, container, false);
        // The fields must be filled here, before onViewCreated calls updateState. Without
        // arguments they keep 0, 0 and false, which shows the paid text with price 0.
        if (getArguments() != null) {
            requestCount = getArguments().getInt("requests", 0);
            price = getArguments().getInt("price", 0);
            withoutSub = getArguments().getBoolean("without_sub", false);
        }
        return binding.getRoot();
    }

    public void setPositiveAction(Runnable positiveAction) {
        this.positiveAction = positiveAction;
    }
}
