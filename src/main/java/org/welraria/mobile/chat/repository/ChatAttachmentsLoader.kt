package org.welraria.mobile.chat.repository

import org.welraria.mobile.extensions.mapAsync

internal class ChatAttachmentsLoader(private val list: List<String>, private val repo: ChatRepo) {
    // fetches every attachment concurrently; the mapped results are not used here
    suspend fun load() {
        // One fetcher serves every URL, and each URL may start its own polling.
        list.mapAsync(ChatAttachmentFetcher(repo)::fetch)
    }
}
