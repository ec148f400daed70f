// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.state.messages.list

/** Place of a message among consecutive messages of one author; [None] when it stands alone. */
enum class MessageItemGroupPosition {
    Top,
    Middle,
    Bottom,
    None,
}
