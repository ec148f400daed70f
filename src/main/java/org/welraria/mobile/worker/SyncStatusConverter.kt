package org.welraria.mobile.worker

import androidx.room.TypeConverter

/**
 * Ordinals are persisted: SYNCED is 0 and TEMP_NEW is 6, so a stored 7 or higher reads back as
 * null.
 */
class SyncStatusConverter {
    // Stored values beyond the known statuses map to null
    @TypeConverter
    fun storedIntToEnum(value: Int): SyncStatus? {
        if (value < SyncStatus.values().size) {
            return SyncStatus.values()[value]
        }
        return null
    }

    @TypeConverter
    fun enumToStoredInt(value: SyncStatus): Int {
        return value.ordinal
    }
}
