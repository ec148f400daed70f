/*
 * Compile-time Long constants for time spans in seconds or milliseconds, each built by multiplying
 * smaller unit factors.
 */
package org.welraria.shared.constants

object TimeDurationConstants {
    private const val MILLISECONDS_IN_SECOND = 1000L
    private const val SECONDS_IN_MINUTE = 60L
    private const val MINUTES_IN_HOUR = 60L
    private const val HOURS_IN_DAY = 24L
    private const val DAYS_IN_WEEK = 7L
    /**
     * A month is a flat 30 days, so ONE_MONTH_IN_MILLI is 2,592,000,000, beyond Int range, hence
     * Long.
     */
    private const val DAYS_IN_MONTH = 30L
    /**
     * Leap days are not counted, so ONE_YEAR_IN_SECONDS is 31,536,000.
     */
    private const val DAYS_IN_YEAR = 365L
    const val ONE_HOUR_IN_SECONDS = SECONDS_IN_MINUTE * MINUTES_IN_HOUR
    const val ONE_HOUR_IN_MILLI = ONE_HOUR_IN_SECONDS * MILLISECONDS_IN_SECOND
    const val ONE_DAY_IN_MILLI = ONE_HOUR_IN_MILLI * HOURS_IN_DAY
    const val ONE_WEEK_IN_MILLISECONDS = ONE_DAY_IN_MILLI * DAYS_IN_WEEK
    const val ONE_MINUTE_IN_MILLI = SECONDS_IN_MINUTE * MILLISECONDS_IN_SECOND
    const val ONE_MONTH_IN_MILLI = ONE_DAY_IN_MILLI * DAYS_IN_MONTH
    const val ONE_YEAR_IN_SECONDS = SECONDS_IN_MINUTE * MINUTES_IN_HOUR * HOURS_IN_DAY * DAYS_IN_YEAR
    const val ONE_WEEK_IN_SECONDS = SECONDS_IN_MINUTE * MINUTES_IN_HOUR * HOURS_IN_DAY * DAYS_IN_WEEK
}
