/*
 * Lets Room store Date values as millisecond Long timestamps; null maps to null both ways.
 */
package org.welraria.mobile.database

import androidx.room.TypeConverter
import java.util.Date

class DateLongTypeConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
