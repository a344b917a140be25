/*
 * Formats a timestamp string for display. A date equal to the current day or the previous day in
 * the default time zone is replaced by a localized today or yesterday label; any other date is
 * printed with the caller's pattern.
 */
package com.torvevex.android.managers;

import android.content.Context;

import com.torvevex.android.R;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class DateManager {
    public static String formatToYesterdayOrToday(Context context, String date, String formatOut) {
        // Input that does not match this pattern makes parseDateTime throw
        // IllegalArgumentException.
        DateTime dateTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss.SSSSSS").parseDateTime(date);
        DateTime reference = new DateTime();
        DateTime yesterday = reference.minusDays(1);

        DateTimeFormatter dtfOut = DateTimeFormat.forPattern(formatOut);

        String formatted = dtfOut.print(dateTime);

        // Comparing LocalDate values drops the time, so any time on the current calendar day gives
        // the today label; yesterday is now minus one day.
        if (dateTime.toLocalDate().equals(reference.toLocalDate())) {
            formatted = context.getString(R.string.time_today);
        } else if (dateTime.toLocalDate().equals(yesterday.toLocalDate())) {
            formatted = context.getString(R.string.time_yesterday);
        }

        return formatted;
    }
}
