/*
 * Each constant holds its day number. dayToWeekMap builds a new HashMap on every call from number
 * to constant name, so 3 maps to "Wednesday" and callers may change the map freely.
 */
package com.callevik.android.types;

import java.util.HashMap;

/**
 * Days as the tracker schedule and SimpleDateFormat("EEEE") name them, numbered Monday = 1 to
 * Sunday = 7.
 */
public enum WeekDays {
    Monday(1),
    Tuesday(2),
    Wednesday(3),
    Thursday(4),
    Friday(5),
    Saturday(6),
    Sunday(7);

    private final int weekDayInt;

    WeekDays(int weekDayInt) {
        this.weekDayInt = weekDayInt;
    }

    public int getWeekDayInt() {
        return weekDayInt;
    }

    public static HashMap<Integer, String> dayToWeekMap() {
        HashMap<Integer, String> map = new HashMap<>();
        for (WeekDays weekDay : values()) {
            map.put(weekDay.weekDayInt, weekDay.name());
        }
        return map;
    }
}
