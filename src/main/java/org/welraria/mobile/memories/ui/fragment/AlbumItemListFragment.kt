/*
 * Lists the memories in one album and lets the user copy the selected ones into an album or remove
 * them from this one. The album id arrives as a fragment argument and is stored in the
 * activity-scoped AlbumItemsViewModel when the view is created, and the photo viewer later reads
 * it from there. Removal runs through the view model: the action-mode menu calls
 * removeSelectedItems, and the removeItemsEvent observer reacts to the result. On success it
 * leaves selection mode, posts list-changed events over EventBus and refreshes both view models.
 */
package org.welraria.mobile.memories.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.events.AlbumListChangedEvent
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.memories.AlbumsViewModel
import org.welraria.mobile.memories.MemoryListChangedEvent
import org.welraria.mobile.memories.R
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.activity.launchPhotoViewerActivity
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment
import org.greenrobot.eventbus.EventBus

private const val ALBUM_ID_SS = "ALBUM_ID_SS"

class AlbumItemListFragment : MemoriesAbstractListFragment() {

    companion object {
        @JvmStatic
        fun createInstance(albumId: Long): AlbumItemListFragment {
            return AlbumItemListFragment().apply {
                arguments = bundleOf("ALBUM_ID_KEY" to albumId)
            }
        }
    }

    /**
     * Scoped to the host activity, so every fragment of that activity that asks for
     * AlbumsViewModel gets this same instance.
     */
    private val albumsViewModel: AlbumsViewModel by activityViewModels()

    override val viewModel by activityViewModels<AlbumItemsViewModel>()

    override var pid: String? = null

    override val myMemories: Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Seeds albumIdSS from the argument through setIfStateIsNull; a missing bundle or key
        // yields 0L.
        viewModel.albumIdSS.setIfStateIsNull(arguments?.getLong("ALBUM_ID_KEY") ?: 0L)
    }

    override fun observeEvents() {
        super.observeEvents()
        // Observed through viewLifecycleOwner, so the observer is removed when this fragment's
        // view is destroyed.
        viewModel.removeItemsEvent.observe(viewLifecycleOwner) { responseSuccess ->
            if (responseSuccess) {
                viewModel.setSelectionMode(false)

                // Update 'Memories' memory list
                EventBus.getDefault().post(MemoryListChangedEvent(false, true, false, false))

                // Update 'Albums' album list
                EventBus.getDefault().post(AlbumListChangedEvent())

                // Both view models are reloaded with expire = true once the removal has succeeded.
                viewModel.refresh(expire = true)
                albumsViewModel.fetchAlbums(expire = true)

                // Show a toast
                showLongToast(R.string.success_toast)
            } else {
                showLongToast(R.string.failure_toast)
            }
        }
    }

    override fun showPhoto(filter: MemoriesAbstractListFragment.Filter, photo: Memory?, singlePhotoMode: Boolean) {
        context?.run {
            launchPhotoViewerActivity(
                this,
                this@AlbumItemListFragment,
                photo,
                singlePhotoMode,
                hideDeleteAction = false,
                filter,
                photoListKey = "MY_PHOTO_UPLOADS_KEY",
                requestCode = RequestCodeConstants.PHOTO_VIEW_ACTIVITY_FOR_PHOTO,
                albumId = viewModel.albumIdSS.value!!,
                archive = false
            )
        }
    }

    override fun actionItemClicked(menuItemId: Int): Boolean {
        return when (menuItemId) {
            R.id.action_add_memories -> {
                // When offline, the check shows its warning and the action is skipped, yet the
                // menu item still counts as handled.
                if (connectedToNetworkWithWarning()) {
                    val fragment = AddToAlbumFragment.createInstance(viewModel.selectedItems)
                    fragment.show(childFragmentManager, fragment.tag)
                }
                true // handled
            }
            R.id.action_remove -> {
                if (connectedToNetworkWithWarning()) {
                    viewModel.removeSelectedItems()
                }
                true // handled
            }
            else -> {
                // Any other menu id is reported as not handled by this fragment.
                false // not handled
            }
        }
    }

    override fun getActionModeMenuId() = R.menu.album_action_mode

    override val instructionTitle = 0

    override val instructionBody = R.string.album_item_list_empty
}
