/*
 * Carries a thread's subject, first message and participant ids; the secondary constructor builds
 * one from a stored thread summary and its contributors.
 */
package org.welraria.mobile.messages

import org.welraria.data.persistence.messages.ThreadSummaryWithContributors

data class ThreadData(
  val subject: String,
  val firstMessage: Message,
  val participantIds: List<String>,
  val about: String? = null,
  val aboutUrl: String? = null
) {
    constructor(thread: ThreadSummaryWithContributors, message: Message): this(
        thread.threadSummaryEntity.subject ?: "",
        message,
        thread.contributorEntities.map { it.cisUserId },
        thread.threadSummaryEntity.about,
        thread.threadSummaryEntity.aboutUrl
    )
}
