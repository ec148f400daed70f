/*
 * Looks up a chat attachment by its CDN URL through the repo and returns it. A missing attachment
 * comes back as null because of the safe call.
 */
package org.welraria.mobile.chat.repository

import org.welraria.mobile.chat.ui.attachments.ArtifactAttachment
import org.welraria.mobile.extensions.equalsNone
import org.welraria.shared.constants.memories.ArtifactScreeningState

internal class ChatAttachmentFetcher(private val repo: ChatRepo) {
    suspend fun fetch(cdnUrl: String): ArtifactAttachment? {
        return repo.getChatAttachment(cdnUrl)?.apply {
            // When equalsNone holds for APPROVED and RESTRICTED, a screening-state poll for this
            // URL is enqueued; the attachment is returned either way.
            if (screeningState.equalsNone(
                    ArtifactScreeningState.APPROVED,
                    ArtifactScreeningState.RESTRICTED
                )) {
                repo.context.pollScreeningStateForArtifactAttachment(cdnUrl).enqueue()
            }
        }
    }
}
