// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.errors

/** Why a chat call failed. */
open class ChatError(
    val message: String? = null,
    val cause: Throwable? = null,
) {
    override fun toString(): String = "ChatError(message=$message, cause=$cause)"
}
