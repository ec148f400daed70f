/*
 * Shows a bottom sheet where the user picks an existing album for a list of memories, or opens the
 * screen for creating a new album. createInstance stores the memories in the fragment arguments.
 * onCreateDialog inflates the layout and subscribes to the view model. Album list updates drive
 * the RecyclerView and size the sheet, and a row tap sends the add request through the view model.
 * The add result then clears the selection over EventBus, shows a toast and closes the sheet.
 */
package org.welraria.mobile.memories.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.welraria.mobile.domain.Album
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.MemoryList
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.databinding.AddToAlbumBinding
import org.welraria.mobile.memories.databinding.AlbumSimpleListItemBinding
import org.welraria.mobile.memories.ui.activity.AlbumAddUpdateActivity
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment
import org.greenrobot.eventbus.EventBus

class AddToAlbumFragment : BottomSheetDialogFragment(), View.OnClickListener {

    private var _binding: AddToAlbumBinding? = null
    /**
     * Throws if read before onCreateDialog sets _binding or after onDestroyView clears it.
     */
    internal val binding get() = _binding!!

    private val viewModel: AddToAlbumViewModel by viewModels()
    /**
     * Re-read from the arguments on every access, so it is null when the fragment was not built
     * through createInstance.
     */
    private val memories get() = arguments?.getParcelable<MemoryList>("MEMORY_LIST_KEY")?.memoryList
    /**
     * The adapter reads the current LiveData value on every call instead of holding a copy, and a
     * null value counts as an empty list.
     */
    private val albumListFromLiveData get() = viewModel.albumListLiveData.value ?: emptyList()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        _binding = AddToAlbumBinding.inflate(LayoutInflater.from(context))
        binding.newAlbum.setOnClickListener(this)
        dialog.setContentView(binding.root)
        // Observers are registered only after _binding is set, because each callback touches
        // binding.
        observeLiveData()
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun observeLiveData() {
        viewModel.isBusy.observe(this) {
            binding.commonProgressSpinner.root.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.albumListLiveData.observe(this) {
            // An empty list hides the list container and skips adapter setup and sheet resizing.
            if (it.isEmpty()) {
                binding.listContainer.gone()
                return@observe
            }
            with(binding) {
                albumList.layoutManager = LinearLayoutManager(activity)
                // The adapter is created once; later emissions only notify it, since it reads the
                // new list straight from the LiveData.
                if (albumList.adapter == null) {
                    albumList.adapter = AlbumListAdapter()
                } else {
                    albumList.adapter?.notifyDataSetChanged()
                }
                // Once laid out, make the bottom sheet's peek height fit the whole content
                root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener first limits resizing to one layout pass, although
                        // each non-empty emission registers a new listener.
                        binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // A zero height would collapse the sheet, so it is skipped.
                        if (binding.root.height > 0) {
                            // Takes the parent of the content view as the bottom sheet;
                            // BottomSheetBehavior.from throws if that view's layout params carry
                            // no BottomSheetBehavior.
                            val bottomSheet = binding.root.parent as View
                            val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(bottomSheet)
                            behavior.peekHeight = binding.root.height
                        }
                    }
                })
            }
        }
        // Each event holds the album and a success flag; the sheet closes whether or not the add
        // succeeded.
        viewModel.addedAlbumEvent.observe(this) { (album, wasSuccessful) ->
            if (wasSuccessful) {
                EventBus.getDefault().post(MemoriesAbstractListFragment.ClearMemorySelectionEvent())
                showLongToast(R.string.added_to_album_toast, album.name)
            } else {
                showLongToast(R.string.failure_toast)
            }
            dismiss()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.new_album -> {
                // Without an activity the click is ignored and the sheet stays open.
                val activity = activity ?: return
                AlbumAddUpdateActivity.startAddActivity(activity, memories)
                dismiss()
            }
        }
    }

    private fun addToAlbum(album: Album) {
        // When the network check fails, no request reaches the view model.
        if (!connectedToNetworkWithWarning()) return

        viewModel.addToAlbum(album, memories)
        Log.d(LOG_TAG, "add to album: " + album.name)
    }

    private inner class AlbumListAdapter : RecyclerView.Adapter<ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val binding = AlbumSimpleListItemBinding.inflate(layoutInflater, parent, false)
            return ViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.albumName.text = albumListFromLiveData[position].name
        }

        override fun getItemCount() = albumListFromLiveData.size

    }

    /**
     * Each row is its own click listener and looks up its album by adapter position at the moment
     * of the tap.
     */
    inner class ViewHolder(binding: AlbumSimpleListItemBinding) : RecyclerView.ViewHolder(binding.root),
        View.OnClickListener {
        val albumName: TextView = binding.albumName

        init {
            binding.root.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            val album = albumListFromLiveData[adapterPosition]
            addToAlbum(album)
        }
    }

    companion object {
        private val LOG_TAG = "FS Android - " + AddToAlbumFragment::class.java

        fun createInstance(memories: List<Memory>): AddToAlbumFragment {
            return AddToAlbumFragment().apply {
                // The MemoryList wrapper is stored under the same key that the memories getter
                // reads back.
                arguments = bundleOf("MEMORY_LIST_KEY" to MemoryList(memories))
            }
        }
    }
}
