package org.welraria.data.persistence.contacts

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity

/**
 * Rows are keyed by cisId. Several nullable fields are optional, so readers must handle null. The
 * expiry length of 604,800,000 ms is 7 × 24 × 3,600 × 1,000.
 */
@Entity(tableName = "contact")
data class ContactEntity(
    @PrimaryKey val cisId: String,
    val name: String,
    val portraitUrl: String,
    val lastUpdated: Int,
    val kinshipDegree: Int?,
    val kinshipDescriptor: String?,
    val commonAncestorPersonId: String?,
    val userParentId: String?,
    val line: String?,
    val commonAncestorCoParentId: String?,
    val relationshipDescription: String?,
    val pathSummary: String?,
    val regionId: Int?,
    val regionLatitude: Double?,
    val regionLongitude: Double?,
    val countryId: Int?,
    val countryLatitude: Double?,
    val countryLongitude: Double?,
    val countryName: String?,
    val countryCode: String?,
    val regionName: String?,
    val regionCode: String?,
    override var lruTime: Long
) : ExpiringEntity {
    // One week
    override val expirationLengthInMillis: Long = 604_800_000L
}
