/*
 * Shows a Numcy limit card whose artwork, texts and colours depend on an integer type (0, 1 or 2),
 * and passes taps on the accept, balance and footer areas to an ExpireActionListener. Both
 * constructors inflate and bind the layout through initView, which fills the balance and search
 * counts from App preferences and restores the footer check from isTodayOverlimitSearch. Attaching
 * to a window registers a local broadcast receiver for the overlimit enabled and disabled actions,
 * and detaching removes it, so the footer check follows those broadcasts only while the view is
 * attached. The footerChecked flag is shared by the receiver, the footer tap and setCurrentType,
 * and the footer image is redrawn from it after each applyType call.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.App;
import com.torvevex.android.R;

public class ExpireNumcyView extends LinearLayout {

    @BindView(R.id.expireImage)
    public ImageView expireImage;
    @BindView(R.id.expireFooterImage)
    public ImageView expireFooterImage;
    @BindView(R.id.expireTitle)
    public TextView expireTitle;
    @BindView(R.id.expireMessage)
    public TextView expireMessage;
    @BindView(R.id.expireBalanceText)
    public TextView expireBalanceText;
    @BindView(R.id.expireAcceptText)
    public TextView expireAcceptText;
    @BindView(R.id.balanceText)
    public TextView balanceText;
    @BindView(R.id.expireAccept)
    public View expireAccept;
    @BindView(R.id.expireBalance)
    public View expireBalance;
    @BindView(R.id.expireFooter)
    public View expireFooter;
    @BindView(R.id.expireNumcyFooterTextView)
    public View expireNumcyFooterTextView;
    @BindView(R.id.searchesText)
    public TextView searchesText;

    /**
     * Defaults to 2 (the green scheme) for views inflated from XML, because that constructor takes
     * no type; the three-argument constructor overwrites it before initView reads it.
     */
    private int currentType = 2;
    /**
     * Whether the footer shows the green check; seeded from preferences in initView, then changed
     * by footer taps and by overlimit broadcasts.
     */
    private boolean footerChecked = false;

    /**
     * Stays null for XML-inflated views until setListener is called; every click path checks for
     * null before calling it.
     */
    private ExpireActionListener listener;

    /**
     * Created in initView but registered only on attach, so broadcasts sent before attach or after
     * detach are not seen.
     */
    private BroadcastReceiver overlimitReceiver;

    public ExpireNumcyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Type and listener are set before initView so that the first applyType call uses the
     * requested scheme instead of the default 2.
     */
    public ExpireNumcyView(Context context, int type, ExpireActionListener listener) {
        super(context);
        this.currentType = type;
        this.listener = listener;
        initView(context);
    }

    /**
     * Inflates with attachToRoot true so the layout's views become children of this LinearLayout,
     * then binds the fields; binding must come before applyType and the click setup, which both
     * dereference the bound views.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(
                R.layout.layout_numcy_expire, this, true);
        ButterKnife.bind(this);

        // applyType sets the plain footer icon for the type; setExpireFooterImage below replaces
        // it with the check when the stored overlimit flag is on.
        applyType(currentType);
        footerChecked = App.getPreferences().isTodayOverlimitSearch();
        expireAccept.setOnClickListener(clickListener);
        expireBalance.setOnClickListener(clickListener);
        expireFooter.setOnClickListener(clickListener);
        setExpireFooterImage(footerChecked);

        // Clips the artwork to the outline of its background, so a rounded background shape also
        // rounds the image.
        expireImage.setClipToOutline(true);

        overlimitReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Only an exact match on the full action string changes the state; a null or
                // different action leaves it untouched.
                if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED")) {
                    footerChecked = true;
                    setExpireFooterImage(footerChecked);
                } else if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED")) {
                    footerChecked = false;
                    setExpireFooterImage(footerChecked);
                }
            }
        };
    }

    // Type selects the colour scheme: 0 blue, 1 yellow, 2 green
    private void applyType(int type) {
        // Counts are re-read from preferences on every call, so setCurrentType also refreshes
        // them; a type outside 0..2 changes only these two texts.
        expireBalanceText.setText(String.valueOf(App.getPreferences().getNumcyBalance()));
        searchesText.setText(String.valueOf(App.getPreferences().getSearchesCountAvailable()));
        switch (type) {
            // Types 2 and 1 share the message text and a white balance box with black text, and
            // differ in artwork, title, accept text colour and footer; type 0 turns the balance
            // box blue with white text.
            case 2:
                expireImage.setImageResource(R.drawable.numcy_limit_green);
                expireTitle.setText(R.string.expire_numcy_full_title);
                expireMessage.setText(R.string.expire_numcy_five_message);

                expireAccept.setBackgroundResource(R.drawable.bg_ripple_expire_accept_green);
                expireAcceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                expireFooter.setBackgroundResource(R.drawable.bg_expire_footer_green);
                expireFooterImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.expire_numcy_green));

                expireBalance.setBackgroundResource(R.drawable.bg_expire_numcy_balance_white);
                balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                expireBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            case 1:
                expireImage.setImageResource(R.drawable.numcy_limit_yellow);
                expireTitle.setText(R.string.expire_numcy_five_title);
                expireMessage.setText(R.string.expire_numcy_five_message);

                expireAccept.setBackgroundResource(R.drawable.bg_ripple_expire_accept_yellow);
                expireAcceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                expireFooter.setBackgroundResource(R.drawable.bg_expire_footer_yellow);
                expireFooterImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.expire_numcy_yellow));

                expireBalance.setBackgroundResource(R.drawable.bg_expire_numcy_balance_white);
                balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                expireBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                break;
            case 0:
                expireImage.setImageResource(R.drawable.numcy_limit_zero);
                expireTitle.setText(R.string.expire_numcy_zero_title);
                expireMessage.setText(R.string.expire_numcy_zero_message);

                expireAccept.setBackgroundResource(R.drawable.bg_ripple_expire_accept_blue);
                expireAcceptText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                expireFooter.setBackgroundResource(R.drawable.bg_expire_footer_blue_rad20);
                expireFooterImage.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.expire_numcy_blue));

                expireBalance.setBackgroundResource(R.drawable.bg_expire_numcy_balance_blue);
                balanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                expireBalanceText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                break;
        }
    }

    /**
     * Returns the plain, unchecked footer icon for currentType, matching the drawables applyType
     * sets; any other type yields 0.
     */
    private int getFooterImage() {
        switch (currentType) {
            case 2:
                return R.drawable.expire_numcy_green;
            case 1:
                return R.drawable.expire_numcy_yellow;
            case 0:
                return R.drawable.expire_numcy_blue;
        }
        return 0;
    }

    /**
     * The same receiver is registered twice, once for each action, and LocalBroadcastManager keeps
     * both filters for it.
     */
    public void registerReceiver() {
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(overlimitReceiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED"));
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(overlimitReceiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED"));
    }

    /**
     * A single call removes every filter registered for this receiver, so both registrations are
     * covered.
     */
    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(overlimitReceiver);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Ties the receiver's lifetime to window attachment; calling registerReceiver by hand
        // while attached would add a second registration for each action.
        registerReceiver();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterReceiver();
    }

    /**
     * applyType resets the footer image to the type's plain icon, so the check state is applied
     * again right after it; without that, a checked footer would lose its check when the type
     * changes.
     */
    public void setCurrentType(int currentType) {
        this.currentType = currentType;
        applyType(currentType);
        setExpireFooterImage(footerChecked);
    }

    public void setExpireFooterImage(boolean checked) {
        if (checked) {
            // Converts 2 dp to pixels, for example density 2.0 gives 4 px, density 1.5 gives 3 px,
            // and density 0.75 gives 1.5, which truncates to 1 px.
            float scale = getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (scale * 2.0F);
            expireFooterImage.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            expireFooterImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
            expireFooterImage.setImageResource(R.drawable.ic_check_green);
        } else {
            // Clears the padding and circle background that the checked branch sets, so toggling
            // back and forth leaves nothing behind.
            expireFooterImage.setPadding(0, 0, 0, 0);
            expireFooterImage.setBackground(null);
            expireFooterImage.setImageResource(getFooterImage());
        }
    }

    public interface ExpireActionListener {
        void onAcceptClick();

        void onBalanceClick();

        void onFooterClick();
    }

    /**
     * Replaces any listener given to the constructor; passing null silences all three callbacks.
     */
    public void setListener(ExpireActionListener listener) {
        this.listener = listener;
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initView attaches it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.expireAccept:
                    if (listener != null) {
                        listener.onAcceptClick();
                    }
                    break;
                case R.id.expireBalance:
                    if (listener != null) {
                        listener.onBalanceClick();
                    }
                    break;
                case R.id.expireFooter:
                    // The footer flips its own flag and image before the listener runs; the
                    // listener receives no value, and the new state is not written to preferences
                    // here.
                    footerChecked = !footerChecked;
                    setExpireFooterImage(footerChecked);

                    if (listener != null) {
                        listener.onFooterClick();
                    }
                    break;
            }
        }
    };
}
