/*
 * Lets Room store RollupStatus values as their enum constant name and read them back.
 */
package org.welraria.mobile.database

import androidx.room.TypeConverter
import org.welraria.mobile.temple.RollupStatus

class RollupStatusTypeConverts {
    @TypeConverter
    fun convertFromRollupStatusToString(rollupStatus: RollupStatus): String {
        return rollupStatus.name
    }

    @TypeConverter
    fun convertFromStringToRollupStatus(name: String?): RollupStatus? {
        // Returns null for a null or unmatched name instead of throwing.
        return RollupStatus::class.java.enumConstants?.find { it.name == name }
    }
}
