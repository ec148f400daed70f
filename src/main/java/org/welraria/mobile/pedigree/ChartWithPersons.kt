/*
 * Room loads a fan chart row together with its cross-reference rows and, through that join table,
 * the persons linked to it. asFanChart then turns all three into a FanChart, with its settings
 * copied and its position and person maps filled.
 */
package org.welraria.mobile.pedigree

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.mobile.person.PersonEntity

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
     * Builds a new FanChart on every read; nothing is cached. Positions map each position to its
     * person's id, and persons map each id to its Person.
     */
    val asFanChart: FanChart
        get() = FanChart().apply {
            // Each setting is copied field by field from the embedded chart row.
            rootPid = fanChart.rootPid
            numGenerations = fanChart.numGenerations
            includeCountries = fanChart.includeCountries
            includeRecordHints = fanChart.includeRecordHints
            includeTempleStatus = fanChart.includeTempleStatus
            includePossibleDuplicates = fanChart.includePossibleDuplicates
            // If two rows share a position, associate keeps the last person id. toMap(positions)
            // adds the entries into the FanChart's own positions map rather than assigning a new
            // map.
            this@ChartWithPersons.positions.associate { it.position to it.personId }.toMap(positions)
            // Each PersonEntity is converted with toPerson and keyed by its id, then added into
            // the FanChart's persons map.
            this@ChartWithPersons.persons.associate { it.id to it.toPerson() }.toMap(persons)
        }
}
