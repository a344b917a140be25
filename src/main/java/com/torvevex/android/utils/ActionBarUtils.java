/*
 * Configures a support ActionBar for the app's screen states: a list-navigation header, a branded
 * title, a plain text title and a fully transparent bar with no title. Each public setter sets
 * background, icon, title visibility and navigation mode, so calling one fully replaces what an
 * earlier one set. The branded title is a two-colour span built once and cached in a static field.
 * On one device and API-level combination, a text icon stands in for the span.
 */
package com.torvevex.android.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.appcompat.app.ActionBar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.torvevex.android.R;

@SuppressWarnings("deprecation")
public class ActionBarUtils {

    @SuppressWarnings("unused")
    private static final String TAG = ActionBarUtils.class.getSimpleName();
    private static SpannableString mNumbustedTitle = null;

    /**
     * Unlike the other setters this one has no null check, so actionBar must be non-null; the
     * title is hidden because list navigation takes its place.
     */
    public static void setListTitle(ActionBar actionBar, Context context) {
        actionBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_actionbar));
        actionBar.setIcon(context.getResources().getDrawable(R.drawable.action_bar_drawer_icon));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setNavigationMode(androidx.appcompat.app.ActionBar.NAVIGATION_MODE_LIST);
    }

    public static void setNumbustedTitle(ActionBar actionBar, Context context, int transparency) {

        if (actionBar != null) {
            Drawable background;
            // Zero picks the primary colour at alpha 150 of 255 (partly see-through); any other
            // value, including negatives, picks the opaque bg_actionbar drawable.
            if (transparency == 0) {

                background = new ColorDrawable(context.getResources().getColor(R.color.primary));
                background.setAlpha(150);
            } else {

                background = context.getResources().getDrawable(R.drawable.bg_actionbar);
            }
            actionBar.setBackgroundDrawable(background);

            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(androidx.appcompat.app.ActionBar.NAVIGATION_MODE_STANDARD);

            // When spans are not permitted, the title is emptied and the text icon is shown
            // instead, so the name still appears once.
            if (isSpannableTitlePermitted()) {
                actionBar.setIcon(context.getResources().getDrawable(R.drawable.action_bar_drawer_icon));
                actionBar.setTitle(getNumbustedSpan(context));
            } else {
                actionBar.setTitle("");
                actionBar.setIcon(context.getResources().getDrawable(R.drawable.action_bar_drawer_text_icon));
            }
        }
    }

    /**
     * Built on the first call and reused afterwards, so a later change of app_name (for example a
     * locale change) is not picked up. For a name of length 8, indices 0 to 2 get opaque black and
     * 3 to 7 the other colour. app_name must be at least three characters long or setSpan throws
     * IndexOutOfBoundsException.
     */
    private static SpannableString getNumbustedSpan(final Context context) {
        if (mNumbustedTitle == null) {
            final String appNameString = context.getString(R.string.app_name);
            SpannableString appName = new SpannableString(appNameString);
            appName.setSpan(new ForegroundColorSpan(Color.argb(255, 240, 10, 10)),
                    3, appName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            appName.setSpan(new ForegroundColorSpan(Color.argb(255, 0, 0, 0)),
                    0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mNumbustedTitle = appName;
        }
        return mNumbustedTitle;
    }

    private static boolean isSpannableTitlePermitted() {
        // False only when the API level equals JELLY_BEAN and the lower-cased manufacturer
        // contains "lge"; every other device gets the spanned title.
        return !(Build.VERSION_CODES.JELLY_BEAN == Build.VERSION.SDK_INT && Build.MANUFACTURER.toLowerCase().contains("lge"));
    }

    public static void setSimpleTitle(ActionBar actionBar, Context context, String title) {

        if (actionBar != null) {
            actionBar.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.bg_actionbar));
            actionBar.setIcon(context.getResources().getDrawable(R.drawable.action_bar_drawer_icon));
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setNavigationMode(androidx.appcompat.app.ActionBar.NAVIGATION_MODE_STANDARD);
            actionBar.setTitle(title);
        }
    }

    public static void setEmptyTitle(ActionBar actionBar, Context context) {

        if (actionBar != null) {
            actionBar.setIcon(context.getResources().getDrawable(R.drawable.action_bar_drawer_icon));
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setNavigationMode(androidx.appcompat.app.ActionBar.NAVIGATION_MODE_STANDARD);
            ColorDrawable colorDrawable = new ColorDrawable(context.getResources().getColor(R.color.primary));
            // Alpha 0 makes the bar background fully transparent while its size is kept.
            colorDrawable.setAlpha(0);
            actionBar.setBackgroundDrawable(colorDrawable);
        }
    }
}
