package org.welraria.mobile.temple

import org.welraria.mobile.domain.temple.OrdinanceType
import org.welraria.mobile.person.Person

/**
 * Union of every person, parent and spouse id across all cards; missing ids are dropped and
 * repeats collapse, so an empty collection gives an empty set.
 */
fun Collection<ReservationCard>.getPids(): HashSet<String> {
    val pids: HashSet<String> = hashSetOf()
    forEach { card ->
        pids.addAll(setOf(card.personId, card.parent1Id, card.parent2Id, card.spouseId).filterNotNull())
    }
    return pids
}

/**
 * Filters the ordinances of the reservationCard by the state of the ReservationCard
 * For example if you want only the printable ordinances then call filterOrdinancesBy(OrdinanceState.PRINTABLE)
 * The function will return a new list where each Reservation card has a new list of Ordinances
 * That list is composed of only the given states. Empty ReservationCards will be removed from the list.
 *
 * @return [List<ReservationCard>] of the ReservationCards that have at least one Ordinance of the given condition.
 */
fun Collection<ReservationCard>.filterOrdinancesBy(condition: OrdinanceState): List<ReservationCard> {
    val list: MutableList<ReservationCard> = mutableListOf()
    for (card in this) {
        val ordinances = card.ordinances?.filter {
            // The when is the lambda's result, so it must cover every OrdinanceState; adding a
            // state fails to compile until a branch is added here.
            when (condition) {
                OrdinanceState.PRINTABLE -> it.printable
                OrdinanceState.TEMPLESHAREABLE -> it.templeShareable
                OrdinanceState.FAMILYGROUPSHAREABLE -> it.familyGroupShareable
                OrdinanceState.UNSHAREABLE -> it.unShareable
                OrdinanceState.RESERVEABLE -> it.reservable
                OrdinanceState.UNRESERVEABLE -> it.unReservable
                OrdinanceState.TRANSFERABLE -> it.transferable
            }
        }
        // A card whose ordinances are null is dropped, the same as one with no matching
        // ordinances.
        if (ordinances != null && ordinances.isNotEmpty()) {
            // The copy replaces only the ordinance list, so the caller's cards are left unchanged.
            list.add(card.copy(ordinances = ordinances))
        }
    }
    return list
}

fun ReservationCard.findFirstDuplicate(duplicates: List<Person>): Person? {
    val keys = setOf(personId, spouseId, parent1Id, parent2Id)
    // Returns the first match in the order of duplicates, not of the card's ids.
    return duplicates.firstOrNull { it.id in keys }
}

fun ReservationCard.hasOrdinance(ordinance: OrdinanceType): Boolean {
    return ordinances?.any { it.ordinanceType == ordinance.requestLabel } ?: false
}

fun ReservationCard.hasPrintableOrdinance(ordinance: OrdinanceType): Boolean {
    return ordinances?.any { it.ordinanceType == ordinance.requestLabel && it.printable } ?: false
}

fun ReservationCard.getOrdinance(ordinance: OrdinanceType): Ordinance2? {
    // Only the first ordinance of this type is returned; later ones are ignored.
    return ordinances?.firstOrNull { it.ordinanceType == ordinance.requestLabel }
}

fun ReservationCard.ordinanceStatus(ordinance: OrdinanceType): OrdinanceStatus2? {
    return ordinances?.firstOrNull { it.ordinanceType == ordinance.requestLabel }?.status
}

fun Collection<Person>.getPerson(personId: String?): Person? {
    return firstOrNull { it.id == personId }
}

fun CardList.getPerson(personId: String?): Person? {
    return persons.firstOrNull { it.id == personId }
}

fun CardList.isReservable(): Boolean {
    // Uses the card-level flag, not the flags of the card's ordinances.
    return reservationCards.any { it.reservable }
}

fun CardList.isPrintable(): Boolean {
    return reservationCards.any { it.printable }
}
