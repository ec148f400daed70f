/*
 * Enumerates the two supported duration display formats, MIN_SEC and TIMESTAMP.
 */
package org.welraria.mobile.chat.ui.attachments.memories

enum class DurationFormat {
    MIN_SEC,
    TIMESTAMP,
}
