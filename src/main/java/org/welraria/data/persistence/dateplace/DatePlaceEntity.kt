/*
 * Room entity for an artifact's date and place record, keyed by an id the caller supplies, with an
 * lruTime that the DAO can reset to zero.
 */
package org.welraria.data.persistence.dateplace

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "DatePlaceEntity", indices = [Index(value = ["artifactId"], unique = false)])
data class DatePlaceEntity (
    @PrimaryKey(autoGenerate = false)
    var id: Long,
    var artifactId: Long,
    var table: String,
    var type: String,

    var dateNormalizedText: String?,
    var dateNonStandardizedText: String?,
    var placeNormalizedText: String?,
    var placeNonStandardizedText: String?,
    var placeId: Long?,
    var placeLatitude: Float?,
    var placeLongitude: Float?,
    var lruTime: Long,
) {
}
