/*
 * Shows a fixed header followed by the people tagged on the current memory, with the search box
 * hidden and no editing. updateAdapter rebuilds the whole row list from the tags it is given.
 * Clicks on photo areas, contributor views and person rows go to inherited handlers. The
 * createInstance factory stores the memory's server id in the arguments.
 */
package org.welraria.mobile.memories.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Item
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.memories.ui.adapter.SimpleTextRow
import org.welraria.mobile.memories.ui.adapter.TagPersonItem
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentPhotoTagListBinding
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag.SinglePersonMemoryTag

/**
 * Read-only list of the people tagged in a photo, shown under a header row. The search field
 * is hidden. Use [Companion.createInstance] to create a new instance of the fragment.
 */

class PhotoTagListFragment : TagListBaseFragment<FragmentPhotoTagListBinding>() {

    override val logTag: String
        get() = LOG_TAG

    override fun getSpinner(): View {
        return binding.tagProgressSpinner.root
    }

    override fun getPersonListView(): RecyclerView {
        return binding.tagListPeople
    }

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentPhotoTagListBinding {
        return FragmentPhotoTagListBinding.inflate(inflater, container, false)
    }

    override fun updateAdapter(tags: List<SinglePersonMemoryTag>?) {
        val memory: Memory? = tagListViewModel.memory.value
        val header = SimpleTextRow(requireContext().getString(R.string.tag_list_header_in_photo))
        // The header is always the first row, so an empty or null tag list still shows it.
        val list = mutableListOf<Item<*>>(header)
        // Keeps only tags for which isAnySelectedForMemory holds for this memory's server id, then
        // one tag per tagged person id. A null memory passes null to that check.
        tags?.filter { it.isAnySelectedForMemory(memory?.serverId?.value) }
            ?.distinctBy { it.taggedPerson._id }
            ?.forEach {
                val tagPerson = TagPersonItem(memory, it, true, null, this)
                list.add(tagPerson)
            }
        groupAdapter.updateAsync(list)
    }

    override fun onCreateView() {
        binding.photoWindowView.setOnClickListener(this)
        binding.photoWindowViewLeft.setOnClickListener(this)
        binding.photoWindowViewRight.setOnClickListener(this)
        // Hides the search box, since this fragment's rows never read the filter.
        binding.searchView.gone()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo_window_view,
            R.id.photo_window_view_left,
            R.id.photo_window_view_right -> {
                handlePhotoViewClick()
            }
            R.id.contributor_view -> {
                handleContributorClick(v)
            }
            R.id.tag_list_row -> {
                handleTaggedPersonClick(v)
            }
        }
    }

    companion object {
        /**
         * Class.toString puts "class " before the full class name, so this reads "FS Android -
         * class org.welraria.mobile.memories.ui.fragment.PhotoTagListFragment".
         */
        private val LOG_TAG = "FS Android - " + PhotoTagListFragment::class.java.toString()
        /**
         * A null memory leaves a null entry under "ARTIFACT_ID_KEY".
         */
        fun createInstance(memory: Memory?): PhotoTagListFragment {
            return PhotoTagListFragment().apply {
                arguments = bundleOf(
                    "ARTIFACT_ID_KEY" to memory?.serverId
                )
            }
        }
    }
}
