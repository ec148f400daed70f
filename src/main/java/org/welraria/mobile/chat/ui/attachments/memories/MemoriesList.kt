/*
 * Shows memories as a staggered grid of cards inside a full-height bottom sheet, where the user
 * picks memories and saves the picks. MemorySelector reads state from MemoriesViewModel and passes
 * it to MemoriesListContent. Item clicks and filter choices from the grid go back to the view
 * model as toggle and filter calls, and the new state flows back in through the collected state.
 * MemoriesListContent lays out the grid, a FilterBar overlay that slides away as the list scrolls,
 * and a loading indicator, while MemoryListItem draws each card. The two remember helpers at the
 * end compute thumbnail sizes and duration text and cache them across recompositions.
 */
package org.welraria.mobile.chat.ui.attachments.memories

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.lazy.staggeredgrid.items
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import org.welraria.mobile.chat.ui.LocalImageLoader
import org.welraria.mobile.compose.components.DragHandle
import org.welraria.mobile.compose.theme.AppTheme
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.shared.R
import org.welraria.shared.constants.memories.VisibilityType
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.time.Duration

private const val SCROLL_DEBOUNCE = 10
/**
 * Minimum column width in dp for the adaptive grid; MemoriesListContent converts the same value to
 * pixels to predict how many columns the grid will lay out.
 */
private const val STD_COLUMN_WIDTH = 150

/**
 * Composable function that renders the memory selector UI using a modal bottom sheet.
 * Allows users to browse, filter, and select memories.
 * Shows how many memories are selected out of the maximum allowed.
 *
 * @param onDismiss Callback invoked when the bottom sheet is dismissed
 * @param onSaveSelections Callback invoked with the list of selected memories when save is tapped
 * @param modifier Modifier for the composable
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MemorySelector(
    onDismiss: () -> Unit,
    onSaveSelections: (List<Memory>) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Obtained from the nearest ViewModelStoreOwner, so the same instance and its selection
    // persist across recompositions of the sheet.
    val viewModel: MemoriesViewModel = viewModel()
    val state by viewModel.state.collectAsState()
    // Remembered so the host and any queued snackbar survive recomposition.
    val snackBarHostState = remember { SnackbarHostState() }

    when {
        // There's a message to show the user, so pop up a snack bar...
        state.messages.isNotEmpty() -> {
            // Keyed on the message list, so a new list cancels and restarts the effect.
            // showSnackbar suspends until the snackbar is dismissed or times out, so messageShown
            // is called only after the message has been on screen, and a cancelled run never
            // reports it. Only the first message is handled per run.
            LaunchedEffect(state.messages) {
                when (state.messages.first()) {
                    MemoriesListMessage.MAX_SELECTION_REACHED -> {
                        snackBarHostState.showSnackbar(
                            context.getString(
                                state.messages.first().stringRes,
                                state.maxSelections
                            )
                        )
                    }
                }

                // Let the view model know that this message was shown
                viewModel.messageShown()
            }
        }
    }

    // skipPartiallyExpanded makes the sheet open straight to full height, and the custom
    // dragHandle slot replaces the default handle with a header row.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        dragHandle = {
            // Show the selection count, the drag handle and the save button
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Live counter from the current selection size and the limit; for example, 3
                // picked with a limit of 10 fills x_of_y with 3 and 10.
                Text(
                    text = stringResource(
                        R.string.x_of_y,
                        state.selectedMemories.size,
                        state.maxSelections
                    ),
                    modifier = Modifier.padding(horizontal = AppTheme.appSizes.distance40)
                )

                DragHandle()

                // Hands the whole current selection to the caller. The button is disabled while
                // nothing is selected, so this path never passes an empty list to
                // onSaveSelections.
                TextButton(
                    onClick = { onSaveSelections(state.selectedMemories) },
                    enabled = state.selectedMemories.isNotEmpty(),
                    content = {
                        Text(text = stringResource(R.string.save))
                    }
                )
            }
        }
    ) {
        // The Box stacks the snackbar host over the grid so messages appear at the sheet's bottom
        // edge.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            // onSwipe is null here, so the grid has no pull-to-refresh and MemoriesListContent
            // shows a centred spinner while loading. Each click goes to toggleMemorySelection, and
            // the updated selection comes back through state on the next recomposition.
            MemoriesListContent(
                memories = state.memories,
                loading = state.isLoading,
                filter = state.filter,
                onSelectFilter = { viewModel.changeFilter(it) },
                showFilter = state.showFilterBar,
                onClickMemory = { viewModel.toggleMemorySelection(it) },
                onSwipe = null,
                selectionMode = state.selectionMode,
                selectedMemories = state.selectedMemories,
                modifier = modifier
            )

            SnackbarHost(
                hostState = snackBarHostState,
                modifier = Modifier.align(Alignment.BottomCenter),
                snackbar = { Snackbar(snackbarData = it) }
            )
        }
    }
}

/**
 * Core composable that displays the memories list content with filtering and selection capabilities.
 * Handles pull-to-refresh (when onSwipe is provided), animated filter bar scrolling, and adaptive grid layout.
 *
 * @param memories List of memories to display
 * @param loading Whether memories are currently being loaded
 * @param filter Current active filter type
 * @param onSelectFilter Callback when user selects a different filter
 * @param showFilter Whether to display the filter bar overlay
 * @param onClickMemory Callback when a memory is clicked/selected
 * @param onSwipe Callback for pull-to-refresh, or null to disable pull-to-refresh
 * @param selectionMode Whether the list is in selection mode
 * @param selectedMemories Currently selected memories
 * @param modifier Modifier for the composable
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun MemoriesListContent(
    memories: List<Memory>,
    loading: Boolean,
    filter: MemoriesFilter,
    onSelectFilter: (MemoriesFilter) -> Unit,
    showFilter: Boolean,
    onClickMemory: (Memory) -> Unit,
    onSwipe: (() -> Unit)?,
    selectionMode: Boolean,
    selectedMemories: List<Memory>,
    modifier: Modifier = Modifier
) {
    // Collect scroll offsets
    var totalScrollOffset by remember { mutableStateOf(0f) }
    // Vertical pixel offset applied to the filter bar. It mirrors totalScrollOffset, so the bar
    // moves up exactly as far as the grid has scrolled toward its end since the last reset.
    val filterBarOffset = remember { Animatable(0f) }
    // Measured height of the filter bar in pixels, written by onSizeChanged; it stays 0 until the
    // bar is first measured.
    var filterBarHeight by remember { mutableStateOf(0) }
    val coroutineScope = rememberCoroutineScope()

    // If onSwipe is provided, we'll enable swipe-to-refresh with it
    val pullRefreshState = onSwipe?.let {
        // Built only when a refresh callback exists; the loading flag tells the state whether a
        // refresh is in progress.
        rememberPullRefreshState(
            loading,
            it
        )
    }

    // Handle scroll events
    val nestedScrollConnection = remember {
        // Created once through remember. It captures the delegated states and the scope above, so
        // it reads and writes their current values.
        object : NestedScrollConnection {
            override fun onPostScroll(
                consumed: Offset,
                available: Offset,
                source: NestedScrollSource
            ): Offset {
                // A negative consumed y means the grid moved toward its end, so the total grows
                // more negative. Any zero or positive consumption resets it to 0, which snaps the
                // bar fully back into view. For example, passes consuming -30 and -20 leave -50,
                // and a following +5 resets it to 0.
                if (consumed.y < 0) {
                    totalScrollOffset += consumed.y
                } else {
                    totalScrollOffset = 0f
                }

                // snapTo is a suspend call, so it runs in the remembered scope. It jumps without
                // animation, which keeps the bar locked to the scroll position.
                coroutineScope.launch {
                    filterBarOffset.snapTo(targetValue = totalScrollOffset)
                }

                // The connection only observes scrolling: it returns the default zero offset and
                // takes none of the remaining scroll.
                return super.onPostScroll(consumed, available, source)
            }
        }
    }

    // clipToBounds hides the filter bar once its offset carries it above the box, since that
    // offset has no lower bound. The pull-refresh modifier is added only when onSwipe is given,
    // and the nested-scroll modifier only while the filter is shown.
    BoxWithConstraints(
        modifier = modifier
            .clipToBounds()
            .then(if (pullRefreshState != null) Modifier.pullRefresh(pullRefreshState) else Modifier)
            .then(if (showFilter) Modifier.nestedScroll(nestedScrollConnection) else Modifier)
    ) {
        val scrollState = rememberLazyStaggeredGridState()
        val density = LocalDensity.current
        // Recomputed only when the density or the available width changes.
        val maxWidthPx by remember(density, this.maxWidth) {
            derivedStateOf { with(density) { this@BoxWithConstraints.maxWidth.toPx() } }
        }
        // Pixel width of one minimum-size column, recomputed when the density changes.
        val stdColumnWidthPx = rememberSaveable(density) { with(density) { STD_COLUMN_WIDTH.dp.toPx() } }
        val standardPadding = AppTheme.appSizes.distance20
        // This matches the grid's adaptive count: the start and end padding are removed from the
        // width, and one spacing is added to each column, with at least 1 column.
        val numColumns by remember(this.maxWidth, density, maxWidthPx, stdColumnWidthPx, standardPadding) {
            // Example in pixels with a 150 px column and an 8 px gap: a 360 px width gives (360 -
            // 16 + 8) / 158 = 2.2, which truncates to 2. A 100 px width gives 0, which maxOf
            // raises to 1.
            derivedStateOf {
                val gapPx = with(density) { standardPadding.toPx() }
                maxOf(((maxWidthPx - 2 * gapPx + gapPx) / (stdColumnWidthPx + gapPx)).toInt(), 1)
            }
        }
        // The start and end padding and the inter-column spacing are removed before dividing, so
        // the n columns plus their n - 1 gaps fill the content width. For example, 360.dp with 2
        // columns and 8.dp padding and spacing gives (360 - 16 - 8) / 2 = 168.dp.
        val itemWidth by remember(this.maxWidth, density, numColumns, standardPadding) {
            derivedStateOf { (this@BoxWithConstraints.maxWidth - standardPadding * 2 - standardPadding * (numColumns - 1)) / numColumns }
        }
        val filterBarHeightDp = with(density) { filterBarHeight.toDp() }
        // The top padding follows the filter bar's measured height, so the first row starts below
        // the overlay. Before the bar is measured the height is 0 and standardPadding is used
        // instead. The large bottom padding lets the last cards scroll clear of the bottom edge.
        val contentPadding = PaddingValues(
            start = standardPadding,
            top = if (filterBarHeightDp == 0.dp) standardPadding else filterBarHeightDp,
            end = standardPadding,
            bottom = AppTheme.appSizes.distance90
        )

        // The adaptive cells use the same minimum width as numColumns, so the itemWidth given to
        // each card matches the width the grid gives it. Items have no keys, so cells are matched
        // by position when the list changes.
        LazyVerticalStaggeredGrid(
            columns = StaggeredGridCells.Adaptive(STD_COLUMN_WIDTH.dp),
            modifier = Modifier.fillMaxSize(),
            state = scrollState,
            contentPadding = contentPadding,
            verticalItemSpacing = standardPadding,
            horizontalArrangement = Arrangement.spacedBy(standardPadding)
        ) {
            // Selection is checked with contains, which scans selectedMemories by equality for
            // every item.
            items(memories) {
                MemoryListItem(
                    memory = it,
                    onClick = { onClickMemory(it) },
                    width = itemWidth,
                    isSelectable = selectionMode,
                    isSelected = selectedMemories.contains(it)
                )
            }
        }

        if (showFilter) {
            // onSizeChanged comes before padding in the chain, so the recorded height includes the
            // padding above and below the card. The offset comes after it, so moving the card
            // changes neither that measured height nor the grid's top padding.
            FilterBar(
                onSelectFilter = onSelectFilter,
                selectedFilter = filter,
                modifier = Modifier
                    .onSizeChanged { filterBarHeight = it.height }
                    .padding(AppTheme.appSizes.distance20)
                    .offset {
                        IntOffset(
                            x = 0,
                            y = filterBarOffset.value.toInt()
                        )
                    }
            )
        }

        // If we're using pull-to-refresh, then use the PullRefreshIndicator
        if (pullRefreshState != null) {
            // With pull-to-refresh the indicator sits at the top and tracks loading; without it, a
            // centred spinner is shown only while loading.
            PullRefreshIndicator(
                refreshing = loading,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
                backgroundColor = AppTheme.appColors.background,
                contentColor = AppTheme.appColors.primary
            )
        } else {
            // Just show a progress indicator
            if (loading) {
                CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Draws one text button per MemoriesFilter value, labelled with the enum name. The current
 * filter's button is disabled so it cannot be chosen again. A tap only reports the chosen value,
 * so the caller decides the new selectedFilter.
 */
@Composable
fun FilterBar(
    onSelectFilter: (MemoriesFilter) -> Unit,
    selectedFilter: MemoriesFilter,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = AppTheme.appShapes.medium
    ) {
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            items(MemoriesFilter.values()) { memoriesFilter ->
                TextButton(
                    onClick = { onSelectFilter(memoriesFilter) },
                    enabled = memoriesFilter != selectedFilter
                ) {
                    Text(text = memoriesFilter.name)
                }
            }
        }
    }
}

/**
 * Displays a single memory item in the grid
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MemoryListItem(
    memory: Memory,
    onClick: () -> Unit,
    width: Dp,
    isSelectable: Boolean,
    isSelected: Boolean,
    modifier: Modifier = Modifier
) {
    // Tapping anywhere on the card calls onClick. The inner Box lets the selection overlay be
    // stacked over the whole column.
    Card(
        onClick = onClick,
        shape = AppTheme.appShapes.medium,
        content = {
            Box {
                Column(
                    modifier = modifier.fillMaxWidth(),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Display the memory's type icon
                    val iconResId by remember(memory) { derivedStateOf(MemoryIconResource(memory)) }
                    // The type icon's resource is derived from MemoryIconResource once per memory
                    // and drawn at 24.dp.
                    Icon(
                        painter = painterResource(iconResId),
                        contentDescription = null,
                        modifier = modifier
                            .padding(AppTheme.appSizes.distance10)
                            .size(24.dp)
                    )

                    // Display the thumbnail if we have one
                    val isThumbnailLoaded = remember { mutableStateOf(false) }
                    // isThumbnailLoaded starts false and flips once a load succeeds. Nothing is
                    // drawn here when rememberModelAndThumbnailSize returns null, that is, when
                    // the memory offers no usable thumbnail.
                    rememberModelAndThumbnailSize(width, memory)?.let { (url, thumbnailSize) ->
                        Box {
                            // LocalImageLoader must be provided by an ancestor, or the !! throws.
                            // The image takes its computed size from the start, so the card
                            // already has its final height while loading.
                            AsyncImage(
                                model = url,
                                contentDescription = null,
                                imageLoader = LocalImageLoader.current!!,
                                modifier = Modifier.size(thumbnailSize.width, thumbnailSize.height),
                                placeholder = painterResource(R.drawable.photo_icon),
                                fallback = painterResource(R.drawable.photo_icon),
                                onSuccess = { isThumbnailLoaded.value = true },
                                colorFilter = if (isThumbnailLoaded.value) {
                                    // The tint is dropped after a successful load so the photo
                                    // keeps its own colours; until then the placeholder or
                                    // fallback icon is tinted.
                                    null
                                } else {
                                    ColorFilter.tint(AppTheme.appColors.onSurfaceVariant)
                                }
                            )

                            // Show that this memory has audio if it does
                            if (memory.associatedAudio != null) {
                                // Badge for memories with associated audio, drawn at the image's
                                // top-start corner. The outer padding moves it in from the edge,
                                // then the circular fill and border are drawn, and the inner
                                // padding sets the gap between the border and the icon.
                                Box(
                                    modifier = Modifier
                                        .padding(AppTheme.appSizes.distance20)
                                        .background(
                                            color = AppTheme.appColors.surface,
                                            shape = CircleShape
                                        )
                                        .border(
                                            width = AppTheme.appSizes.strokeMedium,
                                            color = AppTheme.appColors.onSurfaceVariant,
                                            shape = CircleShape
                                        )
                                        .padding(AppTheme.appSizes.distance10)
                                ) {
                                    Icon(
                                        painter = painterResource(R.drawable.audio_icon_no_tint),
                                        contentDescription = null,
                                        tint = AppTheme.appColors.onSurfaceVariant
                                    )
                                }
                            }
                        }
                    }

                    Row(
                        modifier = Modifier.padding(AppTheme.appSizes.distance10),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Display the title for the memory
                        val title =
                            memory.title.takeIfNotBlank()
                                ?: stringResource(id = R.string.photo_viewer_add_photo_title)
                        // A blank or null title shows the fallback string in the muted variant
                        // colour, which sets it apart from a real title. Long titles are cut at
                        // two lines.
                        Text(
                            text = title,
                            modifier = Modifier.weight(1f),
                            color = if (memory.title.isNullOrBlank()) {
                                AppTheme.appColors.onSurfaceVariant
                            } else {
                                AppTheme.appColors.onSurface
                            },
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2
                        )

                        // If the memory is private, show the private icon
                        if (memory.visibility == VisibilityType.PRIVATE) {
                            // Color.Unspecified keeps the drawable's own colours instead of
                            // tinting it.
                            Icon(
                                painter = painterResource(id = R.drawable.content_private),
                                contentDescription = null,
                                tint = Color.Unspecified
                            )
                        }
                    }

                    // Display a summary of the memory (if we have one)
                    val description = if (memory.isAudio()) {
                        // The elvis applies to the whole if. Audio memories therefore always show
                        // their duration, since that text is never null, and other memories show a
                        // non-blank description or nothing.
                        rememberFormattedDuration(memory.duration)
                    } else {
                        null
                    } ?: memory.description.takeIfNotBlank()

                    description?.let {
                        Text(
                            text = it,
                            modifier = Modifier
                                .padding(AppTheme.appSizes.distance10)
                                .fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = AppTheme.appTypography.bodySmall
                        )
                    }
                }

                // Dim unselected items and overlay the selection toggle
                if (isSelectable) {
                    // matchParentSize covers the whole card without changing its measured size.
                    // Unselected cards get a half-transparent surface scrim, and selected ones get
                    // none.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                                if (!isSelected) {
                                    AppTheme.appColors.surface.copy(alpha = 0.5f)
                                } else {
                                    Color.Transparent
                                }
                            )
                    ) {
                        // The toggle calls the same onClick as the card, so both paths change the
                        // selection through one callback.
                        IconToggleButton(
                            checked = isSelected,
                            onCheckedChange = { onClick() },
                            content = {
                                Icon(
                                    painter = painterResource(R.drawable.content_private),
                                    contentDescription = null
                                )
                            }
                        )
                    }
                }
            }
        }
    )
}

/**
 * Chooses the image URL and display size for a card thumbnail, or returns null when the memory
 * offers none. The width is the given column width, and the height keeps the source's aspect
 * ratio.
 */
@Composable
fun rememberModelAndThumbnailSize(maxWidth: Dp, memory: Memory): Pair<String, DpSize>? {
    val urlAndArtifact = remember(maxWidth, memory) {
        when {
            // A photo falls back to its file path when it has no thumbnail URL; filePath must then
            // be non-null, or the !! throws.
            memory.isPhoto() -> {
                // The memory is a photo, so use the thumbnail
                Pair(memory.thumbUrl ?: memory.filePath!!, memory)
            }

            // A story uses the first associated photo-type artifact whose iconApid equals the
            // memory's. If there is none, or it has no thumbnail URL, the result is null and no
            // thumbnail is shown. Otherwise the artifact, not the story, supplies the dimensions
            // used below.
            memory.isStory() -> {
                // If this memory is a story, let's see if one of it's associated artifacts has the same iconApid
                val artifact = memory
                    .associatedArtifacts
                    .filter { it.isPhotoType() }
                    .firstOrNull { memory.iconApid == it.iconApid }
                // Let's see if we have a thumbnail URL on the artifact
                artifact?.let { a ->
                    a.thumbUrl?.let { u ->
                        // We found an artifact that is a photo and has the thumbnail we're looking for
                        Pair(u, a)
                    }
                }
            }

            // A document shows a thumbnail only when thumbUrl is set.
            memory.isDocument() -> {
                // The memory is a document, so use the thumbnail
                memory.thumbUrl?.let { Pair(it, memory) }
            }

            else -> {
                // It's another kind of artifact
                null
            }
        }
    } ?: return null
    val density = LocalDensity.current
    val imageWidth by remember(maxWidth, density) {
        derivedStateOf { with(density) { maxWidth.toPx() } }
    }
    // Aspect ratio of whichever item supplies the image, as width divided by height. A zero height
    // gives infinity, or NaN when both are zero, and either one leads to a height of 0 below.
    val widthOverHeight = rememberSaveable(urlAndArtifact.second) {
        urlAndArtifact.second.width.toFloat() / urlAndArtifact.second.height
    }
    // Example: a 1600 by 1200 image has a ratio of 1.333. At a 168.dp width and density 2 the
    // width is 336 px, so the height is 252 px, or 126.dp after conversion.
    val imageHeightSpacerPx by remember(imageWidth, widthOverHeight) {
        derivedStateOf { (imageWidth / widthOverHeight).toInt() }
    }
    val imageHeightSpacer by remember(density, imageHeightSpacerPx) {
        derivedStateOf { with(density) { imageHeightSpacerPx.toDp() } }
    }
    // The width is passed through unchanged, so the thumbnail spans the full column width given by
    // the caller.
    return Pair(urlAndArtifact.first, DpSize(maxWidth, imageHeightSpacer))
}

/**
 * Turns a duration into display text in one of two formats. The default is minutes and seconds
 * with localized unit labels.
 */
@Composable
fun rememberFormattedDuration(
    duration: Duration,
    format: DurationFormat = DurationFormat.MIN_SEC
): String {
    val context = LocalContext.current

    // Keyed only on the whole-second count, so the saved text is reused until that count changes.
    // toComponents splits the duration into whole minutes, which can exceed 59, and leftover
    // seconds, dropping the sub-second part, so 332.9 s becomes 5 and 32.
    return rememberSaveable(duration.inWholeSeconds) {
        // Split the duration into minutes and seconds
        duration.toComponents { minutes, seconds, _ ->
            when (format) {
                // Minutes are omitted when zero; for example, 45 s gives only the seconds with the
                // localized sec label.
                DurationFormat.MIN_SEC -> {
                    // Return as "5 min 32 sec"
                    if (minutes > 0) {
                        "$minutes ${context.getString(R.string.audio_duration_min)} " +
                            "$seconds ${context.getString(R.string.audio_duration_sec)}"
                    } else {
                        "$seconds ${context.getString(R.string.audio_duration_sec)}"
                    }
                }

                // Locale.US keeps the digits ASCII whatever the device locale. Both fields are
                // padded to two digits, so 65 s gives 01:05, and minutes above 99 simply widen, so
                // 6000 s gives 100:00.
                DurationFormat.TIMESTAMP -> {
                    // Return as "05:32"
                    "%1\$02d:%2\$02d".format(Locale.US, minutes, seconds)
                }
            }
        }
    }
}
