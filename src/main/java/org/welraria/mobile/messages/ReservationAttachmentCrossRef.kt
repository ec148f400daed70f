/*
 * Links one message attachment to one reservation, keyed by attachment, message and reservation
 * ids.
 */
package org.welraria.mobile.messages

import org.welraria.mobile.temple.FullReservationCardEntity

data class ReservationAttachmentCrossRef(
    val attachmentId: String,

    val messageId: String,

    val reservationId: String,
) {
    /**
     * Takes the attachment and message ids from the attachment and the reservation id from the
     * card's id.
     */
    constructor(
        reservationAttachment: MessageReservationAttachment,
        fullCard: FullReservationCardEntity
    )
            : this(
        attachmentId = reservationAttachment.messageAttachment.attachmentId,
        messageId = reservationAttachment.messageAttachment.messageId,
        reservationId = fullCard.card.id
    )
}
