/*
 * Formats epoch-millisecond timestamps into display labels and answers age questions about them.
 * The three label methods share calendarDayDiff, which compares calendar days of the timestamp and
 * now in the default time zone, so "today" and "yesterday" follow midnight rather than a 24-hour
 * window. computeDiff splits a span into per-unit amounts, and the is...Old checks compare the
 * absolute gap with the fixed-length millisecond constants.
 */
package com.callevik.android.utils.date;

import android.text.format.DateFormat;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.utils.code.It;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    public static final int MILLIS_IN_A_SECOND = 1000;
    public static final long MILLIS_IN_A_MINUTE = MILLIS_IN_A_SECOND * 60;
    public static final long MILLIS_IN_AN_HOUR = MILLIS_IN_A_MINUTE * 60;
    public static final long MILLIS_IN_A_DAY = MILLIS_IN_AN_HOUR * 24;
    /**
     * A month is taken as a flat 30 days and a year as 365 days, with no calendar lookup; the
     * is...Old checks multiply these, so isMonthsOld(t, 1) means more than 2592000000 ms away.
     */
    public static final long MILLIS_IN_A_MONTH = MILLIS_IN_A_DAY * 30;
    public static final long MILLIS_IN_A_YEAR = MILLIS_IN_A_DAY * 365;

    private DateUtil() {
    }

    public static String getElapsedTimeStringFrom(long milliseconds) {
        Calendar today = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(milliseconds);

        // Calendar days in the default time zone are compared, counting across the year. 0 picks
        // "Today", 1 picks "Yesterday", and any other value, including a negative one, falls
        // through to the date format.
        int diff = calendarDayDiff(c, today);

        if (diff == 0) {
            // "hh:mm a" is a 12-hour clock with a day-half marker, as in "Today - 03:05 PM".
            return new StringBuilder()
                    .append("Today" + " - ")
                    .append(DateFormat.format("hh:mm a", milliseconds).toString())
                    .toString();

        }
        if (diff == 1) {
            return new StringBuilder()
                    .append("Yesterday" + " - ")
                    .append(DateFormat.format("hh:mm a", milliseconds).toString())
                    .toString();

        }
        return DateFormat.format("dd MMM - hh:mm a", milliseconds).toString();

    }

    /**
     * Returns how many calendar days later is after earlier, using each Calendar's own DAY_OF_YEAR
     * and YEAR. Across one year boundary the earlier year's length is added: Dec 31 of a 365-day
     * year (day 365) to Jan 1 (day 1) gives 1 - 365 + 365 = 1. A gap of two or more years returns
     * Integer.MAX_VALUE or MIN_VALUE, which callers treat as neither today nor yesterday.
     */
    private static int calendarDayDiff(Calendar earlier, Calendar later) {
        int diff = later.get(Calendar.DAY_OF_YEAR) - earlier.get(Calendar.DAY_OF_YEAR);
        int years = later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR);
        if (years == 1) {
            diff += earlier.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (years != 0) {
            return years > 0 ? Integer.MAX_VALUE : Integer.MIN_VALUE;
        }
        return diff;
    }

    // Splits the difference into whole amounts of each unit, from days down to nanoseconds.
    public static Map<TimeUnit, Long> computeDiff(Date date1, Date date2) {
        long diffInMillies = date2.getTime() - date1.getTime();
        // EnumSet order runs NANOSECONDS to DAYS, so reversing starts from the largest unit, and
        // the LinkedHashMap keeps that order in the result.
        List<TimeUnit> units = new ArrayList<TimeUnit>(EnumSet.allOf(TimeUnit.class));
        Collections.reverse(units);
        Map<TimeUnit, Long> result = new LinkedHashMap<TimeUnit, Long>();
        long milliesRest = diffInMillies;
        for (TimeUnit unit : units) {
            // convert truncates, so each unit takes the whole part and passes the remainder down:
            // 90061001 ms gives 1 day, 1 hour, 1 minute, 1 second and 1 millisecond, and micro-
            // and nanoseconds are always 0 because the input is in milliseconds. A negative span
            // yields negative amounts.
            long diff = unit.convert(milliesRest, TimeUnit.MILLISECONDS);
            long diffInMilliesForUnit = unit.toMillis(diff);
            milliesRest = milliesRest - diffInMilliesForUnit;
            result.put(unit, diff);
        }
        return result;
    }

    public static String getHeaderDateForChatBubble(long chatMillis) {

        Calendar today = Calendar.getInstance();
        Calendar chatTime = Calendar.getInstance();
        chatTime.setTimeInMillis(chatMillis);

        // Same calendar-day rule as above, but the labels come from string resources.
        int diff = calendarDayDiff(chatTime, today);

        if (diff == 0) {
            return ApplicationFile.getInstance().getResources().getString(R.string.today);
        }
        if (diff == 1) {
            return ApplicationFile.getInstance().getResources().getString(R.string.yesterday);
        }
        return DateFormat.format("dd MMM yyyy", chatMillis).toString();

    }

    public static String getLastCommentDate(long millis) {
        Calendar today = Calendar.getInstance();
        Calendar commentCal = Calendar.getInstance();
        commentCal.setTimeInMillis(millis);

        // Same calendar-day rule: time only for today, a label for yesterday, otherwise a short
        // numeric date.
        int diff = calendarDayDiff(commentCal, today);

        if (diff == 0) {
            return DateFormat.format("hh:mm a", millis).toString();
        }
        if (diff == 1) {
            return ApplicationFile.getInstance().getResources().getString(R.string.yesterday);
        }
        return DateFormat.format("dd/MM/yy", millis).toString();
    }

    public static boolean isSameDay(Date date1, Date date2) {
        if (date1 != null && date2 != null) {
            // Both dates are rendered as yyyyMMdd in the default time zone, so the match is by
            // local calendar day, not by a 24-hour gap.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd", Locale.US);
            return fmt.format(date1).equals(fmt.format(date2));
        } else {
            return true;
        }
    }

    public static Long getPreviousDate(Long givenDate) {

        if (givenDate == null) {
            return null;
        }
        Date givenDateObj = new Date(givenDate);
        Calendar cal = Calendar.getInstance(Locale.US);
        cal.setTime(givenDateObj);
        // The result is exactly MILLIS_IN_A_DAY before the input, a fixed 24-hour step rather than
        // a calendar-day step.
        return new Date(cal.getTimeInMillis() - MILLIS_IN_A_DAY).getTime();
    }

    /**
     * The Long is handed to SimpleDateFormat.format, which treats a Number as epoch milliseconds.
     * If building or formatting with the US locale throws, the default locale is tried, then the
     * plain constructor; an exception from that last attempt propagates.
     */
    public static String getFormattedString(String dateFormat, Long date) {
        String formattedDate;
        if (It.isEmpty(dateFormat)) {
            dateFormat = "dd MMM yyyy";
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);
            formattedDate = sdf.format(date);
        } catch (Exception e) {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
                formattedDate = sdf.format(date);
            } catch (Exception e1) {
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
                formattedDate = sdf.format(date);
                e.printStackTrace();
            }
        }
        return formattedDate;
    }

    /**
     * The gap is absolute, so future timestamps count as old too, and the test is strict:
     * isDaysOld(t, 1.5f) is true only when t is more than 129600000 ms from now. The four checks
     * below follow the same rule with their own unit constants.
     */
    public static boolean isYearsOld(Long givenDate, float years) {
        Long currentDate = System.currentTimeMillis();
        return It.isNotNull(givenDate) && Math.abs(currentDate - givenDate) > years * MILLIS_IN_A_YEAR;
    }

    public static boolean isMonthsOld(Long givenDate, float months) {
        Long currentDate = System.currentTimeMillis();
        return It.isNotNull(givenDate) && Math.abs(currentDate - givenDate) > months * MILLIS_IN_A_MONTH;
    }

    public static boolean isDaysOld(Long givenDate, float days) {
        Long currentDate = System.currentTimeMillis();
        return It.isNotNull(givenDate) && Math.abs(currentDate - givenDate) > days * MILLIS_IN_A_DAY;
    }

    public static boolean isHoursOld(Long givenDate, float hours) {
        Long currentDate = System.currentTimeMillis();
        return It.isNotNull(givenDate) && Math.abs(currentDate - givenDate) > hours * MILLIS_IN_AN_HOUR;
    }

    public static boolean isMinutesOld(Long givenDate, float minutes) {
        Long currentDate = System.currentTimeMillis();
        return It.isNotNull(givenDate) && Math.abs(currentDate - givenDate) > minutes * MILLIS_IN_A_MINUTE;
    }

}
