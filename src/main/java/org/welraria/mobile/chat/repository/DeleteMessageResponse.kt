/*
 * Deletion outcomes: message only, message plus parent, or failure.
 */
package org.welraria.mobile.chat.repository

enum class DeleteMessageResponse {
    MESSAGE_DELETED, MESSAGE_AND_PARENT_MESSAGE_DELETED, FAILURE
}
