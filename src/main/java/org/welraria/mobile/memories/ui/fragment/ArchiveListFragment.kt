/*
 * Lists the user's archived memories and handles the action-mode menu for a selection. Tapping a
 * photo opens the photo viewer activity. The menu can add the selection to an album, ask for
 * delete confirmation in a dialog, or move items back out of the archive, and each action runs
 * only after a network check. The view model is scoped to the activity, so other fragments of the
 * same activity share it.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.fragment.app.activityViewModels
import org.welraria.mobile.memories.R
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.activity.launchPhotoViewerActivity
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment

/**
 *  A simple [Fragment] subclass.
 *  Use the [ArchiveListFragment.createInstance] factory method to create an instance of this fragment.
 */
class ArchiveListFragment : MemoriesAbstractListFragment() {
  override val viewModel: ArchiveListViewModel by activityViewModels()
  override var pid: String? = null
  override fun getActionModeMenuId(): Int = R.menu.archive_action_mode
  override val instructionTitle: Int = 0
  override val instructionBody: Int = R.string.archive_list_empty
  override val myMemories = true

  override fun showPhoto(filter: Filter, photo: Memory?, singlePhotoMode: Boolean) {
    context?.let { launchPhotoViewerActivity(it, this, photo, singlePhotoMode, false, filter, "MY_PHOTO_UPLOADS_KEY", RequestCodeConstants.PHOTO_VIEW_ACTIVITY_FOR_PHOTO, 0L, true) }
  }

  override fun actionItemClicked(menuItemId: Int): Boolean {
    when (menuItemId) {
      R.id.action_add_memories -> {
        // Each action goes ahead only when this check returns true.
        if (connectedToNetworkWithWarning()) {
          val data = AddToAlbumFragment.createInstance(viewModel.selectedItems)
          data.show(childFragmentManager, data.tag)
        }
      }
      R.id.action_delete_memory -> {
        if (connectedToNetworkWithWarning()) {
          val dialog = DeleteConfirmDialog()
          dialog.show(childFragmentManager, "DELETE_CONFIRM_DIALOG_TAG")
        }
      }
      R.id.action_move_to_memories -> {
        if (connectedToNetworkWithWarning()) {
          viewModel.archiveSelectedItems(false)
        }
      }

      else -> return false
    }
    return true
  }

  companion object {
    @JvmStatic
    fun createInstance(): ArchiveListFragment {
      return ArchiveListFragment()
    }
  }
}
