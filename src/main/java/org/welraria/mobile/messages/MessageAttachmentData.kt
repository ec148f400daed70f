/*
 * Holds one message attachment as read from JSON or from the database. It turns the attachment
 * back into a stored attachment with its reservation cards, rebuilding cards only for people found
 * in the given persons map.
 */
package org.welraria.mobile.messages

import com.fasterxml.jackson.annotation.JsonIgnore
import com.google.gson.annotations.SerializedName
import org.welraria.data.persistence.temple.MessageReservationAttachment
import org.welraria.mobile.person.Person
import org.welraria.mobile.temple.ReservationCard

data class MessageAttachmentData(
    val id: String,
    val dataType: String,
    val attachedBy: String,
    @SerializedName("reservationCards")
    private val _reservationCards: List<ReservationCard>?,
    @JsonIgnore
    val isAccepted: Boolean
) {

    /**
     * As in MessageAdapter.toMessageAttachmentEntity, an attachment without cards counts as
     * accepted.
     */
    constructor(entity: MessageReservationAttachment) : this(
        id = entity.messageAttachment.attachmentId,
        dataType = entity.messageAttachment.dataType,
        attachedBy = entity.messageAttachment.attachedBy,
        _reservationCards = entity.reservationCards.map { ReservationCard(it) },
        isAccepted = entity.reservationCards.isEmpty() || entity.messageAttachment.isAccepted
    )

    val reservationCards get() = _reservationCards ?: listOf()

    /**
     * Cards whose personId is not a key in persons are dropped, so three cards with two known
     * people give two card entities. A missing spouse or parent is passed as null.
     */
    fun toEntity(messageId: String, persons: Map<String, Person>): MessageReservationAttachment {
        return MessageReservationAttachment(
            MessageAdapter.toMessageAttachmentEntity(this, messageId),
            reservationCards
                .mapNotNull { r ->
                    persons[r.personId]?.let { p ->
                        r.toEntity(
                            person = p,
                            spouse = persons[r.spouseId],
                            parent1 = persons[r.parent1Id],
                            parent2 = persons[r.parent2Id]
                        )
                    }
                }
        )
    }
}
