// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.components

import android.text.format.DateFormat
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import io.getstream.chat.android.compose.state.DateFormatType
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import java.util.Date

/** Shows [date] as a time of day or as a date, in the device's format. Nothing for a null date. */
@Composable
fun Timestamp(
    date: Date?,
    modifier: Modifier = Modifier,
    dateFormatType: DateFormatType = DateFormatType.DATE,
) {
    if (date == null) return
    val context = LocalContext.current
    val text = remember(date, dateFormatType, context) {
        when (dateFormatType) {
            // Formats with the device's DateFormat here, while the SDK's Timestamp formats through
            // the theme's date formatter.
            DateFormatType.TIME -> DateFormat.getTimeFormat(context).format(date)
            DateFormatType.DATE -> DateFormat.getMediumDateFormat(context).format(date)
        }
    }
    Text(
        text = text,
        modifier = modifier,
        color = ChatTheme.colors.textLowEmphasis,
        fontSize = 12.sp,
    )
}
