package org.welraria.mobile.memories.ui

import android.text.format.DateUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import java.util.Date
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.shared.R

/**
 * Represents a remove-able item.  This can be a memory (such as a photo, annotation, and so) that
 * has been remove by the user.
 */
abstract class DeletableItem<T : ViewBinding>(
    private val memory: Memory,
    myMemories: Boolean,
    inSelectionMode: Boolean,
    onItemLongClick: (artifactId: ArtifactId) -> Boolean
) : SelectableItem<T>(memory.anyValidId!!, myMemories, inSelectionMode, onItemLongClick) {

    /**
     * Shows the time remaining before this [memory] is permanently deleted
     */
    fun bindDeletableItem(remainingDaysDeleted: TextView) {
        // The label is shown only when there is both a deletion date and a positive tombstone id.
        remainingDaysDeleted.visibility = if (memory.deletionDate != null && memory.tombstoneId > 0) VISIBLE else GONE

        // Check the deletion date on the memory (if there is one) and display the remaining time
        // remaining before this memory is deleted permanently.
        if (memory.deletionDate != null && memory.tombstoneId > 0) {
            // This is the time elapsed since the deletion date, despite the name.
            val remainingAgeMs = Date().time - memory.deletionDate!!.time
            // Integer division rounds down to whole days, so 10.5 days elapsed counts as 10 days.
            val remainingAgeDays = remainingAgeMs / DateUtils.DAY_IN_MILLIS
            // For example, 10 days elapsed gives 120 - 10 = 110 days remaining. Past 120 days the
            // result is held at 0 instead of going negative.
            val remainingTimeDays = (RECENTLY_DELETED_MAX_DAYS - remainingAgeDays).coerceAtLeast(0)
            val remainingToDeletionString =
                remainingDaysDeleted.context.getString(R.string.days_remaining_label, remainingTimeDays)
            remainingDaysDeleted.run {
                text = remainingToDeletionString
            }
        }
    }

    companion object {
        private const val RECENTLY_DELETED_MAX_DAYS = 120
    }
}
