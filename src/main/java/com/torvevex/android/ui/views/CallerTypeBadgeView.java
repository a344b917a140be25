/*
 * Renders one tag record as a rounded gradient badge with an icon, a text label, or both. bind
 * stores the tag id, sets the trailing margin and paints the background through applyBackground.
 * It then picks the icon and text layout by tag id, falling back to an animated icon when the
 * record has a positive position and to a plain text tag otherwise. The stored id is the state
 * that later lets applyTheme repaint only ordinary tags. Backgrounds are built in code as
 * left-to-right linear gradients whose corner radii are given in dp and scaled by screen density.
 */
package com.torvevex.android.ui.views;

import app.db.TagStore;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.ui.binding.MiniTagBinding;

import app.util.RatingDrawables;

import com.torvevex.android.R;

import java.util.Locale;

/**
 * Badge showing a single tag with an optional icon on a colored background.
 */
public class CallerTypeBadgeView extends LinearLayout {

    public MiniTagBinding binding;
    /**
     * Tag id from the last bind. applyTheme reads it to decide whether the badge keeps its typed
     * colors; it is 0 before the first bind.
     */
    private long type;
    /**
     * Holds the frame animation started in the animated-icon branch, so it stays referenced while
     * it runs.
     */
    private AnimationDrawable animation = null;

    public CallerTypeBadgeView(Context context) {
        super(context);
        inflate(context);
    }

    private void inflate(Context context) {
        binding = MiniTagBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Binds a TagRecord to this view.
     *
     * @param item        the tag record
     * @param marginRight trailing margin in pixels
     * @param themeId     current theme
     * @param isThreeDots whether to use the smaller text size
     */
    public void bind(TagStore.TagRecord item, int marginRight, int themeId, boolean isThreeDots) {
        type = item.getTagId();

        // The cast requires the badge to already sit in a parent that gives it MarginLayoutParams;
        // null or plain LayoutParams here throws.
        ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.setMarginEnd(marginRight);

        // --- Background ---
        applyBackground(item, themeId);

        // This only shrinks the text to 12dip; when the flag is false, the size already on the
        // view is left as it is.
        if (isThreeDots) {
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        // --- Icon + text ---
        if (type == -2) {
            // Blocked
            binding.text.setText(String.valueOf(item.getCount()));
            binding.leftImage.setImageResource(R.drawable.ic_block_fill);
            // The transparent circle background supplies the outline that setClipToOutline then
            // uses to clip the icon round.
            binding.leftImage.setBackgroundResource(R.drawable.bg_transparent_circle);
            binding.leftImage.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            binding.leftImage.setClipToOutline(true);
        } else if (type == -9) {
            binding.text.setText(item.getTagText());
            binding.leftImage.setBackground(null);
            // For -9 the group id is used directly as a drawable resource, and the image
            // background is cleared so the icon sits on the badge gradient alone.
            binding.leftImage.setImageResource(item.getGroupId());
        } else if (type == -8) {
            // Rating score badge
            String text = String.format(Locale.US, "%.2f", item.getScore());
            // Locale.US fixes the decimal point, so a score of 3.456f shows as "3.46" in any
            // locale.
            binding.text.setText(text);
            binding.text.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            // With the icon hidden, 6dp margins on both sides keep the number off the rounded
            // edges.
            setMargins(binding.text, 6, 6);
            binding.leftImage.setVisibility(GONE);
        } else if (type == 10) {
            // Icon only
            binding.text.setVisibility(GONE);
            setMargins(binding.leftImage, 0, 0);
            binding.leftImage.setImageResource(item.getGroupId());
            binding.leftImage.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            binding.leftImage.setClipToOutline(true);
        } else if (item.getPosition() > 0) {
            // Animated icon
            binding.container.setBackground(makeTypeBackground(-1, item.getScore()));
            binding.text.setText(String.valueOf(item.getCount()));
            binding.leftImage.setVisibility(VISIBLE);
            binding.leftImage.setImageDrawable(null);
            // Position is used as the resource id of an animation-list drawable; if it names
            // anything else, the cast below throws ClassCastException.
            binding.leftImage.setBackgroundResource(item.getPosition());
            animation = (AnimationDrawable) binding.leftImage.getBackground();
            animation.start();
        } else {
            // Regular type tag
            String text = item.getTagText();
            // The count is appended unless the tag type is "callerType" in any letter case. For
            // example, text "Spam" with count 3 becomes "Spam 3".
            if (item.getCount() > 0 && !isCallerTypeKey(item.getTagType())) {
                text += " " + item.getCount();
            }
            binding.text.setText(text);
            // A positive group id is taken as the icon drawable. Otherwise the icon is hidden and
            // the text gets 6dp side margins instead.
            if (item.getGroupId() > 0) {
                binding.leftImage.setImageResource(item.getGroupId());
                binding.leftImage.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
                binding.leftImage.setClipToOutline(true);
            } else {
                binding.leftImage.setVisibility(GONE);
                setMargins(binding.text, 6, 6);
            }
        }
    }

    /**
     * Applies the theme's neutral background and text color to ordinary tags
     * without re-binding icons or text.
     */
    public void applyTheme(int themeId) {
        // Badges with ids -2, -9, -8, 10, 11, 12 and -5 keep their typed gradient and text color.
        // Every other id, including the 0 of a never-bound badge, gets the neutral background,
        // with black text for theme 1 and white for any other theme.
        if (type != -2 && type != -9 && type != -8 && type != 10 && type != 11 && type != 12 && type != -5) {
            binding.container.setBackground(makeNeutralBackground(themeId));
            int textColor = (themeId == 1)
                    ? ContextCompat.getColor(getContext(), R.color.black)
                    : ContextCompat.getColor(getContext(), R.color.white);
            binding.text.setTextColor(textColor);
        }
    }

    // -----------------------------------------------------------------------
    // Background helpers
    // -----------------------------------------------------------------------

    private void applyBackground(TagStore.TagRecord item, int themeId) {
        // Eight ids get fixed type gradients. For all other ids, theme 0 uses the default gradient
        // and any other theme the neutral one.
        long id = item.getTagId();
        if (id == -2) {
            binding.container.setBackground(makeTypeBackground(-2, item.getScore()));
        } else if (id == -9) {
            binding.container.setBackground(makeTypeBackground(-9, item.getScore()));
        } else if (id == -8) {
            binding.container.setBackground(makeTypeBackground(-8, item.getScore()));
        } else if (id == 10) {
            binding.container.setBackground(makeTypeBackground(10, item.getScore()));
        } else if (id == 11) {
            binding.container.setBackground(makeTypeBackground(11, item.getScore()));
        } else if (id == 12) {
            binding.container.setBackground(makeTypeBackground(12, item.getScore()));
        } else if (id == -5) {
            binding.container.setBackground(makeTypeBackground(-5, item.getScore()));
        } else if (id == -12) {
            binding.container.setBackground(makeTypeBackground(-12, item.getScore()));
        } else if (themeId == 0) {
            binding.container.setBackground(makeTypeBackground(-1, item.getScore()));
        } else {
            binding.container.setBackground(makeNeutralBackground(themeId));
        }
    }

    private GradientDrawable makeNeutralBackground(int themeId) {
        // 33dp corner radius converted to pixels
        float density = getContext().getResources().getDisplayMetrics().density;
        // Theme 1 takes the first color pair; every other theme id takes the second.
        int color1, color2;
        if (themeId == 1) {
            color1 = Color.parseColor("#14000000");
            color2 = Color.parseColor("#1f000000");
        } else {
            color1 = Color.parseColor("#33D0D1F1");
            color2 = Color.parseColor("#42D0D1F1");
        }

        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{color1, color2});
        gd.setShape(GradientDrawable.RECTANGLE);
        // Radius in pixels is dp times density, so at density 2.0 the radius is 66px.
        gd.setCornerRadius(33 * density);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gd;
    }

    private GradientDrawable makeTypeBackground(int id, float score) {
        // 16dp corner radius converted to pixels
        float density = getContext().getResources().getDisplayMetrics().density;
        int[] colors;
        switch (id) {
            case -2:
                colors = new int[]{Color.parseColor("#ff6868"), Color.parseColor("#ff4669")};
                break;
            case -12:
                colors = new int[]{Color.parseColor("#980064"), Color.parseColor("#d13489")};
                break;
            case -9:
                colors = new int[]{Color.parseColor("#3d72d1"), Color.parseColor("#34a1d7")};
                break;
            case -5:
                colors = new int[]{Color.parseColor("#fbb116"), Color.parseColor("#ffcc76")};
                break;
            case -10:
                colors = new int[]{Color.parseColor("#28292B"), Color.parseColor("#494949")};
                break;
            case 10:
                colors = new int[]{Color.parseColor("#34a1d7"), Color.parseColor("#3d72d1")};
                break;
            case 11:
                colors = new int[]{Color.parseColor("#623ec1"), Color.parseColor("#7252d0")};
                break;
            case 12:
                colors = new int[]{Color.parseColor("#59748c"), Color.parseColor("#6b87a0")};
                break;
            case -8:
                // Only the rating badge derives its colors from the score: the rating text color,
                // and that color with an F2 alpha prefix. The prefixing assumes a six-digit
                // "#RRGGBB" string, so the result is a valid eight-digit ARGB value.
                String textColor = RatingDrawables.getRatingTextColor(score);
                String alphaColor = textColor.replace("#", "#F2"); // add transparency
                colors = new int[]{Color.parseColor(textColor), Color.parseColor(alphaColor)};
                break;
            // Any id without its own case gets this gradient, including the -1 passed for animated
            // badges and for theme 0.
            default:
                colors = new int[]{Color.parseColor("#3d4559"), Color.parseColor("#434a5a")};
                break;
        }
        GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
        gd.setShape(GradientDrawable.RECTANGLE);
        // At density 3.0 this radius becomes 48px.
        gd.setCornerRadius(16 * density);
        gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return gd;
    }

    private boolean isCallerTypeKey(String key) {
        // The match ignores case, so "CallerType" and "CALLERTYPE" also suppress the count; a null
        // key throws.
        return key.equalsIgnoreCase("callerType");
    }

    private void setMargins(View view, int left, int right) {
        // Convert DP to PX for margins
        float density = getContext().getResources().getDisplayMetrics().density;
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        // The int cast truncates: 6dp at density 2.625 is 15.75, stored as 15px. The params object
        // is changed in place.
        params.setMarginStart((int)(left * density));
        params.setMarginEnd((int)(right * density));
    }
}
