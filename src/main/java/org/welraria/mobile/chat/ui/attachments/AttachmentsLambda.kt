/*
 * Builds one list of artifact attachments from a Compose State holding an AttachmentState, by
 * resolving that state through MessageAttachmentFactoryLambda3 and joining its link and media
 * lists.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.runtime.State
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Combines the link attachments and the media attachments of the current state.
 */
internal class AttachmentsLambda(private val stateDelegate: State<AttachmentState>) :
    Lambda<List<ArtifactAttachment>>(0), Function0<List<ArtifactAttachment>> {

    override operator fun invoke(): List<ArtifactAttachment> {
        // Link attachments come first, then media; the helper is called once for each list, and if
        // either side is empty the result holds only the other.
        return MessageAttachmentFactoryLambda3.invokeLambda0(stateDelegate).linkAttachments +
                MessageAttachmentFactoryLambda3.invokeLambda0(stateDelegate).mediaAttachments
    }
}
