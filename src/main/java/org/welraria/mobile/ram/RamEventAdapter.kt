/*
 * Converts event data among the domain model, the network DTO and the database entity as a
 * DomainAdapter. DTO timestamps are in seconds, while the domain model and the entity use
 * milliseconds, so each crossing multiplies or divides by 1000. The DTO carries no banner status,
 * so anything built from a DTO starts at SHOW_BANNER, while entity-to-domain keeps the stored
 * status. Both entity builders pass the current wall-clock time as their last argument.
 */
package org.welraria.mobile.ram

import org.welraria.data.persistence.ramevent.RamEventEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.RamEvent
import org.welraria.shared.constants.rae.EventBannerStatus

object RamEventAdapter : DomainAdapter<RamEvent, RamEventDto, RamEventEntity> {

    /**
     * Keeps the domain banner status and millisecond timestamps as they are, and passes
     * System.currentTimeMillis() as the final argument, taken when this conversion runs.
     */
    override fun toEntity(domain: RamEvent): RamEventEntity {
        return RamEventEntity(
            domain.eventId,
            domain.eventName,
            domain.eventNameEnglish,
            domain.eventColor,
            domain.startDate,
            domain.endDate,
            domain.preEventStartDate,
            domain.startTimestamp,
            domain.endTimestamp,
            domain.preEventStartTimestamp,
            domain.dateRange,
            domain.eventStage,
            domain.current,
            domain.isGlobal,
            domain.isPrivate,
            domain.isRootsTech,
            domain.eventUrl,
            domain.faqUrl,
            domain.showEmailCheckbox,
            domain.maintenanceMode,
            domain.atMaxCapacity,
            domain.optedOut,
            domain.geofenceCenterLatitude,
            domain.geofenceCenterLongitude,
            domain.geofenceRadius,
            domain.eventBannerStatus,
            System.currentTimeMillis()
        )
    }

    /**
     * Divides the millisecond timestamps by 1000, so 90,000 ms becomes 90 s, and a null pre-event
     * timestamp stays null. The banner status is dropped because the DTO takes none.
     */
    override fun toDto(domain: RamEvent): RamEventDto {
        return RamEventDto(
            domain.eventId,
            domain.eventName,
            domain.eventNameEnglish,
            domain.eventColor,
            domain.startDate,
            domain.endDate,
            domain.preEventStartDate,
            domain.startTimestamp / 1000,
            domain.endTimestamp / 1000,
            domain.preEventStartTimestamp?.let { it / 1000 },
            domain.dateRange,
            domain.eventStage,
            domain.current,
            domain.isGlobal,
            domain.isPrivate,
            domain.isRootsTech,
            domain.eventUrl,
            domain.faqUrl,
            domain.showEmailCheckbox,
            domain.maintenanceMode,
            domain.atMaxCapacity,
            domain.optedOut,
            domain.geofenceCenterLatitude,
            domain.geofenceCenterLongitude,
            domain.geofenceRadius
        )
    }

    /**
     * Multiplies the second timestamps by 1000, so 90 s becomes 90,000 ms. The banner status is
     * set to SHOW_BANNER because the DTO has none, and the current time is passed last as in
     * toEntity.
     */
    override fun toEntityFromDto(dto: RamEventDto): RamEventEntity {
        return RamEventEntity(
            dto.eventId,
            dto.eventName,
            dto.eventNameEnglish,
            dto.eventColor,
            dto.startDate,
            dto.endDate,
            dto.preEventStartDate,
            dto.startTimestamp * 1000,
            dto.endTimestamp * 1000,
            dto.preEventStartTimestamp?.let { it * 1000 },
            dto.dateRange,
            dto.eventStage,
            dto.current,
            dto.isGlobal,
            dto.isPrivate,
            dto.isRootsTech,
            dto.eventUrl,
            dto.faqUrl,
            dto.showEmailCheckbox,
            dto.maintenanceMode,
            dto.atMaxCapacity,
            dto.optedOut,
            dto.geofenceCenterLatitude,
            dto.geofenceCenterLongitude,
            dto.geofenceRadius,
            EventBannerStatus.SHOW_BANNER,
            System.currentTimeMillis()
        )
    }

    /**
     * Timestamps pass through unchanged because both sides hold milliseconds.
     */
    override fun toDomainFromEntity(entity: RamEventEntity): RamEvent {
        // The stored banner status is kept, so a loaded event shows the toolbar only when its
        // saved status allows it.
        return RamEvent(
            entity.eventId,
            entity.eventName,
            entity.eventNameEnglish,
            entity.eventColor,
            entity.startDate,
            entity.endDate,
            entity.preEventStartDate,
            entity.startTimestamp,
            entity.endTimestamp,
            entity.preEventStartTimestamp,
            entity.dateRange,
            entity.eventStage,
            entity.current,
            entity.isGlobal,
            entity.isPrivate,
            entity.isRootsTech,
            entity.eventUrl,
            entity.faqUrl,
            entity.showEmailCheckbox,
            entity.maintenanceMode,
            entity.atMaxCapacity,
            entity.optedOut,
            entity.geofenceCenterLatitude,
            entity.geofenceCenterLongitude,
            entity.geofenceRadius,
            entity.eventBannerStatus
        )
    }

    /**
     * Converts as toEntityFromDto does but without the time argument. Because the banner starts as
     * SHOW_BANNER, isToolbarShown returns true for the result whenever its event id is non-blank.
     */
    override fun toDomainFromDto(dto: RamEventDto): RamEvent {
        return RamEvent(
            dto.eventId,
            dto.eventName,
            dto.eventNameEnglish,
            dto.eventColor,
            dto.startDate,
            dto.endDate,
            dto.preEventStartDate,
            dto.startTimestamp * 1000,
            dto.endTimestamp * 1000,
            dto.preEventStartTimestamp?.let { it * 1000 },
            dto.dateRange,
            dto.eventStage,
            dto.current,
            dto.isGlobal,
            dto.isPrivate,
            dto.isRootsTech,
            dto.eventUrl,
            dto.faqUrl,
            dto.showEmailCheckbox,
            dto.maintenanceMode,
            dto.atMaxCapacity,
            dto.optedOut,
            dto.geofenceCenterLatitude,
            dto.geofenceCenterLongitude,
            dto.geofenceRadius,
            EventBannerStatus.SHOW_BANNER
        )
    }
}
