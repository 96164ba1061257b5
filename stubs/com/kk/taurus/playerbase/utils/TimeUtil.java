// Stand-in for PlayerBase (com.kk.taurus.playerbase, not served by the registry):
// TimeUtil, formatting play times as mm:ss or HH:mm:ss.
package com.kk.taurus.playerbase.utils;

import java.util.Locale;

public class TimeUtil {

    public static final String TIME_FORMAT_01 = "%02d:%02d";
    public static final String TIME_FORMAT_02 = "%02d:%02d:%02d";
    private static final long HOUR_MS = 60L * 60 * 1000;

    /** The format fit for a duration: with hours from one hour on. */
    public static String getFormat(long duration) {
        return duration >= HOUR_MS ? TIME_FORMAT_02 : TIME_FORMAT_01;
    }

    public static String getTimeFormat1(long time) {
        return getTime(TIME_FORMAT_01, time);
    }

    public static String getTimeFormat2(long time) {
        return getTime(TIME_FORMAT_02, time);
    }

    public static String getTimeSmartFormat(long time) {
        return getTime(getFormat(time), time);
    }

    public static String getTime(String format, long time) {
        if (time <= 0) time = 0;
        long totalSeconds = time / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (TIME_FORMAT_02.equals(format)) {
            return String.format(Locale.US, format, hours, minutes, seconds);
        }
        return String.format(Locale.US, TIME_FORMAT_01, hours * 60 + minutes, seconds);
    }
}
