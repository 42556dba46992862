/*
 * Static helpers that convert between Date objects and strings with SimpleDateFormat, move
 * "yyyy-MM-dd" strings by one day and build display labels. Each call makes a new formatter in the
 * device's default locale and time zone. Several methods return null or an empty string on null or
 * unparseable input. formatTimestamp, normalizeDateTime and formatWeekday do not check their
 * input.
 */
package com.selbelia.machinecat.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DateUtils {


    // format date with the default pattern
    public static String formatDate(Date date) {
        return formatDateWithPattern(date, null);
    }


    // format date
    public static String formatDateWithPattern(Date date, String pattern) {
        String strDate = null;
        if (date != null) {
            // A null or empty pattern falls back to the date-only pattern. A null date returns
            // null without formatting.
            if (pattern == null || pattern.length() == 0) {
                pattern = "yyyy-MM-dd";
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern);
            strDate = format.format(date);
        }

        return strDate;
    }

    // parse String
    public static Date parseDate(String strDate, String pattern) {
        Date date = null;
        if (strDate != null && strDate.length() != 0) {
            // Parse failures are printed and leave date null, so callers must check for null.
            if (pattern == null || pattern.length() == 0) {
                pattern = "yyyy-MM-dd HH:mm:ss";
            }

            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern);
                date = format.parse(strDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return date;
    }

    // parse String
    public static List<Date> parseDates(String... dateStrs) {
        List<Date> dates = new ArrayList<>();
        for (String dateStr : dateStrs) {
            // Each input gets its own entry in input order, so an unparseable string yields a null
            // element instead of being skipped.
            dates.add(parseDate(dateStr, "yyyy-MM-dd"));
        }
        return dates;
    }

    // get next day
    public static String nextDay(String datetime) {
        String newTime = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads from the start of the text and may ignore trailing text. The default
            // formatter is lenient, so "2020-02-30" is taken as 1 March.
            Date date = formatter.parse(datetime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // Calendar handles month and year rollover: "2020-02-28" gives "2020-02-29", and
            // "2020-12-31" gives "2021-01-01".
            calendar.add(Calendar.DAY_OF_MONTH, +1);
            newTime = formatter.format(calendar.getTime());

            // Splitting at positions 0-4, 5-7 and 8 and rejoining with hyphens gives back the same
            // string for a four-digit year.
            String year = newTime.substring(0, 4);
            String month = newTime.substring(5, 7);
            String day = newTime.substring(8);
            newTime = year + "-" + month + "-" + day;

        } catch (ParseException e) {

        }

        // Empty string when the input cannot be parsed.
        return newTime;
    }

    // format date with date and time
    public static String formatDateTime(Date date) {
        // Two spaces separate date and time, the same layout formatTimestamp and normalizeDateTime
        // produce.
        return formatDateWithPattern(date, "yyyy-MM-dd  HH:mm:ss");
    }

    // format a timestamp given in seconds
    public static String formatTimestamp(String time) {
        // The input is seconds since the epoch; multiplying by 1000 gives the milliseconds format
        // expects, so "60" becomes 60000. A null or non-numeric string throws
        // NumberFormatException to the caller.
        Long timeStamp = new Long(time) * 1000;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
        return sdf.format(timeStamp);
    }

    // get previous day
    public static String previousDay(String datetime) {
        String newTime = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date date = formatter.parse(datetime);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            calendar.add(Calendar.DAY_OF_MONTH, -1);
            newTime = formatter.format(calendar.getTime());

        } catch (ParseException e) {

        }

        return newTime;
    }

    // weekday followed by month and day
    public static String formatDateLabel(Date date) {
        // For month 3, day 5, the text after the weekday is "3月5日". M and d print without leading
        // zeros, and the weekday name follows the default locale.
        return formatWeekday(date) + "  " + formatDateWithPattern(date, "M月d日");
    }

    // turn a 14-digit date time into "yyyy-MM-dd  HH:mm:ss"
    public static String normalizeDateTime(String time) {
        // Separators are stripped first, so "2012-01-01 01:01:01" and "20120101010101" both become
        // "2012-01-01  01:01:01". Other lengths come back with separators removed, so "2012-01-01"
        // gives "20120101". A null argument throws.
        time = time.replace("-", "").replace(":", "").replace(" ", "");
        if (time.length() == "20120101010101".length()) {
            String year = time.substring(0, 4);
            String month = time.substring(4, 6);
            String day = time.substring(6, 8);
            String hour = time.substring(8, 10);
            String minute = time.substring(10, 12);
            String second = time.substring(12, 14);
            time = year + "-" + month + "-" + day + "  " + hour + ":" + minute + ":" + second;
        }
        return time;
    }

    // short weekday name
    public static String formatWeekday(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("EEE");
        return format.format(date);
    }


}
