/*
 * Room query result pairing a history row with an optional portrait whose columns are read with
 * the pt_ prefix.
 */
package org.welraria.mobile.data

import androidx.room.Embedded
import org.welraria.mobile.portrait.repository.PortraitEntity

data class HistoryItemWithPortrait(
    @Embedded
    val  historyItemEntity: HistoryItemEntity,
    @Embedded(prefix = "pt_")
    val portraitEntity: PortraitEntity?
)
