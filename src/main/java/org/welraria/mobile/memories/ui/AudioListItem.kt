/*
 * A Groupie list row that shows one audio memory. bind fills the row each time it is shown: title
 * with a lock icon for private memories, duration, topic tags and an upload progress bar, then
 * hands selection styling and the deletion countdown to the inherited helpers. The adapter diffs
 * rows by identity through anyValidId and by content through the whole memory and params.
 */
package org.welraria.mobile.memories.ui

import android.graphics.drawable.Drawable
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.core.content.ContextCompat
import com.xwray.groupie.Item
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.AudioListItemBinding
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.shared.constants.memories.VisibilityType

/**
 * audioMemory must have a non-null anyValidId, because DeletableItem dereferences it with !! when
 * the row is built.
 */
data class AudioListItem(
        private val audioMemory: Memory,
        private val params: MemoryListItemParams,
        private val onItemClick: () -> Unit,
        private val onItemLongClick: (artifactId: ArtifactId) -> Boolean
) : DeletableItem<AudioListItemBinding>(audioMemory, params.myMemories, params.inSelectionMode, onItemLongClick) {

    override fun getLayout(): Int {
        return R.layout.audio_list_item
    }

    override fun initializeViewBinding(view: View): AudioListItemBinding {
        return AudioListItemBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>): Boolean =
            other is AudioListItem && other.audioMemory.anyValidId == audioMemory.anyValidId

    override fun hasSameContentAs(other: Item<*>): Boolean =
            other is AudioListItem && other.audioMemory == audioMemory && other.params == params

    override fun bind(viewBinding: AudioListItemBinding, position: Int) {
        val context = viewBinding.root.context

        viewBinding.root.setOnClickListener {
            // In selection mode every tap is forwarded; otherwise a tap only passes once
            // DoubleClickGuard reports its minimum interval has elapsed.
            if (params.inSelectionMode || DoubleClickGuard.minimumClickIntervalElapsed()) {
                onItemClick()
            }
        }

        var lockIcon: Drawable? =
            ContextCompat.getDrawable(context, R.drawable.content_private)

        // The end-slot drawable is cleared unless the memory is PRIVATE, so only private rows show
        // the lock.
        if (audioMemory.visibility != VisibilityType.PRIVATE) {
            lockIcon = null
        }

        val itemTitle = viewBinding.audioItemTitle
        itemTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, lockIcon, null)
        itemTitle.text = audioMemory.title

        val duration = viewBinding.audioItemDuration
        duration.text = audioMemory.durationTimestamp.value

        bindTopicTags(viewBinding.memoryListItemTopicTagText, params.topicTags, params.isTopicTagSearch)

        val uploadProgress = viewBinding.audioItemProgressBar
        // Any upload state other than exactly "UPLOADED" keeps the progress bar visible.
        uploadProgress.visibility = if (audioMemory.uploadState != "UPLOADED") VISIBLE else GONE

        // This replaces the duration text set above, so the minute-and-second form is what is
        // shown.
        viewBinding.audioItemDuration.run {
            visibility = VISIBLE
            text = audioMemory.getDurationMinSec(context).value
        }

        bindSelectableItem(viewBinding.root, viewBinding.selectionBackground, params.isSelected)
        // The label is shown only with a deletion date and a tombstoneId above zero; a memory
        // deleted 30 days ago shows 120 − 30 = 90 days.
        bindDeletableItem(viewBinding.remainingDaysText)
    }
}
