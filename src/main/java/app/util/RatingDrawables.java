/*
 * Maps a numeric rating to fill colors, background drawables, text colors, images and label
 * strings, and adds a few color helpers. Each mapping is its own chain of thresholds, and the
 * chains do not share cut points. The fill-color and photo chains step at 9.3, 8, 7, 6, 5.3, 4.7,
 * 4, 3 and 2. The background and text-color chains step at each whole number up to 10. Several
 * methods read resources through the application context held by AppCore, so that must be set up
 * before they are called.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.torvevex.android.R;
import com.torvevex.android.api.models.RatingInfo;

import app.core.AppCore;

public class RatingDrawables {

    public static GradientDrawable createRatingDrawable(RatingInfo ratingInfo) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        // The corner radius is 8dp converted to pixels by screen density, e.g. 16px at density 2.
        gradientDrawable.setCornerRadius(AppCore.getInstance().getContext().getResources().getDisplayMetrics().density * 8);
        // The color string has no leading '#', so one is added; Color.parseColor throws
        // IllegalArgumentException on a malformed hex value.
        gradientDrawable.setColor(Color.parseColor("#" + ratingInfo.getColor()));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        return gradientDrawable;

    }

    public static GradientDrawable createRatingDrawableForValue(float rating) {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(AppCore.getInstance().getContext().getResources().getDisplayMetrics().density * 8);
        gradientDrawable.setColor(Color.parseColor(getRatingColor(rating)));
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);

        return gradientDrawable;

    }


    public static GradientDrawable createRatingBackground(float rating) {

        Resources resources = AppCore.getInstance().getContext().getResources();

        // Density is truncated to an int, so the stroke is 1px at density 1.5 and 2px at 2.75; the
        // corner radius is seven times that, e.g. 14px.
        int strokeWidth = (int) resources.getDisplayMetrics().density;

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(7 * strokeWidth);
        gradientDrawable.setStroke(strokeWidth, Color.parseColor("#ffffff"));

        int ratingColor;

        // Bands include their upper bound: 1.0 maps to rating_1 and 1.01 to rating_2. Negatives
        // get rating_0, while values above 10 and NaN fall to the else and get no fill.
        if (rating < 0) {
            ratingColor = R.color.n2_rating_0;
        } else if (rating <= 1) {
            ratingColor = R.color.n2_rating_1;
        } else if (rating <= 2) {
            ratingColor = R.color.n2_rating_2;
        } else if (rating <= 3) {
            ratingColor = R.color.n2_rating_3;
        } else if (rating <= 4) {
            ratingColor = R.color.n2_rating_4;
        } else if (rating <= 5) {
            ratingColor = R.color.n2_rating_5;
        } else if (rating <= 6) {
            ratingColor = R.color.n2_rating_6;
        } else if (rating <= 7) {
            ratingColor = R.color.n2_rating_7;
        } else if (rating <= 8) {
            ratingColor = R.color.n2_rating_8;
        } else if (rating <= 9) {
            ratingColor = R.color.n2_rating_9;
        } else if (rating <= 10) {
            ratingColor = R.color.n2_rating_10;
        } else {
            // Out of range: no fill color
            return gradientDrawable;
        }

        gradientDrawable.setColor(resources.getColor(ratingColor));

        return gradientDrawable;

    }

    public static String getRatingColor(float rating) {
        String color;
        // Bands include their lower bound and are checked from the top: 9.3 and up, then 8 up to
        // below 9.3, and so on. Zero and negatives get the grey branch, 0.5 takes the branch
        // above, and values strictly between 0 and 0.5, as well as NaN, reach the final else.
        if (rating >= 9.3) {
            color = "#01C54F";
        } else if (rating >= 8) {
            color = "#2AC84F";
        } else if (rating >= 7){
            color = "#3BCB59";
        } else if (rating >= 6){
            color = "#55D542";
        } else if (rating >= 5.3) {
            color = "#7AD657";
        } else if (rating >= 4.7) {
            color = "#A5D852";
        } else if (rating >= 4) {
            color = "#E8C302";
        } else if (rating >= 3) {
            color = "#F1AA6A";
        } else if (rating >= 2) {
            color = "#F07D6D";
        } else if (rating >= 0.5) {
            color = "#F55569";
        } else if (rating <= 0) {
            color = "#999999";
        } else {
            color = "#F64565";
        }
        return color;
    }

    public static String getRatingTextColor(float rating) {
        String color;
        // Uses the same upper-inclusive bands as createRatingBackground; below 0 and above 10
        // share one color.
        if (rating < 0) {
            color = "#a2a2a2";
        } else if (rating <= 1) {
            color = "#ff4669";
        } else if (rating <= 2) {
            color = "#f87171";
        } else if (rating <= 3) {
            color = "#eaa95c";
        } else if (rating <= 4) {
            color = "#dfc740";
        } else if (rating <= 5) {
            color = "#a9c839";
        } else if (rating <= 6) {
            color = "#7fcb4a";
        } else if (rating <= 7) {
            color = "#56ca5e";
        } else if (rating <= 8) {
            color = "#54c740";
        } else if (rating <= 9) {
            color = "#4bcc39";
        } else if (rating <= 10) {
            color = "#44c533";
        } else {
            color = "#a2a2a2";
        }
        return color;
    }

    public static int getRatingPhotoRes(float rating) {
        int photo;
        // Negatives are checked first. Everything from 0 up to below 2 gets photo_rating_1, so 0
        // and 1.9 share an image, and the top band starts at 9.3 as in getRatingColor.
        if (rating < 0) {
            photo = R.drawable.photo_rating_0;
        } else if (rating >= 9.3) {
            photo = R.drawable.photo_rating_10;
        } else if (rating >= 8) {
            photo = R.drawable.photo_rating_9;
        } else if (rating >= 7){
            photo = R.drawable.photo_rating_8;
        } else if (rating >= 6){
            photo = R.drawable.photo_rating_7;
        } else if (rating >= 5.3) {
            photo = R.drawable.photo_rating_6;
        } else if (rating >= 4.7) {
            photo = R.drawable.photo_rating_5;
        } else if (rating >= 4) {
            photo = R.drawable.photo_rating_4;
        } else if (rating >= 3) {
            photo = R.drawable.photo_rating_3;
        } else if (rating >= 2) {
            photo = R.drawable.photo_rating_2;
        } else {
            photo = R.drawable.photo_rating_1;
        }

        return photo;
    }

    public static int getRatingLabelRes(float rating) {
        int res;
        // Zero and below, and above 10, are neutral; (0,4] is negative, (4,7] neutral and (7,10]
        // positive. For example, 4.0 is negative, 4.1 neutral and 7.5 positive.
        if (rating <= 0) {
            res = R.string.call_index_neutral;
        } else if (rating <= 4) {
            res = R.string.call_index_negative;
        } else if (rating <= 7) {
            res = R.string.call_index_neutral;
        } else if (rating <= 10) {
            res = R.string.call_index_positive;
        } else {
            res = R.string.call_index_neutral;
        }

        return res;
    }


    /**
     * Clamps n into [0, target] and scales linearly to 0..255: n=3, target=4 gives 1 - 1/4 = 0.75,
     * so 191. With target 0 the float division gives NaN, and the cast returns 0.
     */
    public static int calcAlpha(int n, int target) {
        n = Math.max(n, 0);
        n = Math.min(n, target);
        float percent = 1.0f - (float) (target - n) / target;
        return (int) (255.0f * percent);
    }

    public static int getColor(int res) {
        return ContextCompat.getColor(AppCore.getInstance().getContext(), res);
    }

    public static String getHexColor(Context context, int res) {
        // Masks off alpha so only RGB remains, and %06x keeps leading zeros, e.g. 0xFF00A0FF
        // becomes #00a0ff.
        String hexColor = String.format("%06x", ContextCompat.getColor(context, res) & 0xffffff);

        return "#" + hexColor;
    }

    public static void tintOverflowIcon(Toolbar toolbar, int res) {
        Drawable icon = toolbar.getOverflowIcon();
        if (icon != null) {
            Drawable wrappedMenuIcon = DrawableCompat.wrap(icon);
            // Wrapping and mutate let the tint apply to this drawable instance without changing
            // others that share its state. res is passed as a color value, not a resource id.
            DrawableCompat.setTint(wrappedMenuIcon.mutate(), res);
            toolbar.setOverflowIcon(wrappedMenuIcon);
        }
    }
}
