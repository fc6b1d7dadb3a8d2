/*
 * Formats, parses and compares dates for chat screens and time-range filters, and converts between
 * Unix milliseconds and the 100-nanosecond clock of version 1 UUIDs. Most helpers build a new
 * SimpleDateFormat in Locale.US on each call, so nothing is shared between calls. Parsing follows
 * one rule throughout: a failed parse is logged and turned into null, false or a fallback value
 * rather than thrown. The two date-separator checks lock on the application instance, read one
 * neighbouring chat row through ORMQueries and compare day keys built by
 * extractMonthYearAndDayFromDate.
 */
package com.callevik.android.tools;

import android.content.Context;

import com.callevik.android.ApplicationFile;
import com.callevik.android.R;
import com.callevik.android.database.ORMQueries;
import com.callevik.android.models.ModelChat;
import com.callevik.android.types.InfoDate;

import java.sql.SQLException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public class UtilitiesDateTime {
    public static Long getTimeStampFromUUID(UUID u) {
        // UUID.timestamp() throws UnsupportedOperationException unless the UUID is version 1, so
        // only time-based UUIDs such as those from getUUIDFromTimeStamp can be passed in.
        Long time = u.timestamp();
        //We have the number of 100-nanosecond units since 15 October 1582 (the date of the Gregorian reform to the Christian calendar).
        //Convert them to milliseconds and add the millisecond value of 15 October 1582 to get Unix time in milliseconds.

        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // clear() drops the current time, including milliseconds, so the base is exactly midnight
        // UTC on the reform date.
        c.clear();
        c.set(1582, Calendar.OCTOBER, 15, 0, 0, 0);
        Long unixTime = c.getTime().getTime();
        // Dividing by 10000 turns 100-nanosecond units into milliseconds and drops any remainder,
        // so a timestamp of 25000 units adds 2 ms.
        unixTime = unixTime + (time / 10000);
        return unixTime;
    }

    /**
     * Builds a version 1 (time-based) UUID from the current time, which getTimeStampFromUUID reads
     * back. The time field counts 100-nanosecond units since 15 October 1582, which lies
     * 0x01B21DD213814000 units before the Unix epoch; the variant, clock sequence and node bits
     * come from a random UUID.
     */
    public static UUID getUUIDFromTimeStamp() {
        // Multiplying by 10000 turns milliseconds into 100-nanosecond units before the offset to
        // the UUID epoch is added.
        long time = System.currentTimeMillis() * 10000 + 0x01B21DD213814000L;
        // The low 32 bits of time move to the top as time_low, bits 32 to 47 go to bits 16 to 31
        // as time_mid, 0x1000 sets the version nibble to 1, and the top 12 bits of time fill the
        // lowest bits as time_hi.
        UUID uuid = new UUID((time << 32) | ((time >>> 16) & 0xFFFF0000L) | 0x1000L | ((time >>> 48) & 0x0FFFL),
                UUID.randomUUID().getLeastSignificantBits());
        return uuid;
    }

    /**
     * Builds a day key in the device's default time zone; two instants on the same local day give
     * equal strings, and a null date gives null.
     */
    public static String extractMonthYearAndDayFromDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String output = simpleDateFormat.format(date);
        return output;
    }


    /**
     * Returns true when the new group message should be preceded by a date header: either no
     * earlier message in the group was found or the query failed, or the last one fell on another
     * local day, e.g. 23:50 and 00:10 the next morning give different keys.
     */
    public static boolean getShowDateStatusForGroup(ModelChat newChatElement) {
        ModelChat chatElementTest = null;
        synchronized (ApplicationFile.getInstance()) {
            try {
                chatElementTest = ORMQueries.getLastGroupChatQuery(ApplicationFile.getInstance(), newChatElement.getGroupId()).queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (chatElementTest == null) {
                return true;
            } else {
                Date time = new Date(chatElementTest.getLocalTimestamp());
                String lastTime = UtilitiesDateTime.extractMonthYearAndDayFromDate(time);
                String time1 = extractMonthYearAndDayFromDate(new Date(newChatElement.getLocalTimestamp()));
                boolean showDateVar = !time1.equals(lastTime);
                return showDateVar;
            }
        }
    }

    /**
     * Returns a two-element list, start first and end second, in the device's zone; end stays at
     * the given timestamp except for "Yesterday" and "Last month", and number is read only by
     * "Days", "Weeks" and "Months".
     */
    public static ArrayList<Long> getStartEndDates(Long timestamp, int number, String type) {
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(timestamp);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(timestamp);
        switch (type) {
            case "Today":
                // Only seconds, minutes and hours are reset, so the start keeps the millisecond
                // part of the input.
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.HOUR_OF_DAY, 0);
                break;
            case "Yesterday":
                start.add(Calendar.DATE, -1);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.HOUR_OF_DAY, 0);
                end.add(Calendar.DATE, -1);
                end.set(Calendar.SECOND, 59);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.HOUR_OF_DAY, 23);
                break;
            case "Days":
                start.add(Calendar.DAY_OF_YEAR, -number);
                break;
            case "Last 1 day":
                start.add(Calendar.DAY_OF_YEAR, -1);
                break;
            case "Last 3 days":
                start.add(Calendar.DAY_OF_YEAR, -3);
                break;
            case "Last 7 days":
                start.add(Calendar.DAY_OF_YEAR, -7);
                break;
            case "Last 15 days":
                start.add(Calendar.DAY_OF_YEAR, -15);
                break;
            case "Last 30 days":
                start.add(Calendar.DAY_OF_YEAR, -30);
                break;
            case "This month":
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.HOUR_OF_DAY, 0);
                break;
            case "Last month":
                start.add(Calendar.MONTH, -1);
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.set(Calendar.SECOND, 0);
                start.set(Calendar.MINUTE, 0);
                start.set(Calendar.HOUR_OF_DAY, 0);
                end.add(Calendar.MONTH, -1);
                // The maximum is read after stepping back a month, so a timestamp anywhere in
                // March ends on the last day of February, 28 or 29 as the year needs.
                end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));
                end.set(Calendar.SECOND, 59);
                end.set(Calendar.MINUTE, 59);
                end.set(Calendar.HOUR_OF_DAY, 23);
                break;
            case "Weeks":
                start.add(Calendar.WEEK_OF_YEAR, -number);
                break;
            case "Months":
                start.add(Calendar.MONTH, -number);
                break;
            // Any unlisted type string falls back to the last 24 hours.
            default:
                start.add(Calendar.DAY_OF_YEAR, -1);
                break;
        }
        ArrayList<Long> dates = new ArrayList<Long>();
        dates.add(start.getTimeInMillis());
        dates.add(end.getTimeInMillis());
        return dates;
    }


    /**
     * Uses the device's default time zone and the same pattern the parsing helpers expect.
     */
    public String getCurrentTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Returns null for null input and for text that does not parse; the parse is lenient and
     * ignores trailing text.
     */
    public static Date convertStringToDate(String input) {
        if (input == null) {
            return null;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = null;
        try {
            date = formatter.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }


    public static Date convertStringToDate(String input, String pattern) {
        if (input == null) {
            return null;
        }
        // An invalid pattern makes the SimpleDateFormat constructor throw
        // IllegalArgumentException, which is not caught here.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern, Locale.US);
        Date date = null;
        try {
            date = formatter.parse(input);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * If parsing fails the calendar keeps the current time, so today's date is returned; the month
     * is Calendar's zero-based value, with January as 0.
     */
    public InfoDate convertStringToInfoDate(String input) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(formatter.parse(input));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new InfoDate(c.get(Calendar.DAY_OF_MONTH), c.get(Calendar.MONTH), c.get(Calendar.YEAR));
    }

    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" string into a 12-hour time such as 02:05 PM for 14:05:00, or
     * null when parsing fails.
     */
    public String extractTimeFromDateTime(String dateTime) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("hh:mm aa", Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = simpleDateFormat2.parse(dateTime);
            String formatted = simpleDateFormat1.format(date);
            return formatted;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String extractTimeFromDateTime(Date date) { //for Date objects
        String formatted = new SimpleDateFormat("hh:mm aa", Locale.US).format(date);
        return formatted;
    }

    /**
     * Compares calendar days, year included: 0 shows the time, 1 shows the localized "yesterday"
     * string, anything else the full date.
     */
    public String getLastDateTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar dateToCheck = Calendar.getInstance();
        dateToCheck.setTime(date);
        int difference;
        // The day-of-year difference alone is not enough, because the same day in another year
        // also gives 0, so the year is checked as well.
        difference = now.get(Calendar.DAY_OF_YEAR) - dateToCheck.get(Calendar.DAY_OF_YEAR);
        // A cloned calendar moved back one day handles the year boundary: on the first day of a
        // year the previous day matches even though the day-of-year difference is negative.
        Calendar yesterday = (Calendar) now.clone();
        yesterday.add(Calendar.DATE, -1);
        if (difference == 0 && now.get(Calendar.YEAR) == dateToCheck.get(Calendar.YEAR)) {
            return extractTimeFromDateTime(date);
        } else if (yesterday.get(Calendar.YEAR) == dateToCheck.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == dateToCheck.get(Calendar.DAY_OF_YEAR)) {
            return ApplicationFile.getInstance().getResources().getString(R.string.yesterday);
        } else {
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            return simpleDateFormat1.format(date);
        }
    }

    /**
     * isYear picks whether the year is shown; because Exception is caught, any failure while
     * parsing or formatting yields null.
     */
    public String extractDateTimeFromDateTime(boolean isYear, String dateStr) {
        SimpleDateFormat simpleDateFormat1;
        if (isYear)
            simpleDateFormat1 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        else
            simpleDateFormat1 = new SimpleDateFormat("dd MMM hh:mm a", Locale.US);

        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = simpleDateFormat2.parse(dateStr);
            String formatted = simpleDateFormat1.format(date);
            return formatted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String extractDateTimeFromDateTime(String dateStr) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.US);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date = simpleDateFormat2.parse(dateStr);
            String formatted = simpleDateFormat1.format(date);
            return formatted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String extractDateStrFromDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        String output = simpleDateFormat.format(date);
        return output;
    }

    public static String extractDateMonthAndTimeFromDate(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM hh:mm a", Locale.US);
        String output = simpleDateFormat.format(date);
        return output;
    }

    public String extractDateAndMonth(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMMM", Locale.US);
        String output = simpleDateFormat.format(date);
        return output;
    }

    public String extractDateMonthYear(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
        String output = simpleDateFormat.format(date);
        return output;
    }

    /**
     * Keeps only day and short month name, such as "05 Mar", dropping year and time; returns null
     * when the input does not parse.
     */
    public String convertDateToDDMMMFormat(String date) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM", Locale.US);
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            Date date_chat = formatter1.parse(date);
            return formatter.format(date_chat);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The formatter uses the device's default zone, so the result is the device's current UTC
     * offset, such as +0100 or -0500.
     */
    public String getTimeZone() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault());
        Date currentLocalTime = cal.getTime();
        DateFormat date = new SimpleDateFormat("Z", Locale.US);
        String localTime = date.format(currentLocalTime);
        return localTime;
    }

    /**
     * Parsing is lenient and does not need the whole string, so out-of-range fields roll over and
     * trailing text is accepted; only text that fails to parse gives false.
     */
    public boolean isDateValid(String timeStamp) {
        boolean is_valid = true;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            formatter.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
            is_valid = false;
        }
        return is_valid;
    }

    /**
     * Returns false only when formatting throws, as for a null date.
     */
    public boolean isDateValidDate(Date date) {
        boolean is_valid = true;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        try {
            formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
            is_valid = false;
        }
        return is_valid;
    }

    /**
     * Same rule as getShowDateStatusForGroup, but the neighbouring message comes from the
     * date-filter query for this chat and user, with the caller's context.
     */
    public boolean getShowDateStatus(ModelChat newChatElement, UUID userId, Context context) {
        ModelChat chatElementTest = null;
        synchronized (ApplicationFile.getInstance()) {
            try {
                chatElementTest = ORMQueries.getNextChatDateFilterQuery(context, newChatElement, userId).queryForFirst();
            } catch (SQLException e) {
                e.printStackTrace();
            }
            if (chatElementTest == null) {
                return true;
            } else {
                Date lastTime = new Date(chatElementTest.getLocalTimestamp());
                String lastDate = extractMonthYearAndDayFromDate(lastTime);
                Date date = new Date(newChatElement.getLocalTimestamp());
                String newDate = UtilitiesDateTime.extractMonthYearAndDayFromDate(date);
                return !lastDate.equals(newDate);
            }
        }
    }

    /**
     * Adds whole calendar days, negative to go back, letting Calendar carry across month and year
     * ends in the device's zone.
     */
    public static Date getDateByTimeDelta(Date date, int timeDelta) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, timeDelta);
        return calendar.getTime();
    }


}
