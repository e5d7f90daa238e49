/*
 * Checks `CalendarUtil.convertPersianDateTime` on fixed local times around the Persian new year,
 * at a switch from a 31-day to a 30-day month, and at the end of a leap year. It also checks the
 * two-digit year and 12-hour patterns, and that a null date gives an empty string.
 */
package com.valvirex.bis_transport.common;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class CalendarUtilTest {

    private static String persian(int year, int month, int day, int hour, String format) {
        Calendar cal = Calendar.getInstance();
        // `clear()` zeroes the milliseconds and other fields, and the month is shifted by one
        // because `Calendar` counts months from 0. Minute 5 and second 9 are fixed so only the
        // date and hour vary.
        cal.clear();
        cal.set(year, month - 1, day, hour, 5, 9);
        return CalendarUtil.convertPersianDateTime(cal.getTime(), format);
    }

    @Test
    public void aroundTheNewYear() {
        assertEquals("1401/12/29 23:05:09", persian(2023, 3, 20, 23, "yyyy/MM/dd HH:mm:ss"));
        // One day later at 13:05, `yy` gives 02 for 1402 and `hh` gives 01 on the 12-hour clock.
        assertEquals("02/01/01 01:05:09", persian(2023, 3, 21, 13, "yy/MM/dd hh:mm:ss"));
    }

    @Test
    public void monthsOf31And30Days() {
        assertEquals("1402/06/31", persian(2023, 9, 22, 8, "yyyy/MM/dd"));
        assertEquals("1402/07/01", persian(2023, 9, 23, 8, "yyyy/MM/dd"));
    }

    @Test
    public void theLastDayOfALeapYear() {
        assertEquals("1403/01/01", persian(2024, 3, 20, 8, "yyyy/MM/dd"));
        // 1403 is a leap year, so its last month has a 30th day before 1404/01/01.
        assertEquals("1403/12/30", persian(2025, 3, 20, 8, "yyyy/MM/dd"));
        assertEquals("1404/01/01", persian(2025, 3, 21, 8, "yyyy/MM/dd"));
    }

    @Test
    public void aNullDateGivesNoText() {
        assertEquals("", CalendarUtil.convertPersianDateTime((Date) null, "yyyy/MM/dd"));
    }
}
