// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.state

/** Whether a timestamp shows the time of day or the date. */
enum class DateFormatType {
    TIME,
    DATE,
}
