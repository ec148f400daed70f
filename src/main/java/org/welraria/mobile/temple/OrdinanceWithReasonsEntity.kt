/*
 * Loads an ordinance row together with its display status reasons.
 */
package org.welraria.mobile.temple

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills the reasons with rows whose ordinanceId equals the embedded ordinance's _id.
 */
data class OrdinanceWithReasonsEntity (
      @Embedded
      val ordinance: OrdinanceEntity,


      @Relation(
           parentColumn = "_id",
           entityColumn = "ordinanceId"
       )

       var displayStatusReasons: List<OrdinanceDisplayStatusReasonEntity>?
)
