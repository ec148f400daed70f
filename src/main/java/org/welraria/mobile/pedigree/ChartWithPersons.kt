package org.welraria.mobile.pedigree

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.mobile.person.PersonEntity

/**
 * Loads a fan chart with its cross-ref rows, which hold each person's position.
 */
data class ChartWithPersons(
    @Embedded val fanChart: FanChartEntity,

    @Relation(
        parentColumn = "chartId",
        entityColumn = "chart_id"
    )
    val positions: List<ChartPersonsCrossRef>,

    @Relation(
        parentColumn = "chartId",
        entityColumn = "pid_id",
        associateBy = Junction(
            value = ChartPersonsCrossRef::class,
            parentColumn = "chart_id",
            entityColumn = "person_id"
        )
    )
    val persons: List<PersonEntity>
) {
    /**
     * Builds a new FanChart on every read; nothing is cached.
     */
    val asFanChart: FanChart
        get() = FanChart(this)
}
