package org.welraria.mobile.chat.ui

/**
 * Represents the connection status for the chat interface.
 *
 * This enum class defines the possible states of the chat connection:
 * - [LOADING]: Connecting to the chat service
 * - [CONNECTED]: Chat is connected
 * - [ERROR]: Chat connection failed
 */
enum class ChatConnection {
    /**
     * Declaration order sets ordinal and compareTo, so reordering changes both.
     */
    LOADING, ERROR, CONNECTED
}
