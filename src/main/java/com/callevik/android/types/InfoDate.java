package com.callevik.android.types;

/**
 * A calendar date; month is zero-based as Calendar gives it.
 */
public class InfoDate {
    int day;
    int month;
    int year;

    public InfoDate(int day, int month, int year) {
        this.day = day;
        this.month = month;
        this.year = year;
    }
}
