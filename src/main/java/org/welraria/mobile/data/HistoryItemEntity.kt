/*
 * Room table of history entries keyed by pid, indexed on lruTime, built from a HistoryItem whose
 * lastUpdated goes into the updated column.
 */
package org.welraria.mobile.data

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import org.welraria.mobile.domain.Gender

@Entity(indices = [Index(value = ["lruTime"], name = "lruTimeIndex")])
data class HistoryItemEntity(
    @PrimaryKey
    val pid: String,
    val displayName: String,
    @TypeConverters(HistoryTypeConverters::class)
    val gender: Gender,
    val lifeSpan: String,
    val updated: Long,
    var lruTime: Long
) {
    constructor(item: HistoryItem) : this(item.pid, item.displayName, item.gender, item.lifeSpan, item.lastUpdated, item.lruTime)
}
