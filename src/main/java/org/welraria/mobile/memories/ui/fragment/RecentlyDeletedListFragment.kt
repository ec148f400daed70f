/*
 * Shows the user's recently deleted memories and lets them restore a selection or delete it
 * permanently, using a view model shared with the activity. Each menu action checks the network
 * first. Restore calls the view model directly. Permanent delete goes through a confirm dialog,
 * which posts a LocalDeleteThreadEvent on the EventBus; this fragment receives it on the main
 * thread and calls the delete. A successful restore posts a MemoryListChangedEvent, and any such
 * event that marks the deleted list as changed makes the fragment fetch its data again.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.mobile.memories.MemoryListChangedEvent
import org.welraria.mobile.memories.R
import org.welraria.mobile.overlays.OverlayStateManager
import org.welraria.mobile.overlays.ToolTip
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.Analytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.jvm.JvmStatic

class RecentlyDeletedListFragment : MemoriesAbstractListFragment() {
    /**
     * Because it comes from activityViewModels, the same instance is shared with the activity and
     * its other fragments, and it outlives this fragment's view.
     */
    override val viewModel: RecentlyDeletedListViewModel by activityViewModels()

    override var pid: String? = null
    override val myMemories: Boolean
        get() = true

    override val instructionTitle: Int
        get() = 0

    override val instructionBody: Int
        get() = R.string.recently_deleted_list_empty

    override fun getActionModeMenuId(): Int = R.menu.deleted_action_mode

    private var toolTip: ToolTip? = null

    override fun observeEvents() {
        super.observeEvents()
        // restoreItemsEvent is a LiveEvent, so each restore result reaches this observer once. It
        // does not replay when the view is recreated.
        viewModel.restoreItemsEvent.observe(viewLifecycleOwner) { restored ->
            if (restored) {
                Analytics.tagObsolete("memories: deleted", "action", "restore")
                viewModel.setSelectionMode(false)
                EventBus.getDefault().post(MemoryListChangedEvent(true, false, false, true))
                showLongToast(R.string.success_toast)
            } else {
                showLongToast(R.string.failure_toast)
            }
        }
    }

    override fun setViewState(viewState: MemoriesAbstractListViewModel.ViewState) {
        super.setViewState(viewState)

        // The tooltip is only considered once there are memories the user can select.
        if (viewState.selectableTopicTagsMemories.isNotEmpty()) {
            showHelpOverlayIfAppropriate()
        }
    }

    private fun showHelpOverlayIfAppropriate() {
        // The overlay manager check stops the tooltip from coming back after the user dismisses
        // it. The null check keeps this fragment instance to a single attached tooltip.
        activity?.let { activity ->
            if (OverlayStateManager.getInstance(activity)
                    .isNotOverlayDismissed(OVERLAY_ID) && toolTip == null
            ) {
                toolTip = ToolTip.Builder(
                    activity,
                    OVERLAY_ID,
                    R.string.tooltip_recently_deleted
                )
                    .attach()
            }
        }
    }

    override fun actionItemClicked(menuItemId: Int): Boolean {
        // Only ids not matched below set this to false. A recognised id counts as handled even
        // when the network check fails and nothing happens.
        var handled = true
        when (menuItemId) {
            R.id.action_permanently_delete ->
                if (connectedToNetworkWithWarning()) {
                    // Nothing is deleted here; the delete runs only after the dialog's positive
                    // button is pressed.
                    val confirmDialog = DeleteConfirmDialog()
                    confirmDialog.show(
                        childFragmentManager,
                        DELETE_CONFIRM_DIALOG_TAG
                    )
                }
            R.id.action_restore_memories ->
                if (connectedToNetworkWithWarning()) {
                    viewModel.restoreSelectedItems()
                }
            else -> handled = false
        }
        return handled
    }

    class LocalDeleteThreadEvent
    /**
     * The dialog holds no reference to the fragment and reaches it only through the default
     * EventBus, so the fragment must be registered as a subscriber for the positive button to have
     * any effect.
     */
    class DeleteConfirmDialog : AbstractConfirmDialog() {
        override fun getMessageString(): String? = null
        override fun getMessageResourceId() = R.string.permanent_delete_confirmation_text
        override fun getTitleResourceId() = R.string.permanent_delete_confirmation_title
        override val positiveResourceId = R.string.permanent_delete_confirmation_positive
        override val negativeResourceId = R.string.delete_confirmation_negative
        public override fun handleYesClicked() {
            EventBus.getDefault().post(LocalDeleteThreadEvent())
        }

        public override fun handleNoClicked() {
            dismiss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocalDeleteThreadEvent?) {
        // Deletes whatever is selected when the event arrives.
        viewModel.deleteSelectedItems(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MemoryListChangedEvent) {
        // Change events that do not touch the deleted list are ignored, so other list changes do
        // not cause a reload here.
        if (event.changedDeletedList) {
            fetchAndShowDataForPerson()
        }
    }

    companion object {
        const val OVERLAY_ID = "RecentlyDeletedListFragment.TOOLTIP_ID"
        private const val DELETE_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"

        @JvmStatic
        fun createInstance(pid: String?): RecentlyDeletedListFragment {
            val fragment = RecentlyDeletedListFragment()
            // The pid is stored as given, even when it is null.
            fragment.arguments = bundleOf(
                "PID_KEY" to pid,
                "MEMORY_KEY" to true
            )
            return fragment
        }
    }

    // Deleted memories are not opened from this list.
    override fun showPhoto(filter: Filter, photo: Memory?, singlePhotoMode: Boolean) = Unit
    override fun showPdf(pdf: Memory, pid: String?) = Unit
    override fun showStory(story: Memory) = Unit
    override fun showAudio(audio: Memory) = Unit
}
