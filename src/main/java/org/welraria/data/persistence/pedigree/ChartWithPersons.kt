/*
 * Room relation result: one chart row, its link rows matched on chartId, and the PersonEntity rows
 * whose id matches the chart's persons column.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.person.PersonEntity

data class ChartWithPersons(
    @Embedded val fanChart: FanChartEntity,
    @Relation(
        parentColumn = "id",
        entityColumn = "chartId"
    )
    val positions: List<ChartPersonsCrossRefEntity>,

    @Relation(
        parentColumn = "persons",
        entity = PersonEntity::class,
        entityColumn = "id"
    )
    val persons: List<PersonEntity>
)
