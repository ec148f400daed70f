/*
 * Renders one chat list item. Message chooses between a blocked-author notice, a user message, a
 * system label or the chat SDK's MessageContainer, and it owns the reaction pop-up state.
 * UserMessage lays out the avatar, bubble, reactions indicator, reply count and footer around
 * MessageBubble. MessageBubble draws the shaped, selectable bubble with attachments and annotated
 * text, and rememberStringWithEdited builds that text with tappable person-id spans, whitelisted
 * link spans and an edited suffix. Selection flows upward: long presses call
 * updateSelectedMessage, which Message wraps so it also opens the pop-up, and a plain tap on the
 * item passes null to clear it. Text taps are resolved to annotations by mapping the tap offset
 * through the stored TextLayoutResult.
 */
package org.welraria.mobile.compose.components

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.core.util.PatternsCompat
import io.getstream.chat.android.client.models.Attachment
import io.getstream.chat.android.client.models.Message
import io.getstream.chat.android.compose.state.DateFormatType
import io.getstream.chat.android.compose.state.messages.attachments.AttachmentState
import io.getstream.chat.android.compose.state.messages.list.MessageItemGroupPosition
import io.getstream.chat.android.compose.state.messages.list.MessageItemState
import io.getstream.chat.android.compose.state.messages.list.MessageListItemState
import io.getstream.chat.android.compose.state.messages.list.SystemMessageState
import io.getstream.chat.android.compose.ui.components.Timestamp
import io.getstream.chat.android.compose.ui.components.channels.MessageReadStatusIcon
import io.getstream.chat.android.compose.ui.messages.list.MessageContainer
import io.getstream.chat.android.compose.ui.theme.ChatTheme
import org.welraria.mobile.chat.ui.LocalLinkWhiteList
import org.welraria.mobile.chat.ui.LocalStreamUser
import org.welraria.mobile.chat.ui.attachments.messageAttachmentFactory
import org.welraria.mobile.chat.ui.deletedReplyCount
import org.welraria.mobile.chat.ui.isBlocked
import org.welraria.mobile.chat.ui.isEdited
import org.welraria.mobile.chat.ui.isFsDeleted
import org.welraria.mobile.chat.ui.isServiceAccount
import org.welraria.mobile.chat.ui.rememberReplyCountText
import org.welraria.mobile.chat.ui.rememberSystemMessage
import org.welraria.mobile.chat.ui.shouldNotShow
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.extensions.equalsNone
import org.welraria.mobile.extensions.takeIfNotEmpty
import org.welraria.mobile.shared.R

/**
 * The default message UI that is shown for the generic messages.
 *
 * @param messageItem Contains the message and its position inside a list of results.
 * @param onThreadSelected Handler when the user opens the thread of a message.
 * @param selectedMessage The selected message showing additional actions.
 * @param updateSelectedMessage Handler when the user selects a message.
 * @param sendReaction Handler when the user selects a reaction.
 * @param removeReaction Handler when the user removes a reaction.
 * @param modifier Modifier for styling.
 * @param canShowThreadButton Whether we can show the "Thread reply" button.
 * @param canShowReactionPopUp Whether we can show the reaction pop up.
 * @param onClickPerson Handler when the user taps a person id in the message text.
 */
@Composable
fun Message(
  messageItem: MessageListItemState,
  onThreadSelected: ((Message) -> Unit)?,
  selectedMessage: Message?,
  updateSelectedMessage: (Message?) -> Unit,
  sendReaction: (Message, String) -> Unit,
  removeReaction: (Message, String) -> Unit,
  modifier: Modifier = Modifier,
  canShowThreadButton: Boolean = true,
  canShowReactionPopUp: Boolean = true,
  onClickPerson: (String) -> Unit,
) {
  var height by remember { mutableStateOf(0) }

  // The current chat user comes from a composition local and is compared with each message author
  // to decide whether the item is shown as blocked.
  val user = LocalStreamUser.current

  // The outer Box hosts both the message content and the reaction pop-up, so the pop-up is
  // composed in the same place as the item it belongs to.
  Box(
    modifier = modifier
      .onSizeChanged { height = it.height }
      .pointerInput(Unit) {
        // A plain tap anywhere on the item clears the selection by passing null. Long presses are
        // handled by the bubble's own detectors further down.
        detectTapGestures(
          onTap = { updateSelectedMessage(null) },
        )
      },
    contentAlignment = Alignment.TopStart,
  ) {
    // This is keyed on messageItem, so it is recomputed for each new item. Only MessageItemState
    // carries an author to check, so system and other items never take the blocked branch.
    val messageIsFromBlockedUser by remember(messageItem) {
      derivedStateOf {
        messageItem is MessageItemState && messageItem.message.user.isBlocked(
          user,
        )
      }
    }

    // If the message is blocked, show a message instead of the content
    if (messageIsFromBlockedUser) {
      // Blocked authors get a placeholder text in place of their content. No pop-up is composed in
      // this branch.
      Text(
        text = stringResource(R.string.chat_blocked_user_message),
        modifier = Modifier.padding(AppTheme.appSizes.distance40),
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Light,
      )
    } else {
      // rememberSaveable keeps the pop-up mode across configuration changes. HIDDEN shows nothing,
      // SHOWN follows a selection, and SHOWN_WITH_REACTION_DETAILS follows a tap on the reactions
      // indicator.
      var popUpState: ReactionPopUpState by rememberSaveable { mutableStateOf(ReactionPopUpState.HIDDEN) }
      // Items are dispatched by state type. User messages get the full layout, system messages a
      // centred muted label, and every other item type falls back to the SDK's MessageContainer.
      when (messageItem) {
        is MessageItemState -> {
          // The selection callback is wrapped so that selecting a message forwards it to the
          // caller and also opens the pop-up. A click on the reactions indicator opens the pop-up
          // in the details mode instead.
          UserMessage(
            messageItem = messageItem,
            isSelected = selectedMessage?.id == messageItem.message.id,
            onThreadSelected = onThreadSelected,
            updateSelectedMessage = {
              updateSelectedMessage(it)
              popUpState = ReactionPopUpState.SHOWN
            },
            onClickReactions = { popUpState = ReactionPopUpState.SHOWN_WITH_REACTION_DETAILS },
            onClickPerson = onClickPerson,
            modifier = Modifier
              .fillMaxWidth()
              .padding(horizontal = AppTheme.appSizes.distance20, vertical = AppTheme.appSizes.distance0),
            showThreadButton = canShowThreadButton,
          )
        }
        is SystemMessageState -> Text(
          modifier = Modifier
            .fillMaxWidth()
            .padding(AppTheme.appSizes.distance20),
          textAlign = TextAlign.Center,
          style = AppTheme.appTypography.labelMedium,
          color = AppTheme.appColors.onSurfaceVariant.copy(alpha = .8f),
          text = rememberSystemMessage(messageItemState = messageItem),
        )
        else -> MessageContainer(messageItem)
      }

      // The pop-up needs all three conditions: a visible mode, a user message and the caller's
      // permission. Adding or removing a reaction forwards the call and then hides the pop-up,
      // just as dismissing does.
      if (popUpState != ReactionPopUpState.HIDDEN && messageItem is MessageItemState && canShowReactionPopUp) {
        MessagePopUp(
          message = messageItem.message,
          showReactionTotals = popUpState == ReactionPopUpState.SHOWN_WITH_REACTION_DETAILS,
          onDismissRequest = { popUpState = ReactionPopUpState.HIDDEN },
          addReaction = { m, t ->
            sendReaction(
              m,
              t,
            )
            popUpState = ReactionPopUpState.HIDDEN
          },
          removeReaction = { m, t ->
            removeReaction(
              m,
              t,
            )
            popUpState = ReactionPopUpState.HIDDEN
          },
        )
      }
    }
  }
}

/**
 * Lays out one user message, or nothing when shouldNotShow is true. The row is anchored to the end
 * for own messages and to the start otherwise. The reply button is placed before the column for
 * own messages and after it for others, so it always sits toward the centre of the screen. Only
 * other users' messages reserve avatar space.
 */
@Composable
fun UserMessage(
  messageItem: MessageItemState,
  isSelected: Boolean,
  onThreadSelected: ((Message) -> Unit)?,
  updateSelectedMessage: (Message?) -> Unit,
  onClickReactions: () -> Unit,
  onClickPerson: (String) -> Unit,
  modifier: Modifier = Modifier,
  showThreadButton: Boolean = true,
) {
  val appSizes = AppTheme.appSizes
  // Keyed on isMine itself, so the derived value is rebuilt only when the ownership flag changes.
  val isMine by remember(messageItem.isMine) {
    derivedStateOf {
      messageItem.isMine
    }
  }

  // isBottom is true for every group position other than Top and Middle, so the last message of a
  // group counts as bottom. It decides the avatar, the squared bubble corner and the footer.
  val isBottom by remember(messageItem.groupPosition) {
    derivedStateOf {
      equalsNone(messageItem.groupPosition, arrayOf(MessageItemGroupPosition.Top, MessageItemGroupPosition.Middle))
    }
  }

  // This is recomputed when the latest-reactions list changes. It reserves space above the bubble
  // for the raised reactions indicator.
  val hasReactions by remember(messageItem.message.latestReactions) {
    derivedStateOf {
      messageItem.message.latestReactions.isNotEmpty()
    }
  }

  // The same size is used for the avatar and for the placeholder spacer, so bubbles in a group
  // line up whether or not the avatar is drawn.
  val avatarSize = remember {
    DpSize(appSizes.distance50, appSizes.distance50)
  }

  if (!messageItem.message.shouldNotShow) {
    Box(
      modifier = modifier,
      contentAlignment = Alignment.TopStart,
    ) {
      Row(
        modifier = Modifier.align(if (isMine) Alignment.CenterEnd else Alignment.CenterStart),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom,
      ) {
        // For own messages the reply button sits before the bubble. It appears only while the
        // message is selected and a thread handler exists.
        if (isMine && isSelected && onThreadSelected != null) {
          FilledIconButton(
            modifier = Modifier.align(Alignment.CenterVertically),
            onClick = {
              onThreadSelected(messageItem.message)
            },
          ) { Icon(painterResource(R.drawable.ic_reply), stringResource(R.string.chat_thread_reply)) }
        }

        // User image
        if (!isMine) {
          // Only the last message of another user's group shows the avatar. The earlier ones get
          // an empty spacer of the same size.
          if (isBottom) {
            UserImage(
              name = messageItem.message.user.name,
              imageUrl = messageItem.message.user.extraData["fs_image_icon"] as String?,
              size = avatarSize,
              hasShadow = false,
              isBlocked = false,
              isServiceAccount = messageItem.message.user.isServiceAccount(),
            )
          } else {
            Spacer(modifier = Modifier.size(avatarSize))
          }
        }

        // A fixed gap separates the avatar column from the bubble column.
        Spacer(modifier = Modifier.width(appSizes.distance20))
        // The width is capped at the SDK's message maximum. weight(1f, fill = false) lets the
        // column shrink inside the row without stretching, which leaves room for the reply button.
        Column(
          modifier = Modifier
            .sizeIn(maxWidth = ChatTheme.dimens.messageItemMaxWidth)
            .weight(1f, fill = false),
          horizontalAlignment = if (isMine) Alignment.End else Alignment.Start,
        ) {
          // Deleted messages show an italic placeholder in place of the bubble and reactions. The
          // reply count and footer below are still evaluated.
          if (messageItem.message.isFsDeleted()) {
            val alertText = stringResource(id = R.string.chat_thread_parent_deleted)
            Text(
              text = alertText,
              fontStyle = FontStyle.Italic,
              fontWeight = FontWeight.Light,
            )
          } else {
            // Extra top space is added only when reactions exist, because the indicator is drawn
            // 20dp above the bubble's top edge.
            if (hasReactions) {
              val emptyTopPadding = appSizes.distance50
              Spacer(modifier = Modifier.height(emptyTopPadding))
            }
            Box(
              modifier = Modifier,
              contentAlignment = Alignment.TopStart,
            ) {
              // The bubble is drawn first in the Box, so the reactions indicator composed after it
              // paints over its top corner.
              MessageBubble(
                messageItem = messageItem,
                isMine = isMine,
                isBottom = isBottom,
                isSelected = isSelected,
                updateSelectedMessage = updateSelectedMessage,
                modifier = Modifier.align(
                  if (isMine) {
                    Alignment.CenterEnd
                  } else {
                    Alignment.CenterStart
                  },
                ),
                onClickPerson = onClickPerson,
              )
              // The indicator is anchored at TopStart for own messages and TopEnd for others,
              // which puts it on the corner facing the screen centre. The x offset is -8dp or +8dp
              // to push it past that edge, and the y offset of -20dp raises it above the bubble.
              ReactionsIndicator(
                messageItem = messageItem,
                onClickReactions = onClickReactions,
                modifier = Modifier
                  .offset {
                    IntOffset(
                      x = 8.dp.roundToPx() * if (isMine) -1 else 1,
                      y = -20.dp.roundToPx(),
                    )
                  }
                  .align(
                    if (!isMine) {
                      Alignment.TopEnd
                    } else {
                      Alignment.TopStart
                    },
                  ),
              )
            }
          }

          // Deleted replies are subtracted from the reply count. For example, 5 replies with 2
          // deleted gives 3 and shows the link, while 2 with 2 deleted gives 0 and hides it.
          val usefulReplies = messageItem.message.replyCount - messageItem.message.deletedReplyCount
          if (usefulReplies > 0 && showThreadButton) {
            Text(
              text = rememberReplyCountText(messageItem.message),
              modifier = Modifier.clickable {
                // The handler is nullable, so the link does nothing when no thread handler was
                // supplied.
                onThreadSelected?.invoke(messageItem.message)
              },
              color = AppTheme.appColors.primary,
            )
          }

          // The footer is shown only on the last message of a group, and only when the item state
          // asks for it.
          if (messageItem.shouldShowFooter && isBottom) {
            MessageFooter(messageItem = messageItem, isMine)
          }
        }
        // For other users' messages the reply button sits after the bubble, under the same
        // selection and handler conditions as the leading one.
        if (!isMine && isSelected && onThreadSelected != null) {
          FilledIconButton(
            modifier = Modifier.align(Alignment.CenterVertically),
            onClick = {
              onThreadSelected(messageItem.message)
            },
          ) { Icon(painterResource(R.drawable.ic_reply), stringResource(R.string.chat_thread_reply)) }
        }
      }
    }
  }
}

/**
 * Draws the line under a message group. Other users' messages show the author name, kept to one
 * ellipsized line, and weight(fill = false) lets the timestamp keep its width. Own messages show
 * the read-status icon. The timestamp follows in both cases.
 */
@Composable
fun MessageFooter(
  messageItem: MessageItemState,
  isMine: Boolean,
  modifier: Modifier = Modifier,
) = Row(
  modifier = modifier
    .padding(
      start = 0.dp,
      top = 0.dp,
      end = AppTheme.appSizes.distance10,
      bottom = AppTheme.appSizes.distance10,
    ),
  horizontalArrangement = Arrangement.Start,
  verticalAlignment = Alignment.CenterVertically,
) {
  if (!isMine) {
    Text(
      modifier = Modifier
        .padding(end = AppTheme.appSizes.distance10)
        .weight(1f, fill = false),
      text = messageItem.message.user.name,
      style = AppTheme.appTypography.labelSmall,
      color = AppTheme.appColors.onSurfaceVariant,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
    )
  } else {
    MessageReadStatusIcon(
      messageItem.message,
      messageItem.isMessageRead,
      Modifier.padding(
        end = AppTheme.appSizes.distance10,
      ),
    )
  }
  val message = messageItem.message
  // The shown time falls back from updatedAt to createdAt to createdLocallyAt. It is recomputed
  // whenever the message object changes.
  val date by remember(message) {
    derivedStateOf {
      messageItem
        .message
        .updatedAt ?: messageItem
        .message
        .createdAt ?: messageItem
        .message
        .createdLocallyAt
    }
  }
  // When all three dates are null, no timestamp is drawn.
  date?.let {
    Timestamp(
      date = it,
      dateFormatType = DateFormatType.TIME,
    )
  }
}

/**
 * Shows one icon per distinct reaction type in latestReactions inside a clickable circular chip,
 * and nothing when the list is empty. For example, latest reactions of like, like and love give
 * two icons.
 */
@Composable
fun ReactionsIndicator(
  messageItem: MessageItemState,
  onClickReactions: () -> Unit,
  modifier: Modifier = Modifier,
) {
  val appSizes = AppTheme.appSizes
  val reactionIconFactory = ChatTheme.reactionIconFactory

  val reactions by remember(messageItem.message.latestReactions) {
    derivedStateOf {
      // Empty lists become null so that the let below skips the whole row. distinctBy keeps the
      // first reaction of each type.
      messageItem.message.latestReactions.takeIf { it.isNotEmpty() }?.distinctBy { it.type }
    }
  }

  // Modifier order matters here. The shadow and clip come before clickable so the ripple stays
  // inside the circle, and the background comes before the padding so the padding is coloured.
  // zIndex lifts the chip above the bubble in the parent Box.
  reactions?.let { reactions ->
    Row(
      horizontalArrangement = Arrangement.spacedBy(appSizes.distance0),
      verticalAlignment = Alignment.Top,
      modifier = modifier
        .shadow(
          elevation = appSizes.elevationSmall,
          shape = CircleShape,
        )
        .clip(CircleShape)
        .clickable { onClickReactions() }
        .background(color = AppTheme.appColors.surfaceVariant)
        .padding(appSizes.distance10)
        .zIndex(2f),
    ) {
      // Each icon comes from the theme's reaction icon factory, keyed by reaction type.
      reactions.forEach { reaction ->
        val icon = reactionIconFactory.createReactionIcon(reaction.type)
        // A type counts as mine when any of the user's own reactions has that type. In that case
        // the selected painter is used.
        val isMyReaction by remember(messageItem.message.ownReactions, reaction.type) {
          derivedStateOf {
            messageItem.message.ownReactions.any { it.type == reaction.type }
          }
        }
        Icon(
          modifier = Modifier
            .size(20.dp),
          painter = if (isMyReaction) {
            icon.selectedPainter
          } else {
            icon.painter
          },
          contentDescription = null,
          tint = Color.Unspecified,
        )
      }
    }
  }
}

/**
 * Draws the message bubble. Its shape and colour follow the author side and group position, long
 * presses select the message, a translucent overlay marks the selection, attachments are rendered
 * above the text, and taps on annotated spans open a person or a link.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MessageBubble(
  messageItem: MessageItemState,
  isMine: Boolean,
  isBottom: Boolean,
  isSelected: Boolean,
  updateSelectedMessage: (Message) -> Unit,
  onClickPerson: (String) -> Unit,
  modifier: Modifier = Modifier,
) {
  val appColors = AppTheme.appColors
  val appSizes = AppTheme.appSizes

  // Inside a group all corners are rounded. The last bubble of a group gets one square bottom
  // corner on the author's side: bottomEnd for own messages and bottomStart for others.
  val shape by remember(isBottom, isMine) {
    derivedStateOf {
      if (!isBottom) {
        RoundedCornerShape(appSizes.distance40)
      } else {
        if (isMine) {
          RoundedCornerShape(
            topStart = appSizes.distance40,
            topEnd = appSizes.distance40,
            bottomEnd = 0.dp,
            bottomStart = appSizes.distance40,
          )
        } else {
          RoundedCornerShape(
            topStart = appSizes.distance40,
            topEnd = appSizes.distance40,
            bottomEnd = appSizes.distance40,
            bottomStart = 0.dp,
          )
        }
      }
    }
  }

  // Own messages use the primary container colour and others use the surface variant.
  // rememberStringWithEdited picks the matching on-colour for the edited suffix.
  val color by remember(isMine) {
    derivedStateOf {
      if (isMine) {
        appColors.primaryContainer
      } else {
        appColors.surfaceVariant
      }
    }
  }

  val hasAttachments by remember(messageItem.message.attachments) {
    derivedStateOf {
      messageItem.message.attachments.isNotEmpty()
    }
  }

  // Service accounts' messages can't be selected
  val selectMessage = rememberUpdatedState {
    // The lambda is stored with rememberUpdatedState. The gesture handlers below read .value when
    // an event fires, so they call the latest message and callback without restarting.
    if (!messageItem.message.user.isServiceAccount()) {
      updateSelectedMessage(messageItem.message)
    }
  }

  // The clip comes before combinedClickable, so the press area and ripple follow the bubble shape.
  // A short click does nothing and a long press selects. The width is capped at the same SDK
  // maximum as the enclosing column.
  val bubbleModifier = modifier
    .clip(shape)
    .combinedClickable(
      onLongClick = selectMessage.value,
      onClick = {},
    )
    .background(color = color)
    .sizeIn(maxWidth = ChatTheme.dimens.messageItemMaxWidth)

  // The content is drawn first and the tint rectangle after it, so the selection colour covers
  // text and attachments alike. It stays inside the bubble shape because the clip sits earlier in
  // the chain.
  val bubbleModifierWithSelection = bubbleModifier.drawWithContent {
    drawContent()
    if (isSelected) {
      drawRect(
        color = appColors.primary.copy(alpha = .5f),
      )
    }
  }

  Column(
    modifier = bubbleModifierWithSelection,
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = if (isMine) Alignment.End else Alignment.Start,
  ) {
    // Attachments are rendered above the message text within the same bubble.
    if (hasAttachments) {
      val itemText = messageItem.message.text
      // When text follows the attachment, its bottom corners are square so it meets the text
      // block. Otherwise the border repeats the bubble's own shape.
      val borderShape by remember(isBottom, isMine, itemText) {
        derivedStateOf {
          if (itemText.isNotEmpty()) {
            RoundedCornerShape(
              topStart = appSizes.distance40,
              topEnd = appSizes.distance40,
              bottomEnd = 0.dp,
              bottomStart = 0.dp,
            )
          } else {
            if (!isBottom) {
              RoundedCornerShape(appSizes.distance40)
            } else {
              if (isMine) {
                RoundedCornerShape(
                  topStart = appSizes.distance40,
                  topEnd = appSizes.distance40,
                  bottomEnd = 0.dp,
                  bottomStart = appSizes.distance40,
                )
              } else {
                RoundedCornerShape(
                  topStart = appSizes.distance40,
                  topEnd = appSizes.distance40,
                  bottomEnd = appSizes.distance40,
                  bottomStart = 0.dp,
                )
              }
            }
          }
        }
      }

      val messageAttachmentFactory = messageAttachmentFactory()

      // Converting 1f pixel to dp gives a border one physical pixel wide on any screen density.
      val attachmentModifier = Modifier.border(
        width = with(LocalDensity.current) { 1f.toDp() },
        color = appColors.outline,
        shape = borderShape,
      )

      // A long press on an attachment goes through the same selection path as a long press on the
      // bubble.
      messageAttachmentFactory.content(
        attachmentModifier,
        AttachmentState(
          message = messageItem.message,
          onLongItemClick = {
            selectMessage.value.invoke()
          },
        ),
      )
    }

    val context = LocalContext.current
    takeIfNotEmpty(messageItem.message.text)?.let { text ->
      val stringHandler = rememberStringWithEdited(
        text,
        messageItem.message.attachments,
        messageItem.message.isEdited,
        messageItem.isMine,
      )

      // This holds the latest text layout from onTextLayout. It is null before the first layout,
      // so taps that arrive earlier are ignored.
      val layoutResult: MutableState<TextLayoutResult?> = remember {
        mutableStateOf(null)
      }

      // The detector restarts when onClickPerson or the annotated string changes. A tap is mapped
      // to a character index, and both tags are checked at that index, so a character covered by
      // both a person span and a link span triggers both actions.
      val pointerModifier: Modifier = Modifier.pointerInput(onClickPerson, stringHandler) {
        detectTapGestures(
          onLongPress = { selectMessage.value.invoke() },
          onTap = { offset ->
            layoutResult.value?.let { layout ->
              val position = layout.getOffsetForPosition(offset)
              stringHandler.getStringAnnotations(PID_ANNOTATION, position, position).firstOrNull()?.let {
                onClickPerson(it.item)
              }
              stringHandler.getStringAnnotations(URL_ANNOTATION, position, position).firstOrNull()?.let {
                // The link is opened with an ACTION_VIEW intent on the annotation value, using the
                // composition's context.
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.item)))
              }
            }
          },
        )
      }

      // Padding is applied before the pointer modifier, so tap offsets are measured from the
      // text's own origin, which is what getOffsetForPosition expects.
      val textModifier = Modifier
        .padding(
          horizontal = appSizes.distance30,
          vertical = appSizes.distance20,
        )
        .then(pointerModifier)

      // The text colour comes from the local content colour, while the span styles override it for
      // highlighted ranges.
      val defaultTextStyle = LocalTextStyle.current.copy(
        color = LocalContentColor.current,
      )
      BasicText(
        text = stringHandler,
        modifier = textModifier,
        style = defaultTextStyle,
        onTextLayout = {
          layoutResult.value = it
        },
      )
    }
  }
}

/**
 * Builds the message text as an AnnotatedString. It first appends the raw text, then adds styled
 * and tagged ranges for person ids and whitelisted links, and finally appends an optional edited
 * suffix. It is rebuilt when the text, attachments, edited flag or side changes.
 */
@Composable
private fun rememberStringWithEdited(
  text: String,
  attachments: List<Attachment>,
  isEdited: Boolean,
  isMine: Boolean,
): AnnotatedString {
  val appColors = AppTheme.appColors
  val context = LocalContext.current
  val appTypography = AppTheme.appTypography
  val whiteList = LocalLinkWhiteList.current
  val annotatedString by remember(text, attachments, isEdited, isMine) {
    mutableStateOf(
      buildAnnotatedString {
        // All spans use ranges found in this same text, so their indices line up. The edited
        // suffix is appended last so it cannot shift them.
        append(text)

        // Highlight PIDs
        PID_REGEX.findAll(text).forEach { matchResult ->
          addStyle(
            style = SpanStyle(
              color = appColors.primary,
            ),
            start = matchResult.range.first,
            end = matchResult.range.last + 1,
          )
          // The match ranges are inclusive, so last + 1 turns them into the exclusive end
          // AnnotatedString expects. The tag stores the matched text for the tap handler.
          addStringAnnotation(
            tag = PID_ANNOTATION,
            annotation = matchResult.value,
            start = matchResult.range.first,
            end = matchResult.range.last + 1,
          )
        }

        // Add links for whitelisted domains
        PatternsCompat.WEB_URL.toRegex().findAll(text).forEach { matchResult ->
          val attachment = attachments.firstOrNull { it.ogUrl == matchResult.value }

          // A URL becomes a link only when an attachment's ogUrl equals the matched text exactly.
          // The whitelist check then runs on the attachment's titleLink host, not on the text
          // itself.
          if (attachment != null) {
            val uri = Uri.parse(attachment.titleLink ?: "")
            val isWhitelisted = isWebScheme(uri) && whiteList.any { whitelistEntry ->
              uri.host?.let { hostMatches(it, whitelistEntry) } ?: false
            }

            if (isWhitelisted) {
              addStyle(
                style = SpanStyle(
                  color = appColors.primary,
                  textDecoration = TextDecoration.Underline,
                ),
                start = matchResult.range.first,
                end = matchResult.range.last + 1,
              )
              // The annotation holds titleLink when present and falls back to ogUrl. This value is
              // what the tap handler opens.
              addStringAnnotation(
                tag = URL_ANNOTATION,
                annotation = attachment.titleLink ?: attachment.ogUrl ?: "",
                start = matchResult.range.first,
                end = matchResult.range.last + 1,
              )
            }
          }
        }

        // The edited label is added in a smaller font, coloured for the bubble's side so it
        // contrasts with the bubble background.
        if (isEdited) {
          val editedText = context.getString(R.string.chat_message_edited)
          val editedTextColor = if (isMine) {
            appColors.onPrimaryContainer
          } else {
            appColors.onSurfaceVariant
          }
          withStyle(
            style = SpanStyle(
              color = editedTextColor,
              fontSize = appTypography.bodySmall.fontSize,
            ),
          ) { append(editedText) }
        }
      },
    )
  }
  return annotatedString
}

/**
 * Accepts only http and https, ignoring case. A URI without a scheme is rejected.
 */
private fun isWebScheme(uri: Uri): Boolean {
  val scheme = uri.scheme ?: return false
  return scheme.equals("https", ignoreCase = true) || scheme.equals("http", ignoreCase = true)
}

/**
 * A host matches an entry exactly or as a subdomain. Whitespace and leading dots are stripped from
 * the entry, and an entry left empty matches nothing. For example, the entry " .y.z" becomes
 * "y.z", so "a.y.z" matches through the ".y.z" suffix while "ay.z" does not.
 */
private fun hostMatches(host: String, whitelistEntry: String): Boolean {
  val domain = whitelistEntry.trim().trimStart('.')
  if (domain.isEmpty()) return false
  return host.equals(domain, ignoreCase = true) || host.endsWith(".$domain", ignoreCase = true)
}

/**
 * These tags link the spans written by rememberStringWithEdited to the lookups in MessageBubble's
 * tap handler.
 */
private const val PID_ANNOTATION = "pid"
private const val URL_ANNOTATION = "url"
/**
 * The pattern matches four characters from B–D, F–H, J–N, P–T, V–Z and 1–9, then an optional
 * hyphen, then three or four more from the same set. It has no anchors or word boundaries, so
 * findAll also matches such runs inside longer tokens.
 */
private val PID_REGEX = Regex("([B-DF-HJ-NP-TV-Z1-9]{4})-?([B-DF-HJ-NP-TV-Z1-9]{3,4})")
