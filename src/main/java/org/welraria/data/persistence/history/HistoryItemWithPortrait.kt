/*
 * Pairs a history row with the portrait whose owner_pid matches its pid, or null when none exists.
 */
package org.welraria.data.persistence.history

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.portrait.PortraitEntity

data class HistoryItemWithPortrait(
  @Embedded val historyItemEntity: HistoryItemEntity,
  @Relation(
    parentColumn = "pid",
    entityColumn = "owner_pid"
  )
  val portraitEntity: PortraitEntity?
)
