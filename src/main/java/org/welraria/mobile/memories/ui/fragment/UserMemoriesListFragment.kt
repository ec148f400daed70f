/*
 * Shows the user's own memories and handles the action-mode menu for the current selection: delete
 * opens a confirm dialog, while add-to-album and archive go ahead only after a network check. The
 * list data comes from the activity-scoped view model, and each view-state update passes through
 * setViewState. When the list has more than one selectable memory, a long-press tooltip is
 * attached, unless its overlay was already dismissed or this fragment already attached one.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.fragment.app.activityViewModels
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.mobile.overlays.OverlayStateManager
import org.welraria.mobile.overlays.ToolTip
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment

/**
 * User Memories List Fragment for displaying the user's own memories
 * as well as providing for adding them to albums, archiving, and deleting them
 */
class UserMemoriesListFragment : MemoriesAbstractListFragment() {

    /**
     * Scoped to the host activity, so other fragments in that activity that request this view
     * model get the same instance and selection.
     */
    override val viewModel: UserMemoriesViewModel by activityViewModels()
    override var pid: String? = null
    /**
     * Stays non-null once attached, which stops repeated view-state updates from attaching a
     * second tooltip.
     */
    private var toolTip: ToolTip? = null
    override val myMemories: Boolean = true
    override fun getActionModeMenuId(): Int = R.menu.memories_action_mode
    override val instructionBody: Int = R.string.memories_add_memory_empty_list_text

    /**
     * Returns true for the three handled ids even when the network check fails and nothing
     * happens; false leaves unknown ids to other handlers.
     */
    override fun actionItemClicked(menuItemId: Int): Boolean {
        when (menuItemId) {
            R.id.action_delete_memory -> {
                DeleteConfirmDialog().show(
                        childFragmentManager,
                        "DELETE_CONFIRM_DIALOG_TAG"
                )
            }

            R.id.action_add_memories -> {
                if (connectedToNetworkWithWarning()) {
                    AddToAlbumFragment.createInstance(viewModel.selectedItems).apply {
                        // The qualified receiver is needed because inside apply the new dialog is
                        // the receiver, and a bare childFragmentManager would resolve to its own.
                        show(this@UserMemoriesListFragment.childFragmentManager, tag)
                    }
                }
            }

            R.id.action_archive -> {
                if (connectedToNetworkWithWarning()) {
                    viewModel.archiveSelectedItems(true)
                }
            }

            else -> return false
        }
        return true
    }

    override fun setViewState(viewState: MemoriesAbstractListViewModel.ViewState) {
        super.setViewState(viewState)
        // A list with one selectable memory shows no tooltip, while two or more trigger the check.
        if (viewState.selectableTopicTagsMemories.size > 1) {
            showHelpOverlayIfAppropriate()
        }
    }

    private fun showHelpOverlayIfAppropriate() {
        // Does nothing while the fragment is detached and activity is null.
        activity?.let { activity ->
            if (OverlayStateManager.getInstance(activity).isNotOverlayDismissed(OVERLAY_ID) &&
                    toolTip == null) {
                toolTip = ToolTip.Builder(activity, OVERLAY_ID, R.string.tooltip_memories_long_press)
                        .attach()
            }
        }
    }

    companion object {
        /**
         * Key under which OverlayStateManager tracks whether this tooltip was dismissed.
         */
        const val OVERLAY_ID = "UserMemoriesListFragment.TOOLTIP_ID"

        @JvmStatic
        fun createInstance(): UserMemoriesListFragment {
            return UserMemoriesListFragment()
        }
    }
}
