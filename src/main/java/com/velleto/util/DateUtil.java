package com.velleto.util;

import com.velleto.core.app.AppContext;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date formats in the app's time zone (the gmt setting, when there is one).
 */
public class DateUtil {

    /**
     * A new format on every call: SimpleDateFormat is not thread-safe.
     */
    public static SimpleDateFormat getDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(getTimeZone());
        return format;
    }

    /**
     * Day of month as an ordinal: "1st", "2nd", "3rd", "11th", "22nd".
     */
    public static String getOrdinalDay(long time) {
        Calendar calendar = Calendar.getInstance(getTimeZone(), Locale.ENGLISH);
        calendar.setTimeInMillis(time);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        String suffix = "th";
        if (day < 11 || day > 13) {
            switch (day % 10) {
                case 1: suffix = "st"; break;
                case 2: suffix = "nd"; break;
                case 3: suffix = "rd"; break;
                default: break;
            }
        }
        return day + suffix;
    }

    /**
     * Short weekday name, e.g. "Mon".
     */
    public static String getWeekdayLabel(long time) {
        return getDateFormat("EEE").format(time);
    }

    private static TimeZone getTimeZone() {
        AppContext appContext = AppContext.getInstance();
        String gmt = appContext == null ? null : appContext.getGmt();
        return gmt == null || gmt.isEmpty() ? TimeZone.getDefault() : TimeZone.getTimeZone(gmt);
    }
}
