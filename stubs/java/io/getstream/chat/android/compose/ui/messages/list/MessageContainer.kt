// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.compose.ui.messages.list

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.compose.state.DateFormatType
import io.getstream.chat.android.compose.state.messages.attachments.AttachmentState
import io.getstream.chat.android.compose.state.messages.list.DateSeparatorState
import io.getstream.chat.android.compose.state.messages.list.MessageItemState
import io.getstream.chat.android.compose.state.messages.list.MessageListItemState
import io.getstream.chat.android.compose.state.messages.list.SystemMessageState
import io.getstream.chat.android.compose.ui.components.Timestamp
import io.getstream.chat.android.compose.ui.components.channels.MessageReadStatusIcon
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import io.getstream.chat.android.compose.ui.util.StreamCoilImageLoaderFactory

/** Draws one row of a message list in the chat theme: a date, a notice or a message bubble. */
@Composable
fun MessageContainer(
    messageListItem: MessageListItemState,
    modifier: Modifier = Modifier,
) {
    // This stub takes no gesture callbacks, whereas the SDK's MessageContainer also takes
    // callbacks such as onLongItemClick and onThreadClick.
    when (messageListItem) {
        is DateSeparatorState -> Box(modifier.fillMaxWidth().padding(vertical = 8.dp), contentAlignment = Alignment.Center) {
            Box(
                Modifier
                    .background(ChatTheme.colors.overlay, RoundedCornerShape(16.dp))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
            ) {
                Timestamp(date = messageListItem.date, dateFormatType = DateFormatType.DATE)
            }
        }
        is SystemMessageState -> Text(
            text = messageListItem.message.text,
            modifier = modifier.fillMaxWidth().padding(8.dp),
            textAlign = TextAlign.Center,
            color = ChatTheme.colors.textLowEmphasis,
            fontSize = 12.sp,
        )
        is MessageItemState -> MessageBubble(messageListItem, modifier)
    }
}

@Composable
private fun MessageBubble(item: MessageItemState, modifier: Modifier) {
    val colors = ChatTheme.colors
    val message = item.message
    Column(
        modifier = modifier.fillMaxWidth().padding(horizontal = 8.dp),
        horizontalAlignment = if (item.isMine) Alignment.End else Alignment.Start,
    ) {
        // A message with deletedAt set is drawn like any other here, whereas the SDK gives a
        // deleted message its own label on deletedMessagesBackground.
        Column(
            Modifier
                .sizeIn(maxWidth = ChatTheme.dimens.messageItemMaxWidth)
                .background(
                    if (item.isMine) colors.ownMessagesBackground else colors.otherMessagesBackground,
                    RoundedCornerShape(16.dp),
                )
                .padding(8.dp),
        ) {
            if (message.attachments.isNotEmpty()) {
                MessageAttachments(item)
            }
            if (message.text.isNotEmpty()) {
                Text(
                    text = message.text,
                    color = if (item.isMine) colors.ownMessageText else colors.otherMessageText,
                )
            }
        }
        if (message.latestReactions.isNotEmpty()) {
            val factory = ChatTheme.reactionIconFactory
            Row(horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                message.latestReactions.map { it.type }.distinct().forEach { type ->
                    val icon = factory.createReactionIcon(type)
                    val own = message.ownReactions.any { it.type == type }
                    Icon(
                        painter = if (own) icon.selectedPainter else icon.painter,
                        contentDescription = type,
                        modifier = Modifier.size(16.dp),
                        tint = Color.Unspecified,
                    )
                }
            }
        }
        if (item.shouldShowFooter) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (item.isMine) {
                    MessageReadStatusIcon(message, item.isMessageRead)
                } else {
                    Text(text = message.user.name, color = colors.textLowEmphasis, fontSize = 12.sp)
                }
                Spacer(Modifier.width(4.dp))
                Timestamp(date = message.updatedAt ?: message.createdAt ?: message.createdLocallyAt, dateFormatType = DateFormatType.TIME)
            }
        }
    }
}

/** The first attachment factory of the theme that takes the attachments draws them; else a plain list. */
@Composable
private fun MessageAttachments(item: MessageItemState) {
    val attachments = item.message.attachments
    val factory = ChatTheme.attachmentFactories.firstOrNull { it.canHandle(attachments) }
    if (factory != null) {
        factory.content(Modifier, AttachmentState(message = item.message, isMine = item.isMine))
    } else {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            attachments.forEach { PlainAttachment(it) }
        }
    }
}

@Composable
private fun PlainAttachment(attachment: Attachment) {
    val image = attachment.imageUrl ?: attachment.thumbUrl
    if (image != null) {
        val context = LocalContext.current
        val loader = ChatTheme.streamImageLoader
            ?: remember(context) { StreamCoilImageLoaderFactory.defaultFactory().imageLoader(context) }
        AsyncImage(
            model = image,
            contentDescription = attachment.title,
            imageLoader = loader,
            modifier = Modifier.size(ChatTheme.dimens.messageItemMaxWidth * 0.8f),
            contentScale = ContentScale.Crop,
        )
    } else {
        Text(
            text = attachment.title ?: attachment.name ?: attachment.titleLink ?: attachment.ogUrl ?: attachment.assetUrl ?: "",
            color = ChatTheme.colors.primaryAccent,
        )
    }
}
