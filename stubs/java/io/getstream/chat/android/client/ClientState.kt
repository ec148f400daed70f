// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client

import io.getstream.chat.android.client.models.User
import kotlinx.coroutines.flow.StateFlow

/** What the client knows about its connection: [user] is the connected user, null when none is. */
class ClientState internal constructor(
    val user: StateFlow<User?>,
)
