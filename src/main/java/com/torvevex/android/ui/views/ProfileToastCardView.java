/*
 * Shows a single swipeable status card whose look and text are chosen from one string key passed
 * to bindToast. bindToast stores the two listeners and wires the action icon to report the key
 * back. It then routes fixed keys such as NO_CONNECT, SMS_LONG_WAIT, COMMENT_MODERATION and
 * several numeric codes to show methods, and any other string is shown as the message itself. Each
 * show method first applies a red, blue or yellow color style, then sets the icon, text and
 * visibility. Horizontal flings on the card report dismissal or restore to the swipe listener, and
 * detaching clears the binding and both listeners.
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

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import app.ui.binding.ProfileToastInfoBinding;

import com.torvevex.android.R;

public class ProfileToastCardView extends CardView {

    private ProfileToastInfoBinding binding;
    /**
     * Receives the action-icon tap with the bound key and the moderation rules tap. It stays null
     * until bindToast runs.
     */
    private ProfileToastContainerView.ToastActionListener clickListener;
    private ProfileToastContainerView.ToastListener swipeListener;

    public ProfileToastCardView(@NonNull Context context) {
        super(context);
        setupViews(context);
    }

    private void setupViews(Context context) {
        binding = ProfileToastInfoBinding.inflate(LayoutInflater.from(context), this, true);
        setupSwipeGesture();
    }

    /**
     * The message reads "Error <code>. " followed by the authorization error string, for example
     * "Error 10021. ...". Only code 10020 hides the icon; the other codes show the emoticon.
     */
    private void showAuthorizationError(String type) {
        applyRedStyle();
        binding.mainText.setText(String.format("Error %s. %s", type, getResources()
                .getString(R.string.error_authorization)));
        binding.imageAction.setVisibility(GONE);
        if (type.equals("10020")) {
            binding.image.setVisibility(GONE);
        } else {
            binding.image.setImageResource(R.drawable.ic_toast_emoticon);
        }
    }

    /**
     * Besides the red style, this hides the rules link and forces white text, so a card that
     * showed moderation earlier does not keep the black text or the visible link.
     */
    private void showEditingProhibited() {
        applyRedStyle();
        binding.image.setImageResource(R.drawable.ic_toast_red);
        binding.mainText.setText(R.string.error_editing_is_prohibited);
        binding.imageAction.setVisibility(GONE);
        binding.actionRules.setVisibility(GONE);
        binding.mainText.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
    }

    /**
     * The key itself becomes the message, so callers can pass readable text that matches none of
     * the fixed keys.
     */
    private void showGenericError(String type) {
        applyRedStyle();
        binding.mainText.setText(type);
        binding.image.setImageResource(R.drawable.ic_toast_emoticon);
        binding.imageAction.setVisibility(GONE);
    }

    /**
     * Flings are measured from the first touch to the last, and diff is positive when the finger
     * moved left. Take e1 at x=300 and e2 at x=200, with vertical drift 40 and velocityX -900.
     * Then diff is 100 > 50, drift 40 is within 200 and |velocity| 900 > 200, so the card reports
     * onSwipedAway.
     */
    private void setupSwipeGesture() {
        GestureDetector detector = new GestureDetector(getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    private static final int SWIPE_MIN_DISTANCE = 50;
                    private static final int SWIPE_MAX_OFF_PATH = 200;
                    private static final int SWIPE_THRESHOLD_VELOCITY = 200;

                    // Returning true claims the down event. The card's touch listener returns the
                    // detector's result, and without claiming the down the card would not receive
                    // the rest of the gesture, so no fling could be detected.
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    public boolean onFling(MotionEvent e1, MotionEvent e2,
                                           float velocityX, float velocityY) {
                        try {
                            float diffAbs = Math.abs(e1.getY() - e2.getY());
                            float diff = e1.getX() - e2.getX();

                            if (diffAbs > SWIPE_MAX_OFF_PATH) {
                                return false;
                            }

                            if (diff > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                                if (swipeListener != null) {
                                    swipeListener.onSwipedAway();
                                } else {
                                    // Without a swipe listener, a leftward fling is reported as
                                    // unhandled rather than consumed.
                                    return false;
                                }
                                return true;
                            } else if (-diff > SWIPE_MIN_DISTANCE
                                    && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY
                                    && swipeListener != null) {
                                // A rightward fling of the same size and speed restores the card.
                                // It is only taken when a swipe listener exists.
                                swipeListener.onRestored();
                                return true;
                            }
                        } catch (Exception ignored) {}
                        // Reached for short, slow or vertical flings. It is also reached when an
                        // exception, such as one from a missing first event, was swallowed above.
                        return false;
                    }
                });
        // Only the card reads gestures. Taps on the action icon and on the rules link go to their
        // own click listeners.
        binding.card.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
    }

    private void showModeration() {
        applyYellowStyle();
        binding.image.setImageResource(R.drawable.ic_triangle);
        binding.mainText.setText(R.string.moderation);
        binding.imageAction.setVisibility(GONE);
        // Only this state makes the rules link visible and wires it to clickListener.onAction. The
        // text turns black to read on the yellow background.
        binding.actionRules.setVisibility(VISIBLE);
        binding.mainText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
        binding.actionRules.setOnClickListener(this::onModerationClick);
    }

    private void showNoConnection() {
        applyRedStyle();
        // A second text line replaces the icon. The action icon stays visible with a refresh
        // image, and tapping it sends "NO_CONNECT" to onTextAction through the handler set in
        // bindToast.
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
        binding.mainText.setText(getContext().getResources()
                .getString(R.string.login_sms_long_waiting));
    }

    /**
     * Uses the same "Error <code>. " format as the authorization case, followed by the
     * unknown-error string.
     */
    private void showUnknownError(String type) {
        applyRedStyle();
        binding.mainText.setText(String.format("Error %s. %s", type, getResources()
                .getString(R.string.error_unknown)));
        binding.image.setImageResource(R.drawable.ic_toast_emoticon);
        binding.imageAction.setVisibility(GONE);
    }

    private void onModerationClick(View v) {
        if (clickListener != null) {
            clickListener.onAction();
        }
    }

    private void applyBlueStyle() {
        binding.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat
                .getColor(getContext(), R.color.update_app_blue)));
        binding.image.setBackgroundTintList(ColorStateList.valueOf(ContextCompat
                .getColor(getContext(), R.color.nb_blue_shadow)));
        // Shadow colors can only be set from API 28. Below that, the elevation is dropped to 0 so
        // no uncolored shadow is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.setOutlineAmbientShadowColor(ContextCompat.getColor(getContext(),
                    R.color.nb_blue_shadow));
            binding.card.setOutlineSpotShadowColor(ContextCompat.getColor(getContext(),
                    R.color.nb_blue_shadow));
        } else {
            binding.card.setCardElevation(0);
        }
    }

    private void applyRedStyle() {
        binding.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat
                .getColor(getContext(), R.color.main_screen_red)));
        binding.image.setBackgroundTintList(ColorStateList.valueOf(ContextCompat
                .getColor(getContext(), R.color.nb_red_shadow)));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.setOutlineAmbientShadowColor(ContextCompat.getColor(getContext(),
                    R.color.nb_red_shadow));
            binding.card.setOutlineSpotShadowColor(ContextCompat.getColor(getContext(),
                    R.color.nb_red_shadow));
        } else {
            binding.card.setCardElevation(0);
        }
    }

    private void applyYellowStyle() {
        binding.card.setBackgroundTintList(ColorStateList.valueOf(ContextCompat
                .getColor(getContext(), R.color.n2_status_note)));
        binding.image.setBackgroundTintList(ColorStateList.valueOf(ContextCompat
                .getColor(getContext(), R.color.yellow_corn)));
        // Only the yellow style sets a corner radius: 16 dp converted to pixels with the display
        // metrics. Red and blue leave the radius as it was.
        binding.card.setRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16.0f, getContext().getResources().getDisplayMetrics()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            binding.card.setOutlineAmbientShadowColor(ContextCompat.getColor(getContext(),
                    R.color.yellow_corn));
            binding.card.setOutlineSpotShadowColor(ContextCompat.getColor(getContext(),
                    R.color.yellow_corn));
        } else {
            binding.card.setCardElevation(0);
        }
    }

    public void bindToast(String phone, ProfileToastContainerView.ToastActionListener clickListener, ProfileToastContainerView.ToastListener listener) {
        this.clickListener = clickListener;
        this.swipeListener = listener;
        // clickListener is read only when the icon is tapped. It must therefore be non-null
        // whenever the icon stays visible, as it does in the no-connection state.
        binding.imageAction.setOnClickListener(v -> clickListener.onTextAction(phone));

        // Keys are compared as exact strings, so a null key throws here before any style is
        // applied.
        switch (phone) {
            case "NO_CONNECT":
                showNoConnection();
                break;
            case "SMS_LONG_WAIT":
                showLongWait();
                break;
            case "COMMENT_MODERATION":
                showModeration();
                break;
            // These four codes share one show method, which still singles out 10020 by hiding the
            // icon.
            case "10020":
            case "10021":
            case "10022":
            case "10023":
                showAuthorizationError(phone);
                break;
            case "10000":
            case "10001":
            case "10008":
                showUnknownError(phone);
                break;
            case "10403":
                showEditingProhibited();
                break;
            default:
                showGenericError(phone);
                break;
        }
    }

    /**
     * binding is null afterward, so bindToast and the show methods must not be called on a
     * detached card.
     */
    @Override
    protected void onDetachedFromWindow() {
        binding = null;
        clickListener = null;
        swipeListener = null;
        super.onDetachedFromWindow();
    }
}
