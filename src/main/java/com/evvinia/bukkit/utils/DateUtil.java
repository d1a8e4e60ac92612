package com.evvinia.bukkit.utils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.temporal.IsoFields;

/**
 * Util class for time
 */
public final class DateUtil {
    /**
     * Gets current week
     * @return current week
     */
    public static String getCurrentWeek() {
        // ISO week number, 1 to 53, in the system default zone. Near New Year it can belong to the
        // neighbouring year, so 29 December may be week 1.
        final ZonedDateTime dateAndTime = ZonedDateTime.ofInstant(Instant.now(), ZoneId.systemDefault());
        return String.valueOf(dateAndTime.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR));
    }

    /**
     * Gets current month
     * @return current month
     */
    public static String getCurrentMonth() {
        LocalDateTime localDateTime = LocalDateTime.now(); // Gets the current local date/time.
        return String.valueOf(localDateTime.getMonthValue());
    }

    /**
     * Gets current day of year
     * @return current day of year
     */
    public static String getCurrentDay() {
        // Day of the year, 1 to 366, not the day of the month.
        LocalDateTime localDateTime = LocalDateTime.now(); // Gets the current local date/time.
        return String.valueOf(localDateTime.getDayOfYear());
    }

    /**
     * Throwing here also stops instances being made through reflection.
     */
    private DateUtil() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
