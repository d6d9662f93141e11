package com.jalnezo.widget.check.in.data.db.entities;

/**
 * One year of check-ins of an item (guid = the item's uid): log holds twelve comma-separated
 * months, each a string with one char per day of the month at index day (index 0 unused),
 * {@link #CHECK_IN} for a day checked in.
 */
public class CheckInLog {
    public static final char CHECK_IN = '1';
    public static final char NOT_CHECKED = '0';

    public String uid;
    public String guid;
    public int year;
    public String log;

    /**
     * An empty year: twelve months of 32 unchecked days.
     */
    public static String emptyYear() {
        StringBuilder month = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            month.append(NOT_CHECKED);
        }
        StringBuilder year = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            year.append(i == 0 ? "" : ",").append(month);
        }
        return year.toString();
    }

    /**
     * The log with the day's check-in set or cleared; month 0 to 11, day 1 to 31.
     */
    public static String withDay(String log, int month, int day, boolean checked) {
        String[] months = log.split(",");
        char[] days = months[month].toCharArray();
        days[day] = checked ? CHECK_IN : NOT_CHECKED;
        months[month] = new String(days);
        return String.join(",", months);
    }
}
