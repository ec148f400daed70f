/*
 * Payload sending reservations, given as strings, under a sender's name.
 */
package org.welraria.mobile.temple

data class ReservationTransferRequest(
    val reservations: List<String>,
    val senderName: String
)
