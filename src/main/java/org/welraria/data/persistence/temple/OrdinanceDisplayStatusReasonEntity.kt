/*
 * Room table row holding one display-status reason string for the ordinance given by ordinance_id.
 */
package org.welraria.data.persistence.temple

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ordinance_display_status_reasons")
data class OrdinanceDisplayStatusReasonEntity(
    @ColumnInfo(name = "ordinance_id")
    var ordinanceId: Long,
    var reason: String
) {
    /**
     * Zero lets Room generate the key on insert.
     */
    @ColumnInfo(name = "uid")
    @PrimaryKey(true)
    var _id = 0L
}
