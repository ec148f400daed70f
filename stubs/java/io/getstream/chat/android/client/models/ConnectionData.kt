// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.models

/** The result of connecting [user]; [connectionId] names this connection. */
data class ConnectionData(
    val user: User,
    val connectionId: String,
)
