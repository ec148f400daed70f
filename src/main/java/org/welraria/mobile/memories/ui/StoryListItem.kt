/*
 * Binds one story Memory into a Groupie list row that shows a title, description, topic tags, an
 * image, selection state and deletion countdown. The click handling, the privacy icon and the
 * image placeholder are all derived from the memory and from MemoryListItemParams during bind. The
 * placeholder is chosen through a fallback chain before the image request is issued. Groupie
 * compares rows with isSameAs and hasSameContentAs to decide whether an existing view can be
 * reused or must be rebound.
 */
package org.welraria.mobile.memories.ui

import android.graphics.drawable.BitmapDrawable
import android.view.View
import androidx.core.content.ContextCompat
import com.xwray.groupie.Item
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.StoryListItemBinding
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.GlideBitmapLoader
import org.welraria.shared.constants.memories.VisibilityType

data class StoryListItem(
    private val storyMemory: Memory,
    private val params: MemoryListItemParams,
    private val onItemClick: () -> Unit,
    private val onItemLongClick: (artifactId: ArtifactId) -> Boolean
) : DeletableItem<StoryListItemBinding>(
    memory = storyMemory,
    myMemories = params.myMemories,
    inSelectionMode = params.inSelectionMode,
    onItemLongClick = onItemLongClick
) {
    override fun initializeViewBinding(view: View): StoryListItemBinding = StoryListItemBinding.bind(view)

    override fun getLayout(): Int = R.layout.story_list_item

    /**
     * Row identity rests only on anyValidId, so the same story keeps its row even when its other
     * fields change.
     */
    override fun isSameAs(other: Item<*>) =
        other is StoryListItem && other.storyMemory.anyValidId == storyMemory.anyValidId

    /**
     * Content also compares params, so a change in selection mode, selection state or tags rebinds
     * the row even when the memory itself is unchanged.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        return other is StoryListItem
                && other.storyMemory == storyMemory
                && other.params == params
    }

    override fun bind(viewBinding: StoryListItemBinding, position: Int) {

        val context = viewBinding.root.context

        viewBinding.root.setOnClickListener {
            /* If the user is in selection mode, always allow the single click
             * to be visible. If not in selection mode, then ensure the proper
             * amount of spacing (since last click) before allowing the click
             */
            if (params.inSelectionMode || DoubleClickGuard.minimumClickIntervalElapsed()) {
                onItemClick.invoke()
            }
        }

        // The lock drawable goes at the end of the title only for PRIVATE stories; otherwise
        // takeIf yields null, which clears any icon left on a recycled view.
        viewBinding.storyItemTitle.setCompoundDrawablesWithIntrinsicBounds(
            null, null,
            ContextCompat.getDrawable(context, R.drawable.content_private)
                .takeIf { storyMemory.visibility == VisibilityType.PRIVATE },
            null
        )

        viewBinding.storyItemTitle.text = storyMemory.title

        viewBinding.storyItemDescription.text = storyMemory.description

        bindTopicTags(
            viewBinding.memoryListItemTopicTagText,
            topicTags = params.topicTags,
            isTopicTagSearch = params.isTopicTagSearch
        )

        // Default placeholder, kept only when the story has neither a thumbnail nor
        // associated artifacts.
        var placeholderBitmap = getPlaceholderBitmap(1024, 1)

        // Dropping the default here lets the next two steps pick a size; e.g. a story with a
        // thumbUrl but no matching icon photo ends up with storyMemory.width by
        // storyMemory.height.
        if (!storyMemory.thumbUrl.isNullOrBlank() || storyMemory.associatedArtifacts.isNotEmpty()) {
            placeholderBitmap = null
        }

        // Size the placeholder after the associated photo that serves as the story's icon.
        if (placeholderBitmap == null) {
            // The photo whose iconApid equals the story's iconApid gives the size; if no photo
            // matches, this yields null.
            placeholderBitmap =
                storyMemory.associatedArtifacts
                    .filter { it.isPhoto() }
                    .firstOrNull { storyMemory.iconApid == it.iconApid }
                    ?.let { getPlaceholderBitmap(width = it.width, height = it.height) }
        }

        // Without a matching icon photo, fall back to the story's own dimensions.
        if (placeholderBitmap == null) {
            placeholderBitmap = getPlaceholderBitmap(storyMemory.width, storyMemory.height)
        }

        // The placeholder bitmap is wrapped as a drawable only when one was built, and the request
        // is sized to the current column width.
        GlideBitmapLoader.loadBitmap(
            imageView = viewBinding.storyItemImage,
            placeholderId = R.drawable.photo_icon,
            placeholder = placeholderBitmap?.let { BitmapDrawable(context.resources, it) },
            circleCrop = false,
            desiredSize = params.actualColumnWidthPx,
            glideRequest = GlideBitmapLoader.getGlideRequestForMemory(params.glideRequests, storyMemory)
        )

        bindSelectableItem(
            root = viewBinding.root,
            selectionBackground = viewBinding.selectionBackground,
            isSelected = params.isSelected
        )

        // This runs last, after the shared selection styling has been applied to the root.
        bindDeletableItem(viewBinding.remainingDaysText)
    }
}
