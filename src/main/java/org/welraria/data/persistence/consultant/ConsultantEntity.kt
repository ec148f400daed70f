/*
 * Room entity for the consultant table, with two text columns plus lru_time and
 * last_modified_time, all set through the constructor.
 */
package org.welraria.data.persistence.consultant

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "consultant")
data class ConsultantEntity(
    @ColumnInfo(name = "familyHistoryCenters") var familyHistoryCenters: String,
    @ColumnInfo(name = "familyHistoryConsultants") var familyHistoryConsultants: String,
    @ColumnInfo(name = "lru_time") var lruTime: Long,
    @ColumnInfo(name = "last_modified_time") var lastModifiedTime: Long
) {

    /**
     * Left at 0, the key counts as unset on insert, so Room assigns the next id.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var _id: Long = 0
}
