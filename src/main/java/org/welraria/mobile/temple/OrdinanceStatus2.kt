/*
 * Gives each ordinance status three Android string resource ids and a coarser RollupStatus. Only
 * RESERVED_PRINTED, RESERVED_WAITING and RESERVED show a general in-progress text by default and a
 * more specific text for owners. Every other entry repeats one id. Several statuses share a
 * rollup: six map to RESERVED, and three each map to NEED_MORE_INFORMATION and COMPLETED.
 */
package org.welraria.mobile.temple

import org.welraria.mobile.shared.R
import org.welraria.shared.constants.temple.RollupStatus

/**
 * The ids are resource references; the caller picks the default, primary-owner or secondary-owner
 * text.
 */
enum class OrdinanceStatus2(
    val defaultStringId: Int,
    val primaryOwnerStringId: Int,
    val secondaryOwnerStringId: Int,
    val rollupStatus: RollupStatus
) {
    /**
     * Shares its request text with RESERVED_SHARED_READY, but the two keep separate rollups.
     */
    READY(
        R.string.ord_status_request,
        R.string.ord_status_request,
        R.string.ord_status_request,
        RollupStatus.READY
    ),
    /**
     * Unlike the other shared reservations, this entry keeps its own rollup rather than RESERVED.
     */
    RESERVED_SHARED_READY(
        R.string.ord_status_request,
        R.string.ord_status_request,
        R.string.ord_status_request,
        RollupStatus.RESERVED_SHARED_READY
    ),
    NEED_PERMISSION(
        R.string.ord_status_permission_required,
        R.string.ord_status_permission_required,
        R.string.ord_status_permission_required,
        RollupStatus.NEED_PERMISSION
    ),
    /**
     * Owners see "printed" while others see the generic in-progress text.
     */
    RESERVED_PRINTED(
        R.string.ord_status_in_progress,
        R.string.ord_status_in_progress_printed,
        R.string.ord_status_in_progress_printed,
        RollupStatus.RESERVED
    ),
    RESERVED_WAITING(
        R.string.ord_status_in_progress,
        R.string.ord_status_in_progress_waiting,
        R.string.ord_status_in_progress_waiting,
        RollupStatus.RESERVED
    ),
    /**
     * Owners see "not printed"; the default text matches the other two reserved entries.
     */
    RESERVED(
        R.string.ord_status_in_progress,
        R.string.ord_status_in_progress_not_printed,
        R.string.ord_status_in_progress_not_printed,
        RollupStatus.RESERVED
    ),
    /**
     * Shared entries show the same text to every viewer.
     */
    RESERVED_SHARED_PRINTED(
        R.string.ord_status_shared_printed,
        R.string.ord_status_shared_printed,
        R.string.ord_status_shared_printed,
        RollupStatus.RESERVED
    ),
    RESERVED_SHARED(
        R.string.ord_status_shared_with_temple,
        R.string.ord_status_shared_with_temple,
        R.string.ord_status_shared_with_temple,
        RollupStatus.RESERVED
    ),
    /**
     * Group sharing shows only the generic in-progress text. NEED_MORE_INFORMATION starts on this
     * same line.
     */
    RESERVED_SHARED_WITH_GROUP(
        R.string.ord_status_in_progress,
        R.string.ord_status_in_progress,
        R.string.ord_status_in_progress,
        RollupStatus.RESERVED
    ), NEED_MORE_INFORMATION(
        R.string.ord_status_needs_more_info,
        R.string.ord_status_needs_more_info,
        R.string.ord_status_needs_more_info,
        RollupStatus.NEED_MORE_INFORMATION
    ),
    /**
     * This entry and NOT_READY have their own texts, but both roll up to NEED_MORE_INFORMATION, so
     * the rollup cannot tell them apart.
     */
    NOT_AVAILABLE(
        R.string.ord_status_not_available,
        R.string.ord_status_not_available,
        R.string.ord_status_not_available,
        RollupStatus.NEED_MORE_INFORMATION
    ),
    NOT_READY(
        R.string.ord_status_not_ready,
        R.string.ord_status_not_ready,
        R.string.ord_status_not_ready,
        RollupStatus.NEED_MORE_INFORMATION
    ),
    /**
     * This entry and BORN_IN_COVENANT count as COMPLETED at the rollup level.
     */
    NOT_NEEDED(
        R.string.ord_status_not_needed,
        R.string.ord_status_not_needed,
        R.string.ord_status_not_needed,
        RollupStatus.COMPLETED
    ),
    BORN_IN_COVENANT(
        R.string.ord_status_born_in_covenant,
        R.string.ord_status_born_in_covenant,
        R.string.ord_status_born_in_covenant,
        RollupStatus.COMPLETED
    ),
    COMPLETED(
        R.string.ord_status_completed,
        R.string.ord_status_completed,
        R.string.ord_status_completed,
        RollupStatus.COMPLETED
    )

}
