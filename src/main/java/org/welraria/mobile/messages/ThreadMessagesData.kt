/*
 * Models one page of a thread's messages with attached artifacts and person summaries, read by
 * Gson through the serialized names. getPersonsForMessage walks each message's attachments and
 * their reservation cards, and cardPairs turns each card into id-to-person pairs looked up in
 * personSummaries. When an id repeats across a message's cards, toMap keeps the last pair.
 */
package org.welraria.mobile.messages

import com.google.gson.annotations.SerializedName
import org.welraria.mobile.artifact.ArtifactDto
import org.welraria.mobile.person.Person
import org.welraria.mobile.temple.ReservationCard

data class ThreadMessagesData(
  val page: PageInfoData,
  @SerializedName("messages")
  private val _messages: List<MessageData>?,
  @SerializedName("attachedArtifacts")
  private val _attachedArtifacts: List<ArtifactDto>?,
  @SerializedName(value = "personSummaries")
  private val _personSummaries: List<Person>? ) {

  /**
   * Gson can leave a backing list null when its key is absent, so each getter falls back to an
   * empty list.
   */
  val messages: List<MessageData>
    get() = _messages ?: emptyList()
  val attachedArtifacts: List<ArtifactDto>
    get() = _attachedArtifacts ?: emptyList()
  val personSummaries: List<Person>
    get() = _personSummaries ?: emptyList()

  /**
   * Maps each message to the persons referenced by its reservation card attachments, keyed by person id
   */
  fun getPersonsForMessage(): Map<MessageData, Map<String, Person?>> =
    messages.associateWith { message ->
                   message.attachments.flatMap { attachment ->
                     // RES attachments reference multiple person details
                     attachment.reservationCards.flatMap { card ->
                       cardPairs(card)
                     }
                   }.toMap()
                 }

  private fun cardPairs(card: ReservationCard): List<Pair<String, Person?>> {
    val personId = card.personId
    val primary = personId to personSummaries.find { it.id == personId }
    val spouse = card.spouseId?.let { spouseId ->
      spouseId to personSummaries.find { it.id == spouseId }
    }
    val parent1 = card.parent1Id?.let { parentId ->
      parentId to personSummaries.find { it.id == parentId }
    }
    val parent2 = card.parent2Id?.let{ parentId ->
      parentId to personSummaries.find { it.id == parentId }
    }
    // Spouse or parent entries are null when the card has no id and are dropped; an id with no
    // matching summary still yields a pair with a null person.
    return (listOf(primary, spouse, parent1, parent2).filterNotNull())
  }
}
