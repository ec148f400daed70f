/*
 * Stores one metadata row per person id, holding the rollup status, the assignment type and when
 * the row was made.
 */
package org.welraria.mobile.temple

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "ordinance_list_meta_data")
data class OrdinanceListMetaDataEntity(
    @ColumnInfo(name = "pid") @PrimaryKey var personId: String,
    @ColumnInfo(name = "rollup") private var _rollupStatus: RollupStatus?,
    @ColumnInfo(name = "assignment") private var _assignmentType: AssignmentType?,
    @ColumnInfo(name = "createdTime") var createdTime: Long
) {

    /**
     * Builds the row from an OrdinanceList and sets createdTime to the current epoch milliseconds.
     */
    constructor(list: OrdinanceList) : this(list.personId, list.rollupStatus, list.assignmentType, System.currentTimeMillis())

    /**
     * A stored null reads back as NOT_READY.
     */
    var rollupStatus : RollupStatus
        get() = _rollupStatus ?: RollupStatus.NOT_READY
        set(value) { _rollupStatus = value }

    /**
     * A stored null reads back as POTENTIAL.
     */
    var assignmentType: AssignmentType
        get() = _assignmentType ?: AssignmentType.POTENTIAL
        set(value) { _assignmentType = value }

}
