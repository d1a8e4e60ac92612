package com.evvinia.bukkit.utils;

/**
 * Util class for durations
 */
public final class TimeUtil {

    /**
     * Readable duration, for example "1 ч. 0 мин. 5 сек." for 3605 seconds.
     */
    public static String getTime(long seconds) {
        return seconds / 3600 + " ч. " + seconds % 3600 / 60 + " мин. " + seconds % 60 + " сек.";
    }
}
