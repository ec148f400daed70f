/*
 * Holds one event's data, with each date kept both as a string and as a mutable Long timestamp;
 * the pre-event, link and geofence fields are nullable.
 */
package org.welraria.mobile.ram

/**
 * Equals and hashCode cover every constructor property, var ones included, so changing a
 * timestamp, optedOut or geofenceRadius changes the hash.
 */
data class RamEventDto (
    val eventId: String,
    val eventName: String,
    val eventNameEnglish: String?,
    val eventColor: String,
    val startDate: String,
    val endDate: String,
    val preEventStartDate: String?,
    var startTimestamp: Long,
    var endTimestamp: Long,
    var preEventStartTimestamp: Long?,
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
    var geofenceRadius: Double?
)
