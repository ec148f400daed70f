/*
 * Lets Room store OrdinanceStatus2 values as their enum constant name and read them back.
 */
package org.welraria.mobile.database

import androidx.room.TypeConverter
import org.welraria.mobile.temple.OrdinanceStatus2

class OrdinanceStatus2TypeConverters {
    @TypeConverter
    fun convertFromOrdinanceStatus2ToString(status: OrdinanceStatus2): String {
        return status.name
    }

    @TypeConverter
    fun convertFromStringToOrdinanceStatus2(name: String?): OrdinanceStatus2? {
        // Returns null for a null or unmatched name instead of throwing.
        return OrdinanceStatus2::class.java.enumConstants?.find { it.name == name }
    }
}
