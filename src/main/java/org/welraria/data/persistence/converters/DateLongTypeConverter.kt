/*
 * Lets Room store a Date column as epoch milliseconds and read it back, with null passed through
 * unchanged in both directions.
 */
package org.welraria.data.persistence.converters

import androidx.room.TypeConverter
import java.util.Date

class DateLongTypeConverter {

    @TypeConverter
    fun fromTimestamp(value: Long?): Date? {
        return value?.let { Date(it) }
    }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? {
        return date?.time
    }
}
