/*
 * Provides shared defaults for new thread summaries and a lookup for the first thread with at most
 * two contributors.
 */
@file:JvmName("ThreadSummaryEntityKt")

package org.welraria.mobile.messages

const val CONVERSATIONS_FOLDER = "Conversations"
const val FS_MESSAGE_TYPE = "welraria-messaging"
const val THREAD_STATE_READ = "READ"

// first thread with at most two contributors
val List<ThreadSummaryWithContributorsEntity>.firstPrivateThread: ThreadSummaryWithContributorsEntity?
    get() = this.find { it.contributorEntities.size <= 2 }
