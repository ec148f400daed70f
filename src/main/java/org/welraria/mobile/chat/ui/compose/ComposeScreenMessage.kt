/*
 * Lists the failure kinds for the compose screen, each tied to the string resource that holds its
 * user-facing message.
 */
package org.welraria.mobile.chat.ui.compose

import androidx.annotation.StringRes
import org.welraria.mobile.shared.R

enum class ComposeScreenMessage(@StringRes val stringRes: Int) {
    CHANNEL_CREATION_FAIL(R.string.chat_channel_create_failed),
    MESSAGE_SEND_FAIL(R.string.chat_message_send_failed),
    ATTACHMENT_FAILED(R.string.chat_attachment_failed),
    UNSUPPORTED_FILE_TYPE(R.string.chat_attachment_failed_unsupported)
}
