/*
 * Pairs one message attachment row with the reservation cards linked to it.
 */
package org.welraria.mobile.messages

import org.welraria.mobile.temple.FullReservationCardEntity

data class MessageReservationAttachment(
    val messageAttachment: MessageAttachmentEntity,

    val reservationCards: List<FullReservationCardEntity>
)
