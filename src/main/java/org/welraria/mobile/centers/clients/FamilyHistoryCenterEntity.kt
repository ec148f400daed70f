/*
 * Defines a Room row in map_center, keyed by a Double id that Room does not generate, with
 * coordinates stored as JSON through the type converter. One constructor builds a row from a
 * network response and stamps it with the current time. The other copies an existing row with a
 * new distance.
 */
package org.welraria.mobile.centers.clients

import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters

@Entity(tableName = "map_center")
data class FamilyHistoryCenterEntity(
    val address: CenterAddress?,
    val addressFormatted: String?,
    @TypeConverters(CoordinatesTypeConverters::class) val coordinates: ArrayList<Double>?,
    @PrimaryKey(autoGenerate = false) val id: Double,
    val name: String?,
    val phone: String?,
    val properties: CenterPropertiesResponse?,
    val type: String,
    val distance: Int?,
    val lruTime: Long
) {

    constructor(response: FamilyHistoryCenterResponse, distance: Int?) : this(
        response.address,
        response.addressFormatted,
        response.coordinates,
        response.id,
        response.name,
        response.phone,
        response.properties,
        response.type,
        distance,
        System.currentTimeMillis()
    )

    /**
     * The copy keeps the old lruTime, so changing the distance does not move the row in the DAO's
     * most-recent-first query.
     */
    constructor(entity: FamilyHistoryCenterEntity, distance: Int?) : this(
        entity.address,
        entity.addressFormatted,
        entity.coordinates,
        entity.id,
        entity.name,
        entity.phone,
        entity.properties,
        entity.type,
        distance,
        entity.lruTime
    )

}
