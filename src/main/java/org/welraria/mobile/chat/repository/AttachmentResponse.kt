/*
 * Outcome of an attachment operation: Success wraps a Stream Attachment, and the two error objects
 * carry no details.
 */
package org.welraria.mobile.chat.repository

import io.getstream.chat.android.client.models.Attachment

sealed class AttachmentResponse {

    object UnsupportedFileTypeError : AttachmentResponse()

    object UnknownError : AttachmentResponse()

    data class Success(
        val attachment: Attachment
    ) : AttachmentResponse()
}
