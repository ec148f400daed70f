/*
 * Room entity for one history row, keyed by pid; lru_time orders rows by recency, and the DAO's
 * expire queries set updated to 0.
 */
package org.welraria.data.persistence.history

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import org.welraria.data.persistence.common.GenderType

@Entity(
    tableName = "history_item"
)
data class HistoryItemEntity(
    @PrimaryKey @ColumnInfo(name = "pid") val pid: String,
    @ColumnInfo(name = "display_name") val displayName: String,
    @ColumnInfo(name = "gender") val gender: GenderType,
    @ColumnInfo(name = "life_span") val lifeSpan: String,
    @ColumnInfo(name = "updated") val updated: Long,
    @ColumnInfo(name = "lru_time") var lruTime: Long
)
