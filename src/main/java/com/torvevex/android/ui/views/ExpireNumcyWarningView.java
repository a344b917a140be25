/*
 * Shows a warning card in one of three modes chosen by setType, takes its title, balance and check
 * states from App preferences, and reports taps to a WarningActionListener. initView inflates and
 * binds the layout and loads the two toggle flags from preferences. It sends clicks on the top
 * image, the Numcy icon, the bottom strip and the balance through handleClick, and makes a touch
 * on the top area ask the listener to open. The bottom strip toggles the preference-backed
 * not-show-again flag in mode 1 and the WidgetState overlimit flag in the other modes, and both
 * are drawn on the same check image. A local broadcast receiver asks to open on overlimit changes
 * and refreshes the balance on Numcy updates; it is registered and removed only through the public
 * registerReceiver and unregisterReceiver, which this class never calls itself.
 */
package com.torvevex.android.ui.views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.torvevex.android.util.WidgetState;

public class ExpireNumcyWarningView extends LinearLayout {

    @BindView(R.id.topLayoutChecks)
    public View topLayoutChecks;
    @BindView(R.id.warningExpireTitle)
    public TextView warningExpireTitle;
    @BindView(R.id.warningExpireImage)
    public ImageView warningExpireChecks;

    @BindView(R.id.warningExpireBottomLayout)
    public View warningExpireBottomLayout;
    @BindView(R.id.warningExpireCheckImage)
    public ImageView warningExpireCheckImage;

    @BindView(R.id.warningExpireTopLayout)
    public View warningExpireTopLayout;

    @BindView(R.id.bottmActionText)
    public TextView bottomActionText;

    @BindView(R.id.topLayoutWarningNumcy)
    public View topLayoutWarningNumcy;
    @BindView(R.id.expireWarningBalance)
    public TextView balanceText;
    @BindView(R.id.balanceView)
    public View balanceView;
    @BindView(R.id.warningExpireNumcy)
    public View warningExpireNumcyImage;
    @BindView(R.id.expireWarningNumcyCostOpen)
    public TextView warningCostOpenText;
    @BindView(R.id.warningExpireDescription)
    public TextView warningExpireDescription;

    private BroadcastReceiver updateReceiver;
    private WarningActionListener listener;

    /**
     * Mirrors the isExpireNumcyWarning preference; updateCheckImage draws the check mark when this
     * flag is false.
     */
    private boolean notShowAgainChecked = true;
    private boolean overlimitChecked = false;
    /**
     * These two points are only stored and returned; nothing in this class reads them.
     */
    private int expireVisiblePoint = 0;
    private int expireGonePoint = 0;
    /**
     * Starts at 1, so until setType is called the bottom strip toggles the preference-backed flag.
     */
    private int type = 1;

    public ExpireNumcyWarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater li = LayoutInflater.from(context);
        li.inflate(
                R.layout.widget_warning_expire_numcy_view, this, true);
        ButterKnife.bind(this);

        notShowAgainChecked = App.getPreferences().isExpireNumcyWarning();
        overlimitChecked = App.getPreferences().isTodayOverlimitSearch();
        warningExpireChecks.setOnClickListener(clickHandler);
        warningExpireNumcyImage.setOnClickListener(clickHandler);
        warningExpireBottomLayout.setOnClickListener(clickHandler);
        balanceView.setOnClickListener(clickHandler);

        // onDown returning true makes the detector report each touch-down as handled, so the top
        // area takes the gesture on first contact.
        GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }
        });

        // The detector returns true on the down event, so onOpenRequested fires as soon as the
        // finger lands; later events of the gesture that the detector does not handle return
        // false.
        warningExpireTopLayout.setOnTouchListener((v, event) -> {
            if (gestureDetector.onTouchEvent(event)) {
                if (listener != null) {
                    listener.onOpenRequested();
                }
                return true;
            }
            return false;
        });

        updateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Enabling and disabling overlimit both lead to the same open request; this view
                // does not redraw its overlimit check here.
                if (action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED")
                        || action != null && action.equals("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED")) {
                    if (listener != null) {
                        listener.onOpenRequested();
                    }
                } else if (action.equals("PreferencesFragment.ACTION_NUMCY_UPDATE")) {
                    // Only the balance text is refreshed; the search count in the title changes
                    // only through updateWarningTitle.
                    balanceText.setText(String.valueOf(App.getPreferences().getNumcyBalance()));
                }
            }
        };
    }

    /**
     * Field initialisers run before the constructor body, so this handler already exists when
     * initView attaches it.
     */
    View.OnClickListener clickHandler = view -> {
        handleClick(view);
    };

    private void handleClick(View view) {
        switch (view.getId()) {
            // The top image and the Numcy icon share one callback.
            case R.id.warningExpireImage:
            case R.id.warningExpireNumcy:
                onImageClick();
                break;
            case R.id.warningExpireBottomLayout:
                onBottomClick();
                break;
            case R.id.balanceView:
                onBalanceClick();
                break;
        }
    }

    private void onBalanceClick() {
        if (listener != null) {
            listener.onBalanceClick();
        }
    }

    private void onImageClick() {
        if (listener != null) {
            listener.onImageClick();
        }
    }

    private void onBottomClick() {
        // Mode 1 saves its flag to preferences at once, while the other modes keep overlimit only
        // in this field and in WidgetState.
        if (type == 1) {
            notShowAgainChecked = !notShowAgainChecked;
            App.getPreferences().setExpireNumcyWarning(notShowAgainChecked);
            updateCheckImage();
        } else {
            overlimitChecked = !overlimitChecked;
            updateOverlimitImage();
            WidgetState.setOverlimitChecked(overlimitChecked);
        }
    }

    public interface WarningActionListener {

        void onOpenRequested();

        void onImageClick();

        void onBalanceClick();
    }

    /**
     * The check appears when notShowAgainChecked is false, the reverse of updateOverlimitImage;
     * otherwise the yellow icon is shown without padding or background.
     */
    private void updateCheckImage() {
        if (notShowAgainChecked) {
            warningExpireCheckImage.setPadding(0, 0, 0, 0);
            warningExpireCheckImage.setBackground(null);
            warningExpireCheckImage.setImageResource(R.drawable.expire_numcy_yellow);
        } else {
            // Converts 2 dp to pixels, for example density 3.0 gives 6 px and density 1.5 gives 3
            // px.
            float scale = getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (scale * 2.0F);
            warningExpireCheckImage.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            warningExpireCheckImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
            warningExpireCheckImage.setImageResource(R.drawable.ic_check_green);
        }
    }

    /**
     * Draws the same check as the footer of ExpireNumcyView, with the blue icon for the unchecked
     * state.
     */
    private void updateOverlimitImage() {
        if (overlimitChecked) {
            float scale = getResources().getDisplayMetrics().density;
            int dpAsPixels = (int) (scale * 2.0F);
            warningExpireCheckImage.setPadding(dpAsPixels, dpAsPixels, dpAsPixels, dpAsPixels);
            warningExpireCheckImage.setBackgroundResource(R.drawable.expire_numcy_white_circle);
            warningExpireCheckImage.setImageResource(R.drawable.ic_check_green);
        } else {
            warningExpireCheckImage.setPadding(0, 0, 0, 0);
            warningExpireCheckImage.setBackground(null);
            warningExpireCheckImage.setImageResource(R.drawable.expire_numcy_blue);
        }
    }

    /**
     * Only type 3 makes this true.
     */
    public boolean isNoConnectType() {
        return type == 3;
    }

    public int getExpireGonePoint() {
        return expireGonePoint;
    }

    public int getExpireVisiblePoint() {
        return expireVisiblePoint;
    }

    /**
     * Registers one receiver three times, once per action; a single unregisterReceiver call
     * removes all three.
     */
    public void registerReceiver() {
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(updateReceiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_ENABLED"));
        LocalBroadcastManager.getInstance(getContext())
                .registerReceiver(updateReceiver, new IntentFilter("com.torvevex.android.ui.fragments.MainFragment.ACTION_POST_OVERLIMIT_DISABLED"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(updateReceiver,
                new IntentFilter("PreferencesFragment.ACTION_NUMCY_UPDATE"));
    }

    public void unregisterReceiver() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(updateReceiver);
    }

    /**
     * The title resource is a format string, filled here with the available search count as text.
     */
    public void updateWarningTitle() {
        warningExpireTitle.setText(String.format(getContext().getString(R.string.expire_numcy_warning_title),
                String.valueOf(App.getPreferences().getSearchesCountAvailable())));
    }

    public void setExpireGonePoint(int expireGonePoint) {
        this.expireGonePoint = expireGonePoint;
    }

    public void setExpireVisiblePoint(int expireVisiblePoint) {
        this.expireVisiblePoint = expireVisiblePoint;
    }

    public void setListener(WarningActionListener listener) {
        this.listener = listener;
    }

    // 1: "not show again" prompt, 2: open by Numcy, 3: no connection
    public void setType(int type) {
        // Each branch sets only the views it needs, so what stays visible also depends on earlier
        // setType calls.
        this.type = type;
        if (type == 1) {
            // Mode 1 refreshes the title count and the not-show-again check, then shows the checks
            // layout in place of the Numcy layout.
            updateWarningTitle();
            updateCheckImage();
            topLayoutChecks.setVisibility(VISIBLE);
            topLayoutWarningNumcy.setVisibility(GONE);
            warningExpireTopLayout.setBackgroundResource(R.drawable.bg_expire_warning_top_yellow);
            warningExpireBottomLayout.setBackgroundResource(R.drawable.bg_ripple_expire_warning_footer_yellow);
            bottomActionText.setText(getContext().getString(R.string.not_show_again));
            balanceView.setVisibility(GONE);
        } else if (type == 2) {
            // Mode 2 leaves the title as it is, shows the balance from preferences and redraws the
            // overlimit check from the flag loaded in initView or last toggled.
            topLayoutChecks.setVisibility(GONE);
            topLayoutWarningNumcy.setVisibility(VISIBLE);
            warningExpireTopLayout.setBackgroundResource(R.drawable.bg_expire_warning_top_blue);
            warningExpireBottomLayout.setBackgroundResource(R.drawable.bg_ripple_expire_warning_footer_blue);

            balanceView.setVisibility(VISIBLE);
            balanceText.setText(String.valueOf(App.getPreferences().getNumcyBalance()));
            bottomActionText.setText(getContext().getString(R.string.expire_open_by_numcy));
            updateOverlimitImage();
        } else if (type == 3) {
            // Mode 3 hides the bottom strip and restyles the title, description and image, without
            // touching the two top layouts or the balance view.
            warningExpireBottomLayout.setVisibility(GONE);
            warningExpireTopLayout.setBackgroundResource(R.drawable.bg_expire_warning_red);
            warningExpireTitle.setText(R.string.numcy_warning_no_connect_title);
            warningExpireTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            warningExpireDescription.setText(R.string.numcy_warning_no_connect_desc);
            warningExpireDescription.setTextColor(ContextCompat.getColor(getContext(), R.color.numcy_floating_text));
            warningExpireChecks.setImageResource(R.drawable.ic_refresh_24_white);
        }
    }
}
