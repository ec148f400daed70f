/*
 * Renders image, video and untyped chat attachments as square tiles through the chat SDK's
 * AttachmentFactory. The composer preview shows removable thumbnails. Sent messages show tiles
 * that stack a cropped image, a memory overlay with title, description, audio controls and a view
 * button, and a processing notice. Each tile computes its image URL, icon and access flag once per
 * attachment and remembers them as derived state. All tiles in one message share one media
 * controller state, and each play button compares the controller's current URI with its own URL to
 * decide whether it is the one playing.
 */
package org.welraria.mobile.chat.ui.attachments

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import io.getstream.chat.android.compose.ui.attachments.AttachmentFactory
import org.welraria.mobile.chat.ui.LocalImageLoader
import org.welraria.mobile.compose.components.ButtonSecondaryLarge
import org.welraria.mobile.compose.components.IconButtonNoPadding
import org.welraria.mobile.compose.components.MediaControllerState
import org.welraria.mobile.compose.components.rememberMediaControllerState
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.shared.R
import org.welraria.shared.constants.memories.ArtifactScreeningState

/**
 * The factory claims a message when at least one attachment is an image, a video or has no type.
 * The content loop then renders every attachment whose conversion succeeds, not only those three
 * types.
 */
fun messageAttachmentFactory(): AttachmentFactory {
    return AttachmentFactory(
        canHandle = { attachments ->
            attachments.any { it.type == "image" || it.type == "video" || it.type == null }
        },
        previewContent = { modifier, attachments, onAttachmentRemoved ->
            Row(modifier) {
                // A conversion that yields null is shown as a spinner with no remove button. The
                // remove callback passes back the original chat attachment, not the converted one.
                for (attachment in attachments) {
                    AttachmentPreviewItem(
                        attachment = attachment.toArtifactAttachment(),
                        sizeDp = 100.dp,
                        onClickRemove = { onAttachmentRemoved(attachment) }
                    )
                }
            }
        },
        content = { modifier, state ->
            val controllerState = rememberMediaControllerState()
            val clickHandler = LocalAttachmentClickHandler.current
            Column(modifier) {
                // The controller state is remembered once for the whole message, so every audio
                // tile in it reads the same playback state. Attachments whose conversion yields
                // null are skipped entirely.
                for (attachment in state.message.attachments) {
                    attachment.toArtifactAttachment()?.let { artifact ->
                        AttachmentItem(
                            attachment = artifact,
                            isMine = state.isMine,
                            sizeDp = 250.dp,
                            controllerState = controllerState,
                            onClick = { clickHandler(artifact) },
                            onLongClick = { state.onLongItemClick(state.message) }
                        )
                    }
                }
            }
        }
    )
}

/**
 * Draws a composer thumbnail. The card is 8 dp smaller than the outer box and pinned to its
 * bottom-left, which leaves a band at the top and right where the circular remove button overlaps
 * the card's corner. For example, 100 dp gives a 92 dp card.
 */
@Composable
fun AttachmentPreviewItem(
    attachment: ArtifactAttachment?,
    sizeDp: Dp,
    onClickRemove: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier
            .size(sizeDp),
        Alignment.TopStart
    ) {
        Card(
            Modifier
                .size(sizeDp - 8.dp)
                .align(Alignment.BottomStart),
            content = {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(AppTheme.appColors.primaryContainer),
                    Alignment.Center
                ) {
                    // Null means the attachment is not yet available as an artifact, so a spinner
                    // takes the card's place and the remove button below is left out.
                    if (attachment != null) {
                        // Keyed on the attachment, so the derived URL and icon are rebuilt only
                        // when a different attachment object arrives.
                        val imageUrl by remember(attachment) {
                            derivedStateOf(AttachmentPreviewItemImageUrl(attachment))
                        }
                        val memoryIcon by remember(attachment) {
                            derivedStateOf(AttachmentPreviewItemMemoryIcon(attachment))
                        }

                        // Without a URL the card shows only its primaryContainer background.
                        // LocalImageLoader must be provided above this composable, because the
                        // non-null assertion throws otherwise.
                        imageUrl?.let { url ->
                            AsyncImage(
                                // Falls back to the raw string if it can't be parsed as a Uri
                                model = runCatching { Uri.parse(url) }.getOrNull() ?: url,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Crop,
                                contentDescription = null,
                                imageLoader = LocalImageLoader.current!!,
                            )
                        }

                        // The icon overlay appears only for memories that also resolve to an icon.
                        // Other attachments show just the image or the bare background.
                        val icon = if (attachment.isMemory) memoryIcon else null
                        if (icon != null) {
                            Column(
                                Modifier
                                    .then(if (imageUrl != null) {
                                        // Over an image, a 25 percent scrim darkens it so the
                                        // white icon and title stay readable. Without an image
                                        // both are drawn in onSurface instead.
                                        Modifier.background(AppTheme.appColors.scrim.copy(alpha = 0.25f))
                                    } else {
                                        Modifier
                                    })
                                    .fillMaxSize()
                                    .padding(AppTheme.appSizes.distance10),
                                Arrangement.Center,
                                Alignment.CenterHorizontally
                            ) {
                                Icon(
                                    painterResource(icon),
                                    null,
                                    Modifier.size(AppTheme.appSizes.distance40),
                                    tint = if (imageUrl == null) {
                                        AppTheme.appColors.onSurface
                                    } else {
                                        Color.White
                                    }
                                )
                                // A blank or missing title is skipped together with its spacer, so
                                // the icon stays centred on its own.
                                takeIfNotBlank(attachment.title)?.let { title ->
                                    Spacer(Modifier.height(AppTheme.appSizes.distance10))
                                    Text(
                                        title,
                                        color = if (imageUrl == null) {
                                            AppTheme.appColors.onSurface
                                        } else {
                                            Color.White
                                        },
                                        textAlign = TextAlign.Center,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 2,
                                        style = AppTheme.appTypography.labelSmall
                                    )
                                }
                            }
                        }
                    } else {
                        CircularProgressIndicator()
                    }
                }
            }
        )
        if (attachment != null) {
            IconButtonNoPadding(
                onClickRemove,
                Modifier
                    .align(Alignment.TopEnd)
                    .size(AppTheme.appSizes.distance30)
                    .background(color = AppTheme.appColors.surface, shape = CircleShape)
            ) {
                Icon(painterResource(R.drawable.ic_close_no_tint), contentDescription = null)
            }
        }
    }
}

/**
 * Draws a square message tile that handles both tap and long press. The layers are the image at
 * the bottom, the memory overlay above it and the processing notice on top, all centred in one
 * Box. For example, 250 dp crops the image to a 250 dp square.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun AttachmentItem(
    attachment: ArtifactAttachment,
    isMine: Boolean,
    sizeDp: Dp,
    controllerState: MediaControllerState,
    onClick: () -> Unit,
    onLongClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface {
        Box(
            modifier = modifier
                .size(sizeDp)
                .combinedClickable(
                    onLongClick = onLongClick,
                    onClick = onClick
                ),
            contentAlignment = Alignment.Center
        ) {
            val imageUrl by remember(attachment) {
                derivedStateOf(AttachmentItemImageUrl(attachment))
            }
            val memoryIcon by remember(attachment) {
                derivedStateOf(AttachmentItemIcon(attachment))
            }
            // Access depends on both the attachment and whether the message is mine, so it is
            // keyed on both. When it is false, the image, audio button, title, description and
            // view button are all withheld.
            val canUserAccess by remember(attachment, isMine) {
                derivedStateOf(AttachmentItemCanUserAccess(attachment, isMine))
            }

            if (imageUrl != null && canUserAccess) {
                AsyncImage(
                    // Falls back to the raw string if it can't be parsed as a Uri
                    model = runCatching { Uri.parse(imageUrl) }.getOrNull() ?: imageUrl,
                    modifier = Modifier.size(sizeDp),
                    contentScale = ContentScale.Crop,
                    contentDescription = null,
                    imageLoader = LocalImageLoader.current!!,
                )
            }

            // Only memories get the overlay; a plain image or video attachment shows just the
            // cropped image.
            if (attachment.isMemory) {
                val showScrim by remember(attachment) {
                    derivedStateOf(AttachmentItemShowScrim(attachment))
                }
                val padding = AppTheme.appSizes.distance40
                // Without a scrim, the opaque surface background hides any image underneath. With
                // one, the gradient runs from 25 to 90 percent black, top to bottom, so white text
                // near the bottom stays legible. Content stacks from the bottom inside distance40
                // padding.
                Column(
                    Modifier
                        .fillMaxSize()
                        .then(
                            if (showScrim) {
                                Modifier.background(
                                    Brush.verticalGradient(
                                        listOf(
                                            Color.Black.copy(alpha = 0.25f),
                                            Color.Black.copy(alpha = 0.9f)
                                        )
                                    )
                                )
                            } else {
                                Modifier.background(AppTheme.appColors.surface)
                            }
                        )
                        .padding(padding)
                        .align(Alignment.BottomCenter),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Bottom
                ) {
                    val audioUrl = takeIfNotBlank(attachment.associatedAudioUrl)
                    // The button appears for audio attachments or for any memory with a non-blank
                    // associated audio URL. The associated URL wins; otherwise the attachment's
                    // own url is used and must be non-null for the assertion to pass.
                    if (attachment.isAudio() || !audioUrl.isNullOrBlank()) {
                        if (canUserAccess) {
                            // The button and the description both take weight 1f, so when both are
                            // present they split the column's leftover height equally.
                            AttachmentAudioPlayButton(
                                audioUrl = audioUrl ?: attachment.url!!,
                                title = attachment.title ?: "",
                                controllerState = controllerState,
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                                backgroundPhotoUrl = if (attachment.isPhoto()) {
                                    // Only a photo memory passes its url as player artwork. Other
                                    // kinds pass null, which the button sends on as an empty
                                    // string.
                                    attachment.url
                                } else {
                                    null
                                }
                            )
                        }
                    }

                    // The title is bold and capped at two lines, drawn in white over the scrim or
                    // in onSurface on the plain surface.
                    takeIfNotBlank(attachment.title)
                        ?.takeIf { canUserAccess }
                        ?.let { title ->
                            Text(
                                text = title,
                                modifier = Modifier.fillMaxWidth(),
                                color = if (showScrim) Color.White else AppTheme.appColors.onSurface,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                style = AppTheme.appTypography.bodyLarge
                            )
                            Spacer(Modifier.height(AppTheme.appSizes.distance20))
                        }

                    // The description has no line cap; its weighted height bounds it and any
                    // overflow is ellipsized.
                    takeIfNotBlank(attachment.description)
                        ?.takeIf { canUserAccess }
                        ?.let { description ->
                            Text(
                                text = description,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .weight(1f),
                                color = if (showScrim) Color.White else AppTheme.appColors.onSurface,
                                overflow = TextOverflow.Ellipsis,
                                style = AppTheme.appTypography.bodySmall
                            )
                            Spacer(Modifier.height(AppTheme.appSizes.distance20))
                        }

                    // The view button reuses the tile's onClick, so tapping it does the same as
                    // tapping the tile. The derived memoryIcon resource becomes its leading image.
                    memoryIcon
                        ?.takeIf { canUserAccess }
                        ?.let {
                            val text = stringResource(R.string.chat_view_memory)
                            val painter = painterResource(it)
                            val color = if (showScrim) Color.White else AppTheme.appColors.primary
                            ButtonSecondaryLarge(
                                onClick,
                                Modifier.fillMaxWidth(),
                                text,
                                painter,
                                colors = AppTheme.appColors.secondaryButton(color)
                            )
                        }
                }

                // The notice is drawn for every screening state other than APPROVED, whatever the
                // access flag. As the last child of the centred Box, it sits on top of the
                // overlay.
                if (attachment.screeningState != ArtifactScreeningState.APPROVED) {
                    Text(
                        text = stringResource(R.string.chat_attachment_processing)
                    )
                }
            }
        }
    }
}

/**
 * A play or pause control with a waveform row on each side. It reads the shared controller state
 * on every recomposition, so its icon and colour follow whichever track the controller currently
 * holds.
 */
@Composable
fun AttachmentAudioPlayButton(
    audioUrl: String,
    title: String,
    controllerState: MediaControllerState,
    modifier: Modifier = Modifier,
    artist: String? = stringResource(R.string.organization_name),
    backgroundPhotoUrl: String? = null
) {
    // Focus is a plain string match between the controller's URI and this URL. Only a button whose
    // URL text equals the loaded track shows the pause state.
    val audioHasControllerFocus = controllerState.audioUri.toString() == audioUrl

    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        AudioLines()
        Spacer(Modifier.width(AppTheme.appSizes.distance10))
        // Tapping while this track plays pauses it; a null controller is skipped by the safe call.
        // In every other case, including another track playing or this one paused, setAudio hands
        // this URL, title, artist and artwork to the controller.
        IconButton(
            onClick = {
                if (controllerState.isPlaying && audioHasControllerFocus) {
                    controllerState.controller?.pause()
                } else {
                    controllerState.setAudio(
                        audioUrl,
                        title,
                        artist,
                        backgroundPhotoUrl ?: "",
                        true
                    )
                }
            },
            colors = IconButtonDefaults.iconButtonColors(
                containerColor = if (controllerState.isPlaying && audioHasControllerFocus) {
                    // An orange container marks the track that is currently playing; primary is
                    // used otherwise.
                    AppTheme.appColors.orange
                } else {
                    AppTheme.appColors.primary
                },
                contentColor = AppTheme.appColors.onPrimary
            )
        ) {
            Icon(
                painterResource(
                    if (controllerState.isPlaying && audioHasControllerFocus) {
                        org.welraria.mobile.shared.R.drawable.ic_pause_no_tint
                    } else {
                        org.welraria.mobile.shared.R.drawable.ic_play_no_tint
                    }
                ),
                contentDescription = null
            )
        }
        Spacer(Modifier.width(AppTheme.appSizes.distance10))
        // The right-hand waveform starts one step later, so the two sides are offset rather than
        // identical.
        AudioLines(startingStep = 1)
    }
}

/**
 * Draws numSteps bars whose heights walk up and back down through stepHeights, beginning at
 * position startingStep in that cycle.
 */
@Composable
fun AudioLines(
    modifier: Modifier = Modifier,
    stepHeights: List<Dp> = listOf(
        AppTheme.appSizes.distance30,
        AppTheme.appSizes.distance50,
        AppTheme.appSizes.distance80
    ),
    startingStep: Int = 0,
    numSteps: Int = 8
) {
    Row(
        modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.appSizes.distance10)
    ) {
        // Heights go up and back down, e.g. [a, b, c] -> [a, b, c, b]
        val cycle by remember(stepHeights, startingStep, numSteps) {
            derivedStateOf {
                // reversed().subList(1, lastIndex) leaves out both the peak and the first height
                // on the way down, so each appears once per cycle. Three heights give a cycle of
                // size 4, and two heights give an empty descent. Fewer than two heights make
                // subList throw.
                stepHeights + stepHeights.reversed().subList(1, stepHeights.lastIndex)
            }
        }

        for (i in 0 until numSteps) {
            // The index wraps modulo the cycle size. With the default 8 steps and a cycle a, b, c,
            // b, startingStep 0 gives a, b, c, b, a, b, c, b and startingStep 1 gives b, c, b, a,
            // b, c, b, a.
            val heightIndex by remember {
                derivedStateOf {
                    (i + startingStep) % cycle.size
                }
            }
            AudioLine(cycle[heightIndex])
        }
    }
}

/**
 * One waveform bar, distance10 wide. CircleShape on a rectangle rounds both ends into a pill.
 */
@Composable
fun AudioLine(
    height: Dp = AppTheme.appSizes.distance30
) {
    Spacer(
        Modifier
            .size(width = AppTheme.appSizes.distance10, height = height)
            .background(AppTheme.appColors.surfaceVariant, CircleShape)
    )
}
