/*
 * Attachment filter that accepts every list, including an empty one, by always returning true.
 */
package org.welraria.mobile.chat.ui.attachments

import io.getstream.chat.android.client.models.Attachment

object AlwaysTrueAttachmentsFilter : (List<Attachment>) -> Boolean {
    override fun invoke(it: List<Attachment>): Boolean {
        return true
    }
}
