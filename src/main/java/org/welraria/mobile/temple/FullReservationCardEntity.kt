/*
 * Bundles a reservation card with the main person, the optional spouse and parents, and that
 * person's ordinances with their reasons.
 */
package org.welraria.mobile.temple

import org.welraria.mobile.person.PersonEntity

data class FullReservationCardEntity(
    val card: ReservationCardEntity,
    val person: PersonEntity,
    val spouse: PersonEntity?,
    val parent1: PersonEntity?,
    val parent2: PersonEntity?,
    val ordinances: List<OrdinanceWithReasonsEntity>
)
