/*
 * Balance badge that picks one of three looks from app-wide counters: free checks when any are
 * left, otherwise a numcy image when the numcy balance is positive, otherwise the balance with a
 * buy action. updateView reads the counters each time it is called, so callers rerun it after a
 * change. The click handler re-reads them too and asks the listener to use checks when either
 * count is positive, or to get checks otherwise.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.ui.binding.NumcyBalanceWidgetBinding;

public class ChecksByNumcyWidget extends LinearLayout {
    public NumcyBalanceWidgetBinding binding;

    public interface ChecksListener {
        void onGetChecks();
        void onUseChecks();
    }

    private ChecksListener listener;

    public ChecksByNumcyWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBinding(context);
    }

    /**
     * Converts 8 or 2 dp to whole pixels by truncating. At density 2.75, 8 dp gives 22 px and 2 dp
     * gives 5 px.
     */
    private void setBadgeMargin(boolean large) {
        ViewGroup.MarginLayoutParams lp =  ((ViewGroup.MarginLayoutParams) binding.balance.getLayoutParams());
        int margin = (int) ((large ? 8 : 2) * getResources().getDisplayMetrics().density);
        lp.setMarginEnd(margin);
        binding.balance.requestLayout();
    }

    private void initBinding(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = NumcyBalanceWidgetBinding.inflate(inflater, this, true);
        updateView();
        binding.container.setOnClickListener(clickListener);
    }

    public void updateView() {
        int checksCount = App.getAppComponent().getChecksCount();
        // More than 5 checks, e.g. 6, shows the formatted free-checks string and the larger
        // background; 1 to 5 shows the bare number.
        boolean large = checksCount > 5;
        if (checksCount > 0) {
            binding.viewPaddingStart.setVisibility(View.VISIBLE);
            binding.container.setBackgroundResource(large ? R.drawable.bg_checks_by_numcy_30 : R.drawable.bg_checks_by_numcy_5);
            binding.balance.setTextColor(ContextCompat.getColor(getContext(), large ? R.color.n2_rating_0 : R.color.dn_gray_manatee_3));
            binding.balance.setText(large ? getContext().getString(R.string.checks_by_numcy_free, String.valueOf(checksCount)) : String.valueOf(checksCount));
            binding.balance.setVisibility(View.VISIBLE);
            binding.actionNumcyBuy.setVisibility(View.GONE);
            binding.numcyImage.setVisibility(View.GONE);
            binding.numcyImageLarge.setVisibility(View.GONE);
            setBadgeMargin(true);
        } else {
            // Reached only with no checks left. The balance text is set here even though the
            // positive-balance branch then hides it.
            int numcyCount = App.getAppComponent().getNumcyBalance();
            binding.numcyImage.setVisibility(View.VISIBLE);
            binding.balance.setText(String.valueOf(numcyCount));
            if (numcyCount > 0) {
                binding.container.setBackgroundResource(R.drawable.bg_checks_by_numcy_transparent_new);
                binding.actionNumcyBuy.setVisibility(View.GONE);
                binding.balance.setVisibility(View.GONE);
                binding.numcyImageLarge.setVisibility(View.VISIBLE);
                binding.numcyImage.setVisibility(View.GONE);
                binding.viewPaddingStart.setVisibility(View.GONE);
                setBadgeMargin(true);
            } else {
                binding.container.setBackgroundResource(R.drawable.bg_checks_by_numcy);
                // Only this branch sets white text. The positive-balance branch leaves the colour
                // from an earlier call, which has no effect because the balance is hidden there.
                binding.balance.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                binding.actionNumcyBuy.setVisibility(View.VISIBLE);
                binding.balance.setVisibility(View.VISIBLE);
                binding.numcyImageLarge.setVisibility(View.GONE);
                binding.numcyImage.setVisibility(View.VISIBLE);
                binding.viewPaddingStart.setVisibility(View.VISIBLE);
                setBadgeMargin(false);
            }
        }
    }

    public void setListener(ChecksListener listener) {
        this.listener = listener;
    }

    /**
     * Field initialisers run after the superclass constructor but before the rest of this
     * constructor, so this is already set when initBinding attaches it.
     */
    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            if (App.getAppComponent().getNumcyBalance() > 0 || App.getAppComponent().getChecksCount() > 0) {
                if (listener != null) {
                    listener.onUseChecks();
                }
            } else {
                if (listener != null) {
                    listener.onGetChecks();
                }
            }
        }
    };
}
