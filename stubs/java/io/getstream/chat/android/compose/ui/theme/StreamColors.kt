// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * The colors of the chat components. The app passes the first twenty by position.
 */
data class StreamColors(
    val textHighEmphasis: Color,
    val textLowEmphasis: Color,
    val disabled: Color,
    val borders: Color,
    val inputBackground: Color,
    val appBackground: Color,
    val barsBackground: Color,
    val linkBackground: Color,
    val overlay: Color,
    val overlayDark: Color,
    val primaryAccent: Color,
    val errorAccent: Color,
    val infoAccent: Color,
    val highlight: Color,
    val ownMessagesBackground: Color,
    val otherMessagesBackground: Color,
    val deletedMessagesBackground: Color,
    val giphyMessageBackground: Color,
    val threadSeparatorGradientStart: Color,
    val threadSeparatorGradientEnd: Color,
    val ownMessageText: Color = textHighEmphasis,
    val otherMessageText: Color = textHighEmphasis,
) {
    companion object {
        fun defaultColors(): StreamColors = StreamColors(
            textHighEmphasis = Color(0xFF000000),
            textLowEmphasis = Color(0xFF7A7A7A),
            disabled = Color(0xFFB4B4B4),
            borders = Color(0xFFDBDBDB),
            inputBackground = Color(0xFFFFFFFF),
            appBackground = Color(0xFFF7F7F7),
            barsBackground = Color(0xFFFFFFFF),
            linkBackground = Color(0xFFE9F2FF),
            overlay = Color(0x80000000),
            overlayDark = Color(0x99000000),
            primaryAccent = Color(0xFF005FFF),
            errorAccent = Color(0xFFFF3742),
            infoAccent = Color(0xFF20E070),
            highlight = Color(0xFFFBF4DD),
            ownMessagesBackground = Color(0xFFDBDBDB),
            otherMessagesBackground = Color(0xFFFFFFFF),
            deletedMessagesBackground = Color(0xFFEBEBEB),
            giphyMessageBackground = Color(0xFFFFFFFF),
            threadSeparatorGradientStart = Color(0xFFF7F7F7),
            threadSeparatorGradientEnd = Color(0xFFE9E9E9),
        )

        fun defaultDarkColors(): StreamColors = StreamColors(
            textHighEmphasis = Color(0xFFFFFFFF),
            textLowEmphasis = Color(0xFF7A7A7A),
            disabled = Color(0xFF4C525C),
            borders = Color(0xFF141924),
            inputBackground = Color(0xFF1C1E22),
            appBackground = Color(0xFF000000),
            barsBackground = Color(0xFF121416),
            linkBackground = Color(0xFF00193D),
            overlay = Color(0x80000000),
            overlayDark = Color(0xCC000000),
            primaryAccent = Color(0xFF337EFF),
            errorAccent = Color(0xFFFF3742),
            infoAccent = Color(0xFF20E070),
            highlight = Color(0xFF302D22),
            ownMessagesBackground = Color(0xFF4C525C),
            otherMessagesBackground = Color(0xFF1C1E22),
            deletedMessagesBackground = Color(0xFF1C1E22),
            giphyMessageBackground = Color(0xFF4C525C),
            threadSeparatorGradientStart = Color(0xFF101214),
            threadSeparatorGradientEnd = Color(0xFF070A0D),
        )
    }
}
