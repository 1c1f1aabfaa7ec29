/*
 * Formats epoch-millisecond values as month-day or 24-hour time text in the device's default time
 * zone.
 */
package com.renladex.dobi.utils;

import android.text.format.DateFormat;

public class DateUtils {

    public static String formatDate(long date) {
        return DateFormat.format("MM-dd", date).toString();
    }

    public static String formatTime(long time) {
        return DateFormat.format("HH:mm:ss", time).toString();
    }
}
