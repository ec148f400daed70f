package org.welraria.data.persistence.temple

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import org.welraria.data.persistence.messages.MessageAttachmentEntity

/**
 * This container allows us to get all Reservation Cards associated with a given MessageAttachment id via a junction.
 */
data class MessageReservationAttachment(
    @Embedded val messageAttachment: MessageAttachmentEntity,
    @Relation(parentColumn = "attachmentId", entityColumn = "id", associateBy = Junction(ReservationAttachmentCrossRef::class))
    val reservationCards: List<FullReservationCardEntity>
)
