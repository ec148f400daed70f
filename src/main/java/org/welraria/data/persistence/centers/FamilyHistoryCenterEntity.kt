/*
 * One family history center per row, keyed by a Double id, with its address and properties
 * flattened into the same table.
 */
package org.welraria.data.persistence.centers

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * When every column of an embedded group is null, Room reads that group back as null. lruTime
 * feeds the DAO's ordering and expiry.
 */
@Entity(tableName = "family_history_centers")
data class FamilyHistoryCenterEntity(
    @Embedded val address: CenterAddress?,
    @ColumnInfo(name = "address_formatted") val addressFormatted: String?,
    @ColumnInfo(name = "coordinates") val coordinates: String?,
    @PrimaryKey val id: Double,
    @ColumnInfo(name = "name") val name: String?,
    @ColumnInfo(name = "phone") val phone: String?,
    @Embedded val properties: CenterProperties?,
    @ColumnInfo(name = "center_type") val type: String,
    var distance: Int?,
    val lruTime: Long,
)
