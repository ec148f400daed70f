/*
 * Pairs one card id with one ordinance id to link a card and an ordinance.
 */
package org.welraria.mobile.temple

data class ReservationCardOrdinanceCrossRef(
    val cardId: String,
    val ordinanceId: Long
)
