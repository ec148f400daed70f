/*
 * Pairs an ordinance with its display-status reason rows, where each reason's ordinance_id equals
 * the ordinance's _id.
 */
package org.welraria.data.persistence.temple

import androidx.room.Embedded
import androidx.room.Relation

data class OrdinanceWithReasonsEntity(
    @Embedded
    val ordinance: OrdinanceEntity,
    @Relation(
        parentColumn = "_id",
        entityColumn = "ordinance_id"
    )
    var displayStatusReasons: List<OrdinanceDisplayStatusReasonEntity>?
)
