package org.welraria.data.persistence.temple

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.person.PersonEntity

/**
 * Container for reservation card information: the card, the people it refers to and its ordinances.
 */
data class FullReservationCardEntity(
    @Embedded
    val card: ReservationCardEntity,
    @Embedded(prefix = "person_")
    val person: PersonEntity,
    @Embedded(prefix = "spouse_")
    val spouse: PersonEntity?,
    @Embedded(prefix = "parent1_")
    val parent1: PersonEntity?,
    @Embedded(prefix = "parent2_")
    val parent2: PersonEntity?,
    @Relation(entity = OrdinanceEntity::class, parentColumn = "id", entityColumn = "reservation_card_id")
    val ordinances: List<OrdinanceWithReasonsEntity>
)
