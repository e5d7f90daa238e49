/*
 * Formats a Date by replacing tokens in a pattern string. The year, month and day come from
 * HejriUtil after it decodes the date. The hours, minutes and seconds come from a Calendar in the
 * default time zone.
 */
package com.valvirex.bis_transport.common;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {

    public static String convertPersianDateTime(Date date, String format) {

        HejriUtil hejriUtil = new HejriUtil();

        // A null date returns an empty string before any decoding happens.
        if (date == null)
            return "";
        hejriUtil.decodeHejriDate(date);
        Integer y = hejriUtil.getYear();
        Integer m = hejriUtil.getMonth();
        Integer d = hejriUtil.getDay();

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        Integer h = cal.get(Calendar.HOUR_OF_DAY);
        Integer mi = cal.get(Calendar.MINUTE);
        Integer s = cal.get(Calendar.SECOND);

        String returnValue = format;
        // "yyyy" must be replaced before "yy", or a four-letter year token would become two
        // two-digit years. Tokens are case-sensitive, so "MM" is the month and "mm" the minutes.
        returnValue = returnValue.replaceAll("yyyy", y.toString());
        // Takes the third and fourth digits of the year, e.g. 1402 gives "02", parsed to 2, then
        // padded back to "02". A year with fewer than four digits makes substring throw.
        Integer tmpY = Integer.parseInt(y.toString().substring(2, 4));
        returnValue = returnValue.replaceAll("yy", tmpY < 10 ? "0" + tmpY.toString() : tmpY.toString());

        returnValue = returnValue.replaceAll("MM", m < 10 ? "0" + m.toString() : m.toString());

        returnValue = returnValue.replaceAll("dd", d < 10 ? "0" + d.toString() : d.toString());

        returnValue = returnValue.replaceAll("HH", h < 10 ? "0" + h.toString() : h.toString());

        // Converts to a 12-hour clock: 0 becomes 12, 12 stays 12 (12-12=0, then 12), and 13
        // becomes 1, shown as "01".
        Integer tmpH = h;
        if (h >= 12)
            tmpH = h - 12;
        if (tmpH == 0)
            tmpH = 12;

        returnValue = returnValue.replaceAll("hh", tmpH < 10 ? "0" + tmpH.toString() : tmpH.toString());
        returnValue = returnValue.replaceAll("mm", mi < 10 ? "0" + mi.toString() : mi.toString());
        returnValue = returnValue.replaceAll("ss", s < 10 ? "0" + s.toString() : s.toString());

        return returnValue;
    }

}
