/*
 * Names each card and ordinance status with its text and an icon index, plus a lookup from text
 * back to a status.
 */
package org.welraria.mobile.temple

/**
 * An enum for various temple reservation card and ordinance statuses.
 */
enum class RollupStatus(val status: String, val iconIndex: Int) {
    /**
     * Icon indexes repeat: READY and NEED_PERMISSION both use 1.
     */
    READY("READY", 1),
    RESERVED("RESERVED", 2),
    NEED_MORE_INFORMATION("NEED_MORE_INFORMATION", 3),
    COMPLETED("COMPLETED", 0),
    NEED_PERMISSION("NEED_PERMISSION", 1),
    NOT_READY("NOT_READY", 3),
    PENDING_TRANSFER("PENDING_TRANSFER", 2),
    RESERVED_SHARED_READY("RESERVED_SHARED_READY", 4);
}

/**
 * Matches the exact, case-sensitive enum name; null or unknown text returns null.
 */
fun fromString(type: String?): RollupStatus? =
    RollupStatus.values().firstOrNull { it.name == type }
