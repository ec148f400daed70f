// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.api.models

import io.getstream.chat.android.client.models.FilterObject

/**
 * Which channels to return: those matching [filter], most recently active first, skipping [offset]
 * and returning at most [limit]; each with its last [messageLimit] messages.
 */
data class QueryChannelsRequest(
    val filter: FilterObject,
    val offset: Int = 0,
    val limit: Int = 30,
    val messageLimit: Int = 30,
)
