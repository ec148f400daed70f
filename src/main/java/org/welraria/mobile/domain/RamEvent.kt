package org.welraria.mobile.domain

import org.welraria.shared.constants.rae.EventBannerStatus

/**
 * A Relatives Around Me event. Timestamps are epoch milliseconds; the geofence fields are null
 * for an event without a location.
 */
data class RamEvent(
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
)
