/*
 * Room result class loading a person with every FanChartEntity whose rootPersonNumber equals that
 * person's pid.
 */
package org.welraria.mobile.pedigree

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.mobile.person.PersonEntity

data class PersonWithCharts (
    @Embedded val person: PersonEntity,
    @Relation(
        parentColumn = "pid",
        entityColumn = "rootPersonNumber"
    )
    val charts: List<FanChartEntity>
)
