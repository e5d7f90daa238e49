/*
 * Turns a Date into a solar Hijri year, month and day by counting days from a fixed new-year day
 * and stepping whole years forward or back. decodeHejriDate stores the result in fields read by
 * the getters, which return 0 until it is first called.
 */
package com.valvirex.bis_transport.common;

import java.util.Calendar;
import java.util.Date;

/**
 * Converts a Gregorian date to the solar Hijri (Persian) calendar. A year is leap when
 * (25 * year + 11) mod 33 is below 8 (the 33-year cycle); the first six months have 31 days, the
 * next five 30, and Esfand 29, or 30 in a leap year.
 */
public class HejriUtil {

    /** Day number of 1 Farvardin 1402, which is 21 March 2023. */
    private static final long FARVARDIN_1402 = dayNumber(2023, 3, 21);

    private int year;
    private int month;
    private int day;

    public void decodeHejriDate(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        long days = dayNumber(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH))
                - FARVARDIN_1402;
        year = 1402;
        // Before the anchor, each step moves one year back and adds that year's length. For
        // example, 1403 gives (25 * 1403 + 11) mod 33 = 7, which is below 8, so that year has 366
        // days.
        while (days < 0) {
            year--;
            days += yearLength(year);
        }
        while (days >= yearLength(year)) {
            days -= yearLength(year);
            year++;
        }
        // 186 is six 31-day months. For example, days 200 gives month (200 - 186) / 30 + 7 = 7 and
        // day 14 + 1 = 15, and days 185 gives month 6, day 31.
        if (days < 186) {
            month = (int) (days / 31) + 1;
            day = (int) (days % 31) + 1;
        } else {
            month = (int) ((days - 186) / 30) + 7;
            day = (int) ((days - 186) % 30) + 1;
        }
    }

    private static int yearLength(int year) {
        return (25 * year + 11) % 33 < 8 ? 366 : 365;
    }

    /** Days since a fixed Gregorian origin, for differences between dates. */
    private static long dayNumber(int y, int m, int d) {
        // January and February count as months 13 and 14 of the year before, so the leap day ends
        // the counted year. (153 * (m - 3) + 2) / 5 is the number of days before month m, e.g. 0
        // for March and 31 for April.
        if (m <= 2) {
            y--;
            m += 12;
        }
        return 365L * y + y / 4 - y / 100 + y / 400 + (153 * (m - 3) + 2) / 5 + d;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
