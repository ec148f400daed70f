/*
 * Stores the reason rows behind an ordinance's display status, each linked to one ordinance by its
 * id.
 */
package org.welraria.mobile.temple

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/**
 * Cascade deletes make removing an ordinance also remove its reason rows, and the index on
 * ordinanceId supports lookups by ordinance.
 */
@Entity(
    tableName = "ordinance_display_status_reason",
    foreignKeys = [ForeignKey(entity = OrdinanceEntity::class,
    parentColumns= ["_id"],
    childColumns = ["ordinanceId"],
    onDelete = ForeignKey.CASCADE)])
data class OrdinanceDisplayStatusReasonEntity (
    @ColumnInfo(index=true) var ordinanceId: Long,

    var reason: String
) {
    /**
     * Left at 0 so that Room generates the key on insert.
     */
    @PrimaryKey(autoGenerate = true) var _id : Long = 0
}
