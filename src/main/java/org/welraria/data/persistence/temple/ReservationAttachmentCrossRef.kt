/*
 * Room junction row that links a message attachment to a reservation card; the pair of attachment
 * and reservation ids is the key, so each link is stored only once.
 */
package org.welraria.data.persistence.temple

import androidx.room.Entity

/**
 * Temple Reservation to MessageAttachment junction for many-to-many relationship.
 */
@Entity(tableName = "reservationAttachmentCrossRef", primaryKeys = ["attachmentId", "reservationId"])
data class ReservationAttachmentCrossRef(
        val attachmentId: String,
        val messageId: String,
        val reservationId: String
) {
    /**
     * Builds the link by copying the attachment's ids and the card's id.
     */
    constructor(reservationAttachment: MessageReservationAttachment, fullCard: FullReservationCardEntity) : this(
        attachmentId = reservationAttachment.messageAttachment.attachmentId,
        messageId = reservationAttachment.messageAttachment.messageId,
        reservationId = fullCard.card.id
    )
}
