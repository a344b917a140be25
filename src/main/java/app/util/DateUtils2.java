/*
 * Turns timestamps, given as epoch milliseconds, epoch seconds or JDBC-style text, into clock
 * times, relative labels, durations and same-day checks for display. Text goes through
 * parseTimestamp, which returns -1 for unreadable input, and most string entry points test for
 * that before delegating to the millisecond formatters. Output follows the device's default zone
 * and locale through both java.text formatters and Joda DateTime, and labels such as now or
 * yesterday come from string resources via the AppCore context. Day boundaries for the Joda-based
 * labels come from startOfDay.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.torvevex.android.R;

import app.core.AppCore;

import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.IllegalInstantException;
import org.joda.time.ReadableDateTime;

public class DateUtils2 {

    /**
     * 24-hour HH:mm in the device's default zone, so an afternoon instant reads like 14:05.
     */
    public static String formatClockTime(long timestampMs) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timestampMs);
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(c.getTime());
    }

    public static String formatClockTimeFromString(String raw) {
        long timeMs = parseTimestamp(raw);
        if (timeMs == -1L) {
            return "";
        }
        return formatClockTime(timeMs);
    }

    /**
     * Takes epoch seconds, not milliseconds. Whole days are truncated: 90,000 s ago is 90,000,000
     * ms, which is 1 day; an instant in the future gives 0 or a negative count.
     */
    public static long daysSince(long timestampSeconds) {
        long timestampMillis = timestampSeconds * 1000;
        long diff = 0;
        try {
            Calendar c = Calendar.getInstance();
            long nowMillis = c.getTimeInMillis();
            diff = nowMillis - timestampMillis;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return TimeUnit.MILLISECONDS.toDays(diff);
    }

    /**
     * Order does not matter: the absolute gap is truncated to whole minutes, so instants 119
     * seconds apart count as 1.
     */
    public static int minutesBetween(DateTime time1, DateTime time2) {
        long diff = Math.abs(time1.getMillis() - time2.getMillis());
        int minutesBetween = (int) (diff / (60 * 1000));
        return minutesBetween;
    }

    /**
     * Picks a label from where the date falls: after today's 00:00 and before now gives HH:mm;
     * between one day ago and today's 00:00 gives the short yesterday text; otherwise a past date
     * in the current year gives dd MMM, and anything else, the future included, gives dd.MM.yyyy.
     */
    public static String formatRelativeDate(String raw) {
        Context context = AppCore.getInstance().getContext();
        String result;
        long timeMilli = parseTimestamp(raw);

        java.util.Calendar someDate = java.util.Calendar.getInstance();
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar yesterday = java.util.Calendar.getInstance();

        // The branch tests use this pattern-parsed date, or the Timestamp-parsed milliseconds
        // when the pattern does not match, while the output text uses those milliseconds.
        Date cpTime = parseDate(raw, "yyyy-MM-dd HH:mm:ss.SSSSSS");
        if (cpTime == null) {
            if (timeMilli == -1L) {
                return "";
            }
            cpTime = new Date(timeMilli);
        }
        someDate.setTime(cpTime);

        // Only hour and minute are zeroed, so today keeps the current seconds and milliseconds;
        // yesterday below is this moment one day back, not a midnight.
        today.set(java.util.Calendar.HOUR_OF_DAY, 0);
        today.set(java.util.Calendar.MINUTE, 0);
        yesterday.add(java.util.Calendar.DATE, -1);

        // With now at 10:00, an instant at 15:00 the previous day lies after the one-day-back mark
        // and gives the yesterday text, while 09:00 that day falls before it and, being in this
        // year, gives dd MMM.
        if (someDate.after(today) && someDate.before(java.util.Calendar.getInstance())) {
            result = formatLocalTime(timeMilli, "HH:mm");
        } else if (someDate.after(yesterday) && someDate.before(today)) {
            result = context.getString(R.string.yesterday_at_shorty);
        } else if (someDate.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR) &&
                someDate.before(java.util.Calendar.getInstance())) {
            result = formatLocalTime(timeMilli, "dd MMM");
        } else {
            result = formatLocalTime(timeMilli, "dd.MM.yyyy");
        }

        return result;
    }

    public static String formatFullDateTime(String raw) {
        long timeMilli = parseTimestamp(raw);
        return formatLocalTime(timeMilli, "dd.MM.yyyy, HH:mm");
    }

    /**
     * Splits milliseconds into hours, minutes left after whole hours, and seconds left after whole
     * minutes: 3,725,000 ms gives 1, 62-60 = 2 and 3725-3720 = 5, so 01:02:05. Hours are not
     * capped, so 100 hours print as 100.
     */
    @SuppressLint({"SimpleDateFormat", "DefaultLocale"})
    public static String formatDuration(long duration) {
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration),
                TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)),
                TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public static String formatDateTimeSeconds(long tsMillis) {
        return formatLocalTime(tsMillis, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Timestamp.valueOf accepts only the JDBC escape form yyyy-[m]m-[d]d hh:mm:ss[.f...] and reads
     * it in the default zone; any exception, null input included, is printed and leaves -1.
     */
    public static long parseTimestamp(String raw) {
        Timestamp timeStamp;
        long timeMilli = -1;
        try {
            timeStamp = Timestamp.valueOf(raw);
            timeMilli = timeStamp.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeMilli;
    }

    /**
     * Either string being unreadable counts as the same date and returns true. Otherwise year,
     * month and day are compared in Joda's default zone, ignoring the time of day.
     */
    public static boolean isSameDate(String d1, String d2) {
        long t1 = parseTimestamp(d1);
        long t2 = parseTimestamp(d2);

        if (t1 == -1 || t2 == -1) {
            return true;
        }

        ReadableDateTime c1 = new DateTime(t1);
        ReadableDateTime c2 = new DateTime(t2);

        boolean isSame = c1.getYear() == c2.getYear();
        isSame = isSame && c1.getMonthOfYear() == c2.getMonthOfYear();
        isSame = isSame && c1.getDayOfMonth() == c2.getDayOfMonth();

        return isSame;
    }

    /**
     * Null or empty text gives null without parsing; a parse failure is printed and also gives
     * null. Each call builds its own formatter.
     */
    static public Date parseDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }

        java.text.DateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());

        try {
            return formatter.parse(time);
        } catch (Exception pe) {
            pe.printStackTrace();
        }
        return null;
    }

    /**
     * Calendar.getInstance().getTimeZone() is the default zone, so output is local time;
     * formatUtcTime below differs only in fixing the zone to UTC.
     */
    public static String formatLocalTime(long timeMilli, String pattern) {
        Date netDate = (new Date(timeMilli));
        DateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        formatter.setTimeZone(Calendar.getInstance().getTimeZone());
        return formatter.format(netDate);
    }

    public static String formatUtcTime(long timeMilli, String pattern) {
        Date netDate = (new Date(timeMilli));
        DateFormat formatter = new SimpleDateFormat(pattern, Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(netDate);
    }

    /**
     * Converts milliseconds to Timestamp text and back through formatTimeString, so the result is
     * the now text within a minute of the present and HH:mm otherwise.
     */
    public static String formatTimestampForDisplay(long timeMilli) {
        java.sql.Timestamp timeStamp = new java.sql.Timestamp(timeMilli);
        String raw = timeStamp.toString();
        return formatTimeString(raw);
    }

    /**
     * Checks run in order: a gap under one minute in either direction gives the now text, then
     * showSeconds false gives plain HH:mm. Past those, the full form labels the last 24 hours as
     * minutes ago (90 minutes back passes "90"), earlier instants since yesterday's start as the
     * yesterday text plus the time, and older ones as dd MMM plus the time; forceShort uses HH:mm
     * for today, the short yesterday text, and dd.MM plus the time.
     */
    public static String formatCallTime(long timestamp, final boolean forceShort,
                                        final boolean showSeconds) {
        Context context = AppCore.getInstance().getContext();
        DateTime lastDate = new DateTime(timestamp);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);

        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");

        DateTime now = DateTime.now();
        DateTime yesterday = now.minusDays(1);
        DateTime startToday = startOfDay(now);
        DateTime startYesterday = startToday.minusDays(1);

        int minutesBetween = minutesBetween(now, lastDate);
        String todayFormat = sdf.format(cal.getTime());
        if (minutesBetween < 1) {
            return context.getString(R.string.time_now);
        }

        if (!showSeconds) {
            return todayFormat;
        }

        if (!forceShort) {
            if (lastDate.isAfter(yesterday)) {
                if (minutesBetween > 0) {
                    return context.getString(R.string.time_minutes_ago, String.valueOf(minutesBetween));
                } else {
                    return context.getString(R.string.time_now);
                }
            } else if (lastDate.isAfter(startToday)) {
                return todayFormat;
            } else if (lastDate.isAfter(startYesterday)) {
                return context.getString(R.string.yesterday_at) + " " + todayFormat;
            } else {
                return lastDate.toString("dd MMM ") + todayFormat;
            }
        } else {
            if (lastDate.isAfter(startToday)) {
                return todayFormat;

            } else if (lastDate.isAfter(startYesterday)) {
                return context.getString(R.string.yesterday_at_shorty) + " " + todayFormat;
            } else {
                return lastDate.toString("dd.MM ") + todayFormat;
            }
        }

    }

    public static String formatTimeString(String raw) {
        return formatTimeStringWithFlag(raw, false);
    }

    /**
     * Unreadable text gives an empty string; otherwise, since showSeconds is passed as false, the
     * result is the now text or HH:mm.
     */
    public static String formatTimeStringWithFlag(String raw, boolean forceShort) {
        long timestamp = parseTimestamp(raw);

        if (timestamp == -1L) {
            return "";
        }

        return formatCallTime(timestamp, forceShort, false);
    }

    /**
     * Today covers every instant after the current day's start, a later day included; Yesterday
     * covers the day before; anything earlier is shown by date.
     */
    public static String formatSmartDate(long timeStamp) {
        Context context = AppCore.getInstance().getContext();
        DateTime lastDate = new DateTime(timeStamp);

        ReadableDateTime nowFields = DateTime.now();
        DateTime today = startOfDay(nowFields);
        DateTime yesterday = today.minusDays(1);

        if (lastDate.isAfter(today)) {
            return context.getString(R.string.today_capitalize);
        } else if (lastDate.isAfter(yesterday)) {
            return context.getString(R.string.yesterday_capitalize);
        } else {
            // Check the year against the current date
            if (lastDate.getYear() < nowFields.getYear()) {
                // Print month and year if it is actually a different year
                return lastDate.toString("dd MMM yyyy");
            } else {
                // Print only month if it is the same year
                return lastDate.toString("dd MMM");
            }
        }
    }

    public static String formatSmartDateString(String raw) {
        long timestamp = parseTimestamp(raw);

        if (timestamp == -1L) {
            return "";
        }

        return formatSmartDate(timestamp);
    }

    /**
     * 00:00 of the given day. Where building 00:00 throws IllegalInstantException (a daylight-saving gap at
     * midnight), 01:00 of the same day serves as its start.
     */
    private static DateTime startOfDay(ReadableDateTime day) {
        try {
            // Joda months run 1 to 12, matching getMonthOfYear, so the fields copy across
            // unchanged.
            return new DateTime(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth(), 0, 0);
        } catch (IllegalInstantException e) {
            return new DateTime(day.getYear(), day.getMonthOfYear(), day.getDayOfMonth(), 1, 0);
        }
    }
}
