package com.torvevex.android.util;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvevex.android.R;

import java.util.Locale;

import app.util.RatingDrawables;

/**
 * Shows a number's rating index (0 to 10, 0 or less for none) in the lite profile: the rating
 * picture, the index in the rating's colour and its label on a badge of that colour.
 */
public class RatingHelper {

    public static void applyRating(Context context, float rating, ImageView ratingImage, TextView ratingText, TextView statusText) {
        ratingImage.setImageResource(RatingDrawables.getRatingPhotoRes(rating));
        statusText.setText(context.getString(RatingDrawables.getRatingLabelRes(rating)));
        if (rating <= 0) {
            int neutral = ContextCompat.getColor(context, R.color.dn_rating_0);
            ratingText.setText(context.getString(R.string.call_index_none));
            ratingText.setTextColor(neutral);
            statusText.setTextColor(neutral);
        } else {
            ratingText.setText(String.format(Locale.US, "%.2f", rating));
            ratingText.setTextColor(Color.parseColor(RatingDrawables.getRatingColor(rating)));
            statusText.setBackground(RatingDrawables.createRatingDrawableForValue(rating));
            statusText.setTextColor(ContextCompat.getColor(context, R.color.dn_primary_white));
        }
    }
}
