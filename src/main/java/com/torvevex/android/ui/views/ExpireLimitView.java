/*
 * Shows the limit offer in one of three styles chosen by an integer type (0, 1 or 2), each with
 * its own drawables, texts and text colors. The constructor inflates the layout, styles it, reads
 * today's over-limit flag and wires one click listener to the accept, balance and footer areas.
 * The over-limit flag is shared by the footer toggle, the local broadcast receiver and
 * setCurrentType. Whenever the flag is true, the footer shows a check mark instead of the type's
 * image. The receiver is registered while the view is attached to a window and unregistered on
 * detach.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.R;

import app.util.StringUtils;

import billing.Analytics;

import billing.PriceTier;

import app.ui.binding.NumcyExpireBinding;

/**
 * View showing the Numcy limit state for the current type, with accept,
 * balance and footer actions.
 */
public class ExpireLimitView extends LinearLayout {

    public NumcyExpireBinding binding;
    /**
     * Defaults to 2, but the constructor overwrites it before any styling runs.
     */
    private int type = 2;
    /**
     * When true, the footer shows the check mark. Footer clicks and the broadcast receiver both
     * toggle it.
     */
    private boolean overLimit = false;
    private ExpireLimitListener listener;
    private BroadcastReceiver overLimitReceiver;

    public ExpireLimitView(Context context, int type, ExpireLimitListener listener) {
        super(context);
        this.type = type;
        this.listener = listener;
        inflate(context);
    }

    private void inflate(Context context) {
        this.binding = NumcyExpireBinding.inflate(LayoutInflater.from(context), this, true);

        // Styling runs before the footer is set from overLimit, because updateForType resets the
        // footer image to the type's own drawable.
        updateForType(this.type);

        overLimit = App.getAppComponent().isTodayOverlimitSearch();

        // clickListener is a field initializer. Those run right after super(context) and before
        // this method is called, so it is non-null here.
        binding.expireAccept.setOnClickListener(clickListener);
        binding.expireBalance.setOnClickListener(clickListener);
        binding.expireFooter.setOnClickListener(clickListener);

        setExpireFooterImage(overLimit);

        binding.expireImage.setClipToOutline(true);

        // The receiver is only created here. It starts receiving once onAttachedToWindow registers
        // it.
        overLimitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Any other action is ignored and leaves the flag unchanged.
                if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED")) {
                    overLimit = true;
                    setExpireFooterImage(true);
                } else if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED")) {
                    overLimit = false;
                    setExpireFooterImage(false);
                }
            }
        };
    }

    private void updateForType(int type){
        // Balance and searches count are read fresh on every call, so setCurrentType also
        // refreshes both numbers.
        binding.expireBalanceText.setText(String.valueOf(App.getAppComponent().getNumcyBalance()));
        binding.searchesText.setText(String.valueOf(App.getAppComponent().getSearchesCountAvailable()));

        // A type other than 0, 1 or 2 leaves the previous styling in place and refreshes only the
        // two counts.
        switch (type) {
            case 0: {
                binding.expireImage.setImageResource(R.drawable.numcy_limit_zero);
                // Title and message are format strings filled with the tier-0 price, then passed
                // through toSpanned.
                binding.expireTitle.setText(StringUtils.toSpanned(String.format(getContext().getString(R.string.key_240412_1620),Analytics.getInstance().getPrice(PriceTier.TIER_0))));
                binding.expireMessage.setText(StringUtils.toSpanned(String.format(getContext().getString(R.string.key_240412_1619),Analytics.getInstance().getPrice(PriceTier.TIER_0))));

                binding.expireAccept.setBackgroundResource(R.drawable.bg_ripple_expire_accept_blue);
                binding.expireAcceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                binding.expireFooter.setBackgroundResource(R.drawable.bg_expire_footer_blue_rad20);
                binding.expireFooterImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.expire_numcy_blue));

                binding.expireBalance.setBackgroundResource(R.drawable.bg_expire_numcy_balance_blue);
                binding.balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                binding.expireBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
            }
            case 1: {
                binding.expireImage.setImageResource(R.drawable.numcy_limit_yellow);
                binding.expireTitle.setText(R.string.expire_numcy_five_title);
                // Newlines become "<br />" before toSpanned is called; case 0 skips this step.
                binding.expireMessage.setText(StringUtils.toSpanned(String.format(getContext().getString(R.string.key_240412_1617),Analytics.getInstance().getPrice(PriceTier.TIER_0)).replace("\n", "<br />")));

                binding.expireAccept.setBackgroundResource(R.drawable.bg_ripple_expire_accept_yellow);
                binding.expireAcceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));

                binding.expireFooter.setBackgroundResource(R.drawable.bg_expire_footer_yellow);
                binding.expireFooterImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.expire_numcy_yellow));

                binding.expireBalance.setBackgroundResource(R.drawable.bg_expire_numcy_balance_white);
                binding.balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                binding.expireBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            }
            case 2: {
                binding.expireImage.setImageResource(R.drawable.numcy_limit_green);
                binding.expireTitle.setText(R.string.expire_numcy_full_title);
                binding.expireMessage.setText(StringUtils.toSpanned(String.format(getContext().getString(R.string.key_240412_1617),Analytics.getInstance().getPrice(PriceTier.TIER_0)).replace("\n", "<br />")));

                binding.expireAccept.setBackgroundResource(R.drawable.bg_ripple_expire_accept_green);
                binding.expireAcceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));

                binding.expireFooter.setBackgroundResource(R.drawable.bg_expire_footer_green);
                binding.expireFooterImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.expire_numcy_green));

                binding.expireBalance.setBackgroundResource(R.drawable.bg_expire_numcy_balance_white);
                binding.balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                binding.expireBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            }
        }
    }

    private int getFooterImage() {
        int resId;
        switch (type) {
            case 0:
                resId = R.drawable.expire_numcy_blue;
                break;
            case 1:
                resId = R.drawable.expire_numcy_yellow;
                break;
            case 2:
                resId = R.drawable.expire_numcy_green;
                break;
            default:
                // Unknown types give resource 0, and setImageResource(0) leaves the footer without
                // an image.
                resId = 0;
                break;
        }
        return resId;
    }

    /**
     * Both actions go to the same receiver through separate filters, and one unregisterReceiver
     * call removes both.
     */
    public void registerReceiver() {
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(overLimitReceiver,
                new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(overLimitReceiver,
                new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED"));
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(overLimitReceiver);
    }

    /**
     * One listener serves all three clickable areas, told apart by view id. Each listener call is
     * skipped while no listener is set.
     */
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            final int id = v.getId();
            if (id == R.id.expireAccept) {
                if (listener != null) listener.onAcceptClick();
            } else if (id == R.id.expireBalance) {
                if (listener != null) listener.onBalanceClick();
            } else if (id == R.id.expireFooter) {
                // The footer flips the local flag and its image first, then notifies; the listener
                // is not passed the new value.
                overLimit = !overLimit;
                setExpireFooterImage(overLimit);
                if (listener != null) listener.onFooterClick();
            }
        }
    };

    public interface ExpireLimitListener {
        void onAcceptClick();
        void onBalanceClick();
        void onFooterClick();
    }

    public void setCurrentType(int currentType) {
        this.type = currentType;
        updateForType(this.type);
        // updateForType has just put the type's footer image back, so the check mark is restored
        // here when over the limit.
        if (overLimit) setExpireFooterImage(true);
    }

    public void setListener(ExpireLimitListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tying registration to attach and detach keeps the receiver registered only while the
        // view is attached.
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    public void setExpireFooterImage(boolean isOverLimit) {
        if (isOverLimit) {
            // Two dp of padding on each side (6px at density 3.0) leaves a ring of the white
            // circle background around the check icon.
            binding.expireFooterImage.setPaddingRelative((int) (2 * getResources().getDisplayMetrics().density), (int) (2 * getResources().getDisplayMetrics().density), (int) (2 * getResources().getDisplayMetrics().density), (int) (2 * getResources().getDisplayMetrics().density));
            binding.expireFooterImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
            binding.expireFooterImage.setImageResource(R.drawable.ic_check_green);
        } else {
            // Clearing the padding and background undoes the over-limit look before the type's
            // image returns.
            binding.expireFooterImage.setPaddingRelative(0, 0, 0, 0);
            binding.expireFooterImage.setBackground(null);
            binding.expireFooterImage.setImageResource(getFooterImage());
        }
    }
}
