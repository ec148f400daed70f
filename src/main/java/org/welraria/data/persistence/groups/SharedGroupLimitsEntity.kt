package org.welraria.data.persistence.groups

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

/**
 * Name of the limits table in the database schema.
 */
const val GROUP_LIMITS_TABLE = "sharedGroupLimits"

@Entity(tableName = GROUP_LIMITS_TABLE)
data class SharedGroupLimitsEntity(
    @ColumnInfo(name = "maxGroupsPerUser")
    val maxGroupsPerUser: Int,

    @ColumnInfo(name = "maxAdminsPerGroup")
    val maxAdminsPerGroup: Int,

    @ColumnInfo(name = GROUP_UPDATE_TIME)
    override var lruTime: Long
) : ExpiringEntity {
    /**
     * The limits have no natural key, so every row takes _id 1: inserting fresh limits replaces
     * the stored row rather than adding one beside it.
     */
    @PrimaryKey(autoGenerate = true)
    var _id = 1L

    // Cached entries expire after one week.
    override val expirationLengthInMillis: Long = 604800000L
}
