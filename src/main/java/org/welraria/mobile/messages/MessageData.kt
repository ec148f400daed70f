/*
 * Models one message and turns its attachments into reservation attachment entities.
 */
package org.welraria.mobile.messages

import com.google.gson.annotations.SerializedName
import java.util.Date
import org.welraria.data.persistence.temple.MessageReservationAttachment
import org.welraria.mobile.person.Person

data class MessageData(
    var id: String,
    var authorId: String,
    var body: String,
    var created: Date? = null,
    @SerializedName("attachments") private val _attachments: List<MessageAttachmentData>?
) {

    /**
     * A null serialized list becomes an empty one, so callers never handle null.
     */
    val attachments: List<MessageAttachmentData>
        get() = _attachments ?: emptyList()

    fun getAttachmentEntities(persons: Map<String, Person>): List<MessageReservationAttachment> {
        // Each attachment gets this message's id and the persons map.
        return attachments.map { it.toEntity(id, persons) }
    }
}
