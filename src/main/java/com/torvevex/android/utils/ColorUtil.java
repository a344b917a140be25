/*
 * Color helpers. computeAlpha maps a clamped position onto an alpha ramp. The bitmap tests average
 * rows of pixels and apply a weighted brightness test for dark or light. getColorForPerson picks a
 * contact color resource from the last character of a person's number. The bitmap tests read
 * pixels with getPixels, average them with averageColor, and call the result dark when brightness
 * is at most half.
 */
package com.torvevex.android.utils;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import com.torvevex.android.R;
import com.torvevex.android.ui.models.Person;

public class ColorUtil {

    public static final String TAG = ColorUtil.class.getSimpleName();

    /**
     * Clamps pos to 0..max and maps it linearly onto 0..255. For example, pos 50 of max 200 gives
     * 1 - 150/200 = 0.25, which becomes 63. With max 0 the float math gives NaN, which casts to 0.
     */
    public static int computeAlpha(int pos, int max) {
        pos = Math.max(pos, 0);
        pos = Math.min(pos, max);
        float alpha = 1 - ((float) (max - pos) / (float) max);
        return (int) (255 * alpha);
    }

    /**
     * Averages only the top sixth of the rows. A bitmap shorter than 6 rows samples its first row
     * only. If getPixels throws, the array stays all zeros.
     */
    public static int getAverageTopColor(Bitmap bitmap) {
        // Integer division means a 100-row bitmap samples 16 rows.
        int sampleSize = Math.max(1, bitmap.getHeight() / 6);
        int width = bitmap.getWidth();

        int[] colors = new int[width * sampleSize];
        try {
            bitmap.getPixels(colors, 0, width, 0, 0, width, sampleSize);
        } catch (Throwable ignored) {
        }

        return averageColor(colors);
    }

    /**
     * Sums each channel in ints and divides with truncation. An empty array throws
     * ArithmeticException from the division by zero.
     */
    public static int averageColor(int... colors) {
        int r = 0, g = 0, b = 0, a = 0;

        for (int color : colors) {
            a += Color.alpha(color);
            r += Color.red(color);
            g += Color.green(color);
            b += Color.blue(color);
        }
        a /= colors.length;
        r /= colors.length;
        g /= colors.length;
        b /= colors.length;

        return Color.argb(a, r, g, b);
    }

    public static boolean isBitmapTopDark(Bitmap bmp) {
        int color = getAverageTopColor(bmp);
        // The 0.299, 0.587 and 0.114 weights model perceived brightness. A gray of 128 gives
        // darkness about 0.498 and counts as light; 127 gives about 0.502 and counts as dark.
        double darkness = 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        if (darkness < 0.5) {
            return false; // It's a light color
        } else {
            return true; // It's a dark color
        }
    }

    /**
     * As isBitmapTopDark, for the bottom sixth of the rows.
     */
    public static boolean isBitmapBottomDark(Bitmap bmp) {
        int sampleSize = Math.max(1, bmp.getHeight() / 6);
        int width = bmp.getWidth();
        int[] colors = new int[width * sampleSize];
        try {
            // Reading starts at row height minus sampleSize, so a 100-row bitmap samples rows 84
            // to 99.
            bmp.getPixels(colors, 0, width, 0, bmp.getHeight() - sampleSize, width, sampleSize);
        } catch (Throwable ignored) {
        }
        int color = averageColor(colors);
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 >= 0.5;
    }

    /**
     * Returns a color resource id, not a color value, so callers must resolve it. A null person or
     * empty number uses '0', and a last character that is not a digit, such as '#', also falls to
     * nc_bg_contact_0.
     */
    public static int getColorForPerson(Person person) {
        char char2D;
        if (person != null && !TextUtils.isEmpty(person.getNumber())) {
            char2D = person.getNumber().charAt(person.getNumber().length() - 1);
        } else {
            char2D = '0';
        }

        int color;
        switch (char2D) {
            case '0':
                color = R.color.nc_bg_contact_0;
                break;
            case '1':
                color = R.color.nc_bg_contact_1;
                break;
            case '2':
                color = R.color.nc_bg_contact_2;
                break;
            case '3':
                color = R.color.nc_bg_contact_3;
                break;
            case '4':
                color = R.color.nc_bg_contact_4;
                break;
            case '5':
                color = R.color.nc_bg_contact_5;
                break;
            case '6':
                color = R.color.nc_bg_contact_6;
                break;
            case '7':
                color = R.color.nc_bg_contact_7;
                break;
            case '8':
                color = R.color.nc_bg_contact_8;
                break;
            case '9':
                color = R.color.nc_bg_contact_9;
                break;
            default:
                color = R.color.nc_bg_contact_0;
                break;
        }

        return color;
    }
}
