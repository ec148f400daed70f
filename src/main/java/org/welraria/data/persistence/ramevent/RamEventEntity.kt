/*
 * Maps one ram_events row: event details, dates kept as text and as Long timestamps, status flags,
 * an optional geofence and a banner status, with lruTime and an expiration length for
 * ExpiringEntity.
 */
package org.welraria.data.persistence.ramevent

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.welraria.data.persistence.ExpiringEntity
import org.welraria.shared.constants.rae.EventBannerStatus

@Entity(tableName = "ram_events")
data class RamEventEntity(
    val eventId: String,
    val eventName: String,
    val eventNameEnglish: String?,
    val eventColor: String,
    val startDate: String,
    val endDate: String,
    val preEventStartDate: String?,
    val startTimestamp: Long,
    val endTimestamp: Long,
    val preEventStartTimestamp: Long?,
    val dateRange: String,
    val eventStage: String,
    val current: Boolean,
    val isGlobal: Boolean,
    val isPrivate: Boolean,
    val isRootsTech: Boolean,
    val eventUrl: String?,
    val faqUrl: String?,
    val showEmailCheckbox: Boolean,
    val maintenanceMode: Boolean,
    val atMaxCapacity: Boolean,
    var optedOut: Boolean,
    val geofenceCenterLatitude: Double?,
    val geofenceCenterLongitude: Double?,
    var geofenceRadius: Double?,
    var eventBannerStatus: EventBannerStatus,
    override var lruTime:Long
) : ExpiringEntity {
    /**
     * Body properties stay out of equals, hashCode and copy; _id 0 lets Room assign a key, and the
     * Long product 2,592,000,000 ms exceeds Int range.
     */
    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0
    // 30 days
    override val expirationLengthInMillis:Long = 30L * 24L * 60L * 60L * 1000L
}
