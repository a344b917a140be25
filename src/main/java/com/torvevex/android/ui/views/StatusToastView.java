/*
 * Shows one status toast whose style and text are chosen by setType from a string key. The key is
 * NO_CONNECT, SMS_LONG_WAIT, COMMENT_MODERATION or a numeric code, and any other string is shown
 * as the message. Each show method applies a red, blue or yellow color style to the body and image
 * container, then sets the icon, text and visibility. Horizontal flings on the body, taps on the
 * action icon and taps on the moderation rules link all go to one optional SwipeListener. The view
 * also carries a type and two expiry points that its owner sets and reads back, and detaching
 * clears the binding and listener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.InfoToastViewBinding;

import com.torvevex.android.R;

public class StatusToastView extends LinearLayout {

    private InfoToastViewBinding binding;
    /**
     * Defaults to 0 and is stored and returned as given, with no checks in this class.
     */
    private int expireGonePoint = 0;
    private int expireVisiblePoint = 0;

    /**
     * The last key passed to setType, read back by getType. It is null until setType runs.
     */
    private String type;

    private SwipeListener listener;

    public interface SwipeListener {
        void onSwipeRight();
        void onSwipeLeft();
        void onActionClick();

        void onModerationClick();
    }

    public StatusToastView(Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = InfoToastViewBinding.inflate(LayoutInflater.from(context), this, true);
        GestureDetector detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            private static final int SWIPE_MIN_DISTANCE = 50;
            private static final int SWIPE_MAX_OFF_PATH = 200;
            private static final int SWIPE_THRESHOLD_VELOCITY = 200;

            // Claiming the down event lets the body's touch listener, which returns the detector's
            // result, keep receiving the gesture so a fling can be detected.
            public boolean onDown(MotionEvent e) {
                return true;
            }

            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                try {
                    // diff is positive when the finger moved left. Take a start at x=120 and an
                    // end at x=320, with vertical drift 30 and velocityX 800. Then diff is -200,
                    // so -diff 200 > 50 and 800 > 200 reach the second branch. A drift above 200
                    // px would have returned false first.
                    float diffAbs = Math.abs(e1.getY() - e2.getY());
                    float diff = e1.getX() - e2.getX();

                    if (diffAbs > SWIPE_MAX_OFF_PATH)
                        return false;

                    // Left swipe
                    if (diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        // A qualifying fling is consumed even when no listener is set.
                        if (listener != null) {
                            listener.onSwipeRight();
                        }
                        return true;
                        // Right swipe
                    } else if (-diff > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                        if (listener != null) {
                            listener.onSwipeLeft();
                        }
                        return true;
                    }
                } catch (Exception e) {
                }
                // Reached for short or slow flings. It is also reached when an exception, such as
                // one from a missing first event, was swallowed above.
                return false;

            }
        });
        // Only the body reacts to swipes; the action icon has its own click listener.
        binding.body.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        binding.imageAction.setOnClickListener(this::onActionClick);
    }

    private void showAuthorizationError(String type) {
        applyRedStyle();
        // Produces "Error <code>. " followed by the authorization string. Code 10020 hides the
        // icon, and the other three codes show the emoticon.
        binding.mainText.setText(String.format("Error %s. %s", type, getContext().getResources().getString(R.string.error_authorization)));
        binding.imageAction.setVisibility(GONE);
        if (type.equals("10020")) {
            binding.image.setVisibility(GONE);
        } else {
            binding.image.setImageResource(R.drawable.ic_toast_emoticon);
        }
    }

    /**
     * The key itself becomes the message text.
     */
    private void showGenericError(String type) {
        applyRedStyle();
        binding.mainText.setText(type);
        binding.image.setImageResource(R.drawable.ic_toast_emoticon);
        binding.imageAction.setVisibility(GONE);
    }

    private void showModeration() {
        applyYellowStyle();
        binding.image.setImageResource(R.drawable.ic_triangle);
        binding.mainText.setText(R.string.moderation);
        binding.imageAction.setVisibility(GONE);
        binding.actionRules.setVisibility(VISIBLE);
        binding.mainText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        // Only the moderation state shows the rules link, and its tap calls onModerationClick. The
        // text turns black to read on the yellow background.
        binding.actionRules.setOnClickListener(this::onModerationClick);
    }

    private void showNoConnection() {
        applyRedStyle();
        // A second text line replaces the icon. The action icon stays visible with a refresh
        // image, so its tap reaches onActionClick.
        binding.image.setVisibility(GONE);
        binding.text.setVisibility(VISIBLE);
        binding.mainText.setText(R.string.numcy_warning_no_connect_title);
        binding.text.setText(R.string.numcy_warning_no_connect_desc);
        binding.mainText.setMaxLines(1);
        binding.imageAction.setImageResource(R.drawable.ic_refresh_24_white);
    }

    private void showLongWait() {
        applyBlueStyle();
        binding.image.setImageResource(R.drawable.ic_toast_time);
        binding.mainText.setText(getContext().getResources().getString(R.string.login_sms_long_waiting));
    }

    private void showUnknownError(String type) {
        applyRedStyle();
        binding.mainText.setText(String.format("Error %s. %s", type, getResources().getString(R.string.error_unknown)));
        binding.image.setImageResource(R.drawable.ic_toast_emoticon);
        binding.imageAction.setVisibility(GONE);
    }

    private void applyBlueStyle() {
        binding.body.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.update_app_blue)));
        binding.imageContainer.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.nb_blue_shadow)));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.body.setOutlineAmbientShadowColor(getResources().getColor(R.color.nb_blue_shadow, null));
            binding.body.setOutlineSpotShadowColor(getResources().getColor(R.color.nb_blue_shadow, null));
        } else {
            // Without colored shadows before API 28, the elevation is set to 0 so no shadow is
            // drawn.
            binding.body.setCardElevation(0);
        }
    }

    private void applyRedStyle() {
        binding.body.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.main_screen_red)));
        binding.imageContainer.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.nb_red_shadow)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.body.setOutlineAmbientShadowColor(getResources().getColor(R.color.nb_red_shadow, null));
            binding.body.setOutlineSpotShadowColor(getResources().getColor(R.color.nb_red_shadow, null));
        } else {
            binding.body.setCardElevation(0);
        }
    }

    private void applyYellowStyle() {
        binding.body.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.n2_status_note)));
        binding.imageContainer.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.yellow_corn)));
        // Only the yellow style sets the 16 dp corner radius; red and blue leave the radius as it
        // was.
        binding.body.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16.0f, getContext().getResources().getDisplayMetrics()));
        // set box shadow color for applied style api >= 28
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.body.setOutlineAmbientShadowColor(getResources().getColor(R.color.yellow_corn, null));
            binding.body.setOutlineSpotShadowColor(getResources().getColor(R.color.yellow_corn, null));
        } else {
            binding.body.setCardElevation(0);
        }
    }

    private void onActionClick(View v) {
        if (listener != null) {
            listener.onActionClick();
        }
    }

    private void onModerationClick(View v) {
        if (listener != null) {
            listener.onModerationClick();
        }
    }

    public int getExpireGonePoint() {
        return expireGonePoint;
    }

    public int getExpireVisiblePoint() {
        return expireVisiblePoint;
    }

    public String getType() {
        return type;
    }

    @Override
    protected void onDetachedFromWindow() {
        // After detach binding is null, so setType and the show methods must not run on a detached
        // view.
        binding = null;
        listener = null;
        super.onDetachedFromWindow();
    }

    public void setExpireGonePoint(int expireGonePoint) {
        this.expireGonePoint = expireGonePoint;
    }

    public void setExpireVisiblePoint(int expireVisiblePoint) {
        this.expireVisiblePoint = expireVisiblePoint;
    }

    public void setListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void setType(String type) {
        // The key is stored before styling. Matching is by exact string, so a null key is stored
        // and then throws at the switch.
        this.type = type;
        switch (type) {
            case "NO_CONNECT":
                showNoConnection();
                break;
            case "SMS_LONG_WAIT":
                showLongWait();
                break;
            case "COMMENT_MODERATION":
                showModeration();
                break;
            // All four codes share one method, which still hides the icon for 10020 alone.
            case "10020":
            case "10021":
            case "10022":
            case "10023":
                showAuthorizationError(type);
                break;
            case "10000":
            case "10001":
            case "10008":
                showUnknownError(type);
                break;
            default:
                showGenericError(type);
                break;
        }
    }
}
