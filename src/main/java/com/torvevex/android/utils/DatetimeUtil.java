/*
 * Converts times between Timestamp.toString() strings, UTC strings, Dates and epoch milliseconds,
 * and formats them as relative labels such as today, yesterday or minutes ago. String entry points
 * go through getTimestampLong and return "" when it gives -1; the long overloads compare against
 * the device's current time with Joda DateTime and read label text from the AppCore context.
 */
package com.torvevex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.R;
import app.core.AppCore;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;

public class DatetimeUtil {
    /**
     * Uses the default locale and time zone; a new SimpleDateFormat is made on each call because
     * one instance is not safe to share across threads.
     */
    public static String toPattern(Date d, String toPattern) {
        SimpleDateFormat sdfDestination = new SimpleDateFormat(toPattern);
        return sdfDestination.format(d);
    }

    /**
     * A Timestamp.toString() time ("yyyy-mm-dd hh:mm:ss.f") in the given pattern; "" when it is
     * empty or of another form.
     */
    public static String fromTimestampToPattern(String timestamp, String toPattern) {
        try {
            return toPattern(Timestamp.valueOf(timestamp), toPattern);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The input must end with the literal "+0000"; it is parsed as UTC and returned as a Timestamp
     * string in the device's time zone, or null when empty or unparseable.
     */
    public static String parseFromUtcToTimestamp(String timestamp) {
        String result = null;
        if (!TextUtils.isEmpty(timestamp)) {
            try {
                SimpleDateFormat sdfSource = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss+0000", Locale.getDefault());
                sdfSource.setTimeZone(TimeZone.getTimeZone("UTC"));
                Date d = sdfSource.parse(timestamp);
                result = new Timestamp(d.getTime()).toString();
            } catch (ParseException ignored) {
            }
        }
        return result;
    }

    /**
     * Returns null for an empty string or any parse failure, whose stack trace is printed.
     */
    public static Date parsePattern(String timestamp, String fromPattern) {
        Date date = null;
        if (!TextUtils.isEmpty(timestamp)) {
            SimpleDateFormat sdfSource = new SimpleDateFormat(fromPattern, Locale.getDefault());
            try {
                date = sdfSource.parse(timestamp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String toYesterdayOrToday(String timestamp) {
        long tt = getTimestampLong(timestamp);
        return tt == -1 ? "" : toYesterdayOrToday(tt);
    }

    /**
     * Buckets by local midnights: after today's midnight gives "today", after yesterday's gives
     * "yesterday", an earlier year gives "dd MMM yyyy", anything else "dd MMM". isAfter is strict,
     * so exactly midnight today lands in yesterday.
     */
    public static String toYesterdayOrToday(long timestamp) {
        Context context = AppCore.getInstance().getContext();

        DateTime that = new DateTime(timestamp);
        DateTime now = DateTime.now();
        DateTime today;
        try {
            today = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 0, 0);
        } catch (IllegalInstantException e) {
            // midnight may not exist on a daylight saving change day
            today = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 1, 0);
        }
        // Yesterday is taken as one day before today's computed start, so the fallback to 1:00
        // shifts this bound as well.
        DateTime yesterday = today.minusDays(1);

        String thatString;
        if (that.isAfter(today)) {
            thatString = context.getString(R.string.today);
        } else if (that.isAfter(yesterday)) {
            thatString = context.getString(R.string.yesterday);
        } else if (that.getYear() < now.getYear()) {
            thatString = that.toString("dd MMM yyyy");
        } else {
            thatString = that.toString("dd MMM");
        }

        return thatString;
    }

    public static String toTimeSince(String timestamp) {
        return toTimeSince(timestamp, false);
    }

    public static String toTimeSince(long timestamp) {
        // Turns millis into a local-time Timestamp string and parses it back, sending both
        // overloads down the same path.
        String timestampString = new Timestamp(timestamp).toString();
        return toTimeSince(timestampString);
    }

    public static String toTimeSince(String timestamp, boolean shorty) {
        long tt = getTimestampLong(timestamp);
        return tt == -1 ? "" : toTimeSince(tt, shorty, false);
    }

    public static String toTimeSince(String timestamp, boolean shorty, boolean withDate) {
        long tt = getTimestampLong(timestamp);
        return tt == -1 ? "" : toTimeSince(tt, shorty, withDate);
    }

    /**
     * A time within the last hour becomes "Nm", or the now text under one minute; e.g. 90 seconds
     * ago gives getMinutes 1, so "1m". Older times depend on the flags below.
     */
    public static String toTimeSince(long timestamp, boolean shorty, boolean withDate) {
        Context context = AppCore.getInstance().getContext();

        DateTime that = new DateTime(timestamp);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");

        DateTime now = DateTime.now();

        DateTime hourAgo = now.minusHours(1);
        DateTime today;
        try {
            today = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 0, 0);
        } catch (IllegalInstantException e) {
            // midnight may not exist on a daylight saving change day
            today = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), 1, 0);
        }

        DateTime yesterday = today.minusDays(1);

        String thatString;
        if (that.isAfter(hourAgo)) {
            int minutes = getMinutes(now, that);
            thatString = minutes > 0 ? String.format(Locale.ENGLISH, "%dm", minutes) : context.getString(R.string.time_now);
        } else {
            // Without a date only HH:mm is shown, even for times several days back.
            if (!withDate) {
                thatString = df.format(calendar.getTime());
            } else {
                // Long form: today gives HH:mm, yesterday the full yesterday text plus time, older
                // "dd MMM " plus time.
                if (!shorty) {
                    if (that.isAfter(hourAgo)) {
                        int minutes = getMinutes(now, that);
                        thatString = minutes > 0 ? context.getString(R.string.time_minutes_ago, String.valueOf(minutes)) : context.getString(R.string.time_now);
                    } else if (that.isAfter(today)) {
                        thatString = df.format(calendar.getTime());
                    } else if (that.isAfter(yesterday)) {
                        thatString = context.getString(R.string.yesterday_full) + " " + df.format(calendar.getTime());
                    } else {
                        thatString = that.toString("dd MMM ") + df.format(calendar.getTime());
                    }

                } else {
                    // Short form uses the short yesterday text and "dd.MM " instead of month
                    // names.
                    if (that.isAfter(today)) {
                        thatString = df.format(calendar.getTime());
                    } else if (that.isAfter(yesterday)) {
                        thatString = context.getString(R.string.yesterday_short) + " " + df.format(calendar.getTime());
                    } else {
                        thatString = that.toString("dd.MM ") + df.format(calendar.getTime());
                    }
                }
            }
        }

        return thatString;
    }

    public static String get24Time(String timestamp) {
        long tt = getTimestampLong(timestamp);
        return tt == -1 ? "" : get24Time(tt);
    }

    public static String get24Time(long timeMillis) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timeMillis);
        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
        return df.format(cal.getTime());
    }

    /**
     * Absolute difference in whole minutes, truncated: 119999 ms gives 1.
     */
    public static int getMinutes(DateTime x, DateTime y) {
        return (int) (Math.abs(x.getMillis() - y.getMillis()) / (1000 * 60));
    }

    /**
     * Expects Timestamp format "yyyy-mm-dd hh:mm:ss[.f]"; any exception, including null input,
     * prints a trace and leaves -1, which the callers above turn into "".
     */
    public static long getTimestampLong(String timestamp) {
        long result = -1;
        try {
            result = Timestamp.valueOf(timestamp).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
