/*
 * Room relation result pairing one person row with every fan chart row whose pid matches that
 * person's pid.
 */
package org.welraria.data.persistence.pedigree

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.person.PersonEntity

data class PersonWithCharts(

    @Embedded
    val person: PersonEntity,

    @Relation(
        parentColumn = "pid",
        entityColumn = "pid"
    )
    val charts: List<FanChartEntity>

)
