/*
 * Connection outcomes: under-18 refusal is kept apart from general errors, and LOADING marks a
 * pending attempt.
 */
package org.welraria.mobile.chat.repository

enum class ChatConnectionResult {
    CONNECTED,
    ERROR,
    ERROR_UNDER_18,
    LOADING
}
