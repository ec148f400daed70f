/*
 * Base for Groupie items that show a memory. bindSelectableItem takes the root view, the selection
 * overlay binding and the selected flag, and sets both the long-press behaviour and the overlay in
 * one call; being protected, it can only be called from subclasses. The item id is the artifact
 * id's hash, so the same artifact keeps its id across list updates.
 */
package org.welraria.mobile.memories.ui

import android.view.View
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.shared.databinding.MemorySelectionBinding

/**
 * A memory in a list that can be selected: a long press on one of the user's own memories, outside selection
 * mode, hands its [artifactId] to [onItemLongClick]; a selected item shows its selection background.
 */
abstract class SelectableItem<T : ViewBinding>(
    private val artifactId: ArtifactId,
    private val myMemories: Boolean,
    private val inSelectionMode: Boolean,
    private val onItemLongClick: (artifactId: ArtifactId) -> Boolean
) : BindableItem<T>(artifactId.hashCode().toLong()) {

    protected fun bindSelectableItem(root: View, selectionBackground: MemorySelectionBinding, isSelected: Boolean) {
        root.bindSelectableItem(selectionBackground, isSelected)
    }

    /**
     * Both functions would compile to bindSelectableItem(View, MemorySelectionBinding, boolean),
     * so the extension gets its own JVM name.
     */
    @JvmName("bindSelectableRoot")
    protected fun View.bindSelectableItem(selectionBackground: MemorySelectionBinding, isSelected: Boolean) {
        if (myMemories && !inSelectionMode) {
            setOnLongClickListener { onItemLongClick(artifactId) }
        } else {
            setOnLongClickListener(null)
            // setOnLongClickListener(null) leaves the view long-clickable, so a reused view that
            // once had a listener has to be switched off here.
            isLongClickable = false
        }
        selectionBackground.root.visibility = if (isSelected) View.VISIBLE else View.GONE
    }
}
