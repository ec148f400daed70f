/*
 * Pairs each rollup status with its name string and an icon index.
 */
package org.welraria.shared.constants.temple

/**
 * Icon indexes are shared: READY and NEED_PERMISSION both map to 1, RESERVED and PENDING_TRANSFER
 * to 2.
 */
enum class RollupStatus(val status: String, val iconIndex: Int) {
    READY("READY", 1),
    RESERVED("RESERVED", 2),
    NEED_MORE_INFORMATION("NEED_MORE_INFORMATION", 3),
    COMPLETED("COMPLETED", 0),
    NEED_PERMISSION("NEED_PERMISSION", 1),
    NOT_READY("NOT_READY", 3),
    PENDING_TRANSFER("PENDING_TRANSFER", 2),
    RESERVED_SHARED_READY("RESERVED_SHARED_READY", 4)
}

/**
 * Matches the exact constant name, so null, unknown or differently cased input returns null.
 */
fun fromString(type: String?): RollupStatus? {
    return RollupStatus::class.java.enumConstants?.firstOrNull { it.name == type }
}
