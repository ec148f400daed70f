/*
 * Holds one contribution-history entry, the element type of XtContributions.activities returned by
 * getUserContributions.
 */
package org.welraria.mobile.sfg

import org.welraria.mobile.domain.Memory

/**
 * Only photoInfo has no default, so every caller must pass it, even as null.
 */
data class XtActivity(
        val id: Int = 0,
        val cisId: String = "",
        val activityAction: String = "",
        val entityType: String = "",
        val entitySubtype: String = "",
        var entityId: String = "",
        val quantity: Int = 0,
        val processed: Boolean = false,
        val activityTimestamp: Long = 0,
        val createDate: Long = 0,
        val updateDate: Long = 0,
        var photoInfo: Memory?)
