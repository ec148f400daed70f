/*
 * Shows the people tagged on a memory as an editable list with a search box, and turns row clicks
 * into tag changes through the shared tag list view model. Typing writes the query into the view
 * model's filter value. updateAdapter builds one row per distinct tagged person. When the query
 * matches no person's id exactly, it also adds a footer row for adding that name. Footer clicks
 * insert a new tagged person, person row clicks attach a contributor tag and post a selection
 * event, and photo area clicks go to the inherited handler. The local photo tag id comes from
 * setPhotoTagId or the arguments and is passed with each insert and tag update.
 */
package org.welraria.mobile.memories.ui.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Item
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag.SinglePersonMemoryTag
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.events.PersonaSelectedEvent
import org.welraria.mobile.extensions.takeIfNotEmpty
import org.welraria.mobile.memories.ui.adapter.TagFooterItem
import org.welraria.mobile.memories.ui.adapter.TagPersonItem
import org.welraria.mobile.memories.utility.MemoryTagAdapter
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentPhotoTagListBinding
import org.welraria.mobile.utility.FsUtil
import org.greenrobot.eventbus.EventBus
import java.util.Date

/**
 * Editable list of the people tagged in a photo. Similar to [PhotoTagListFragment], but without
 * the header row and with a search field for finding or adding people. Use
 * [createPhotoTagListEditFragmentInstance] to create a new instance of the fragment.
 */

class PhotoTagListEditFragment() : TagListBaseFragment<FragmentPhotoTagListBinding>() {

    /**
     * Local id of the photo tag that new and updated tags are tied to. It stays null until set by
     * setPhotoTagId or read from the arguments in onViewCreated.
     */
    private var photoTagId: Int? = null

    override val logTag: String
        get() = LOG_TAG
    interface AddNewTagCallback {

        /**
         * Shows or hides the photo tag list.
         *
         * @param show boolean showing or hiding the tag list
         * @param showTaggedPeople boolean about whether the tagged people are shown
         */
        fun showPhotoTagList(show: Boolean, showTaggedPeople: Boolean = false)

        /**
        * Called after the action to tag a person has completed.
         */
        fun tagActionCompleted()

        /**
         * Called after the tag with the given id is removed.
         */
        fun tagRemoved(tagId: Int)
    }

    override fun getSpinner(): View {
        return binding.tagProgressSpinner.root
    }

    override fun onCreateView() {
        binding.photoWindowView.setOnClickListener(this)
        binding.photoWindowViewLeft.setOnClickListener(this)
        binding.photoWindowViewRight.setOnClickListener(this)
        // Each text change goes straight into the view model's filter value, which updateAdapter
        // reads when it rebuilds the rows.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning true tells SearchView the submit is handled, so it takes no default
                // search action.
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                tagListViewModel.filterLiveData.value = newText
                return true
            }

        })
    }

    override fun getPersonListView(): RecyclerView {
        return binding.tagListPeople
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A value already set through setPhotoTagId before the view was created wins, and the
        // argument is only a fallback. A missing or non-Int entry leaves it null.
        photoTagId = photoTagId ?: arguments?.get(LOCAL_TAG_ID_KEY) as? Int
    }

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?):
        FragmentPhotoTagListBinding {
        return FragmentPhotoTagListBinding.inflate(inflater, container, false)
    }

    override fun updateAdapter(tags: List<SinglePersonMemoryTag>?) {
        val memory: Memory? = tagListViewModel.memory.value
        val list = mutableListOf<Item<*>>()
        // Keeps the first tag for each tagged person id, so a person tagged twice appears as one
        // row. A null list adds no rows.
        tags?.distinctBy { it.taggedPerson._id }?.forEach {
            val tagPerson = TagPersonItem(memory, it, true, null, this, false)
            list.add(tagPerson)
        }
        // The add footer appears only for a non-empty filter whose FsUtil.standardizePid form
        // equals no tagged person's legacyPersonId. For example, filter "Ann" with no such id adds
        // a footer offering "Ann".
        tagListViewModel.filterLiveData.value?.let { filter ->
            filter.takeIfNotEmpty()?.let { filter ->
                val exactMatch = tags?.find {
                    it.taggedPerson.legacyPersonId == FsUtil.standardizePid(filter)
                }
                if (exactMatch == null) {
                    list.add(TagFooterItem(filter, requireContext(), this))
                }
            }
        }
        groupAdapter.updateAsync(list)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo_window_view,
            R.id.photo_window_view_left,
            R.id.photo_window_view_right -> {
                handlePhotoViewClick()
            }
            R.id.tag_row_add_new -> {
                // Nothing is inserted until the memory has loaded. The clicked view's tag must
                // hold the name to add as a String.
                val memory = tagListViewModel.memory.value ?: return
                val name = v.tag as String
                // The new person takes the current user's cisId and the current time in
                // milliseconds.
                val taggedPerson = TaggedPersonEntity(
                    name,
                    FSUser.getInstance(requireContext()).cisId,
                    2,
                    Date().time
                )
                tagListViewModel.insertPerson(taggedPerson, memory, photoTagId)
                // Clearing the query without submitting also fires onQueryTextChange with an empty
                // string, which empties the filter so the next rebuild shows no footer row.
                binding.searchView.setQuery("", false)
            }
            R.id.tag_row_find_by_id -> {
                // The clicked view's tag must hold the typed id as a String. fetchPerson
                // standardizes it before the view model looks it up.
                val pid = v.tag as String
                fetchPerson(pid)
            }
            R.id.tag_list_row -> {
                val memory = tagListViewModel.memory.value ?: return
                // Rows whose view tag is not a SinglePersonMemoryTag are ignored, as are clicks
                // before the memory has loaded.
                val tag = v.tag as? SinglePersonMemoryTag ?: return
                val person = tag.taggedPerson
                val timestamp = System.currentTimeMillis()
                val user = FSUser.getInstance(requireContext()).authenticatedUserCisId
                val memoryTagWithContributor = MemoryTagAdapter.toMemoryTagWithContributor(
                    person,
                    memory,
                    timestamp,
                    4,
                    user,
                    photoTagId
                )
                // The contributor tag is stored on the row's tag before updateMemoryTag, so the
                // update carries the new timestamp, user and photo tag id.
                tag.memoryTagWithContributor = memoryTagWithContributor
                tagListViewModel.updateMemoryTag(
                    tag,
                    memory.category
                )
                binding.searchView.setQuery("", false)
                // The event carries the person's name, the person id converted with toInt, the
                // memory's server id and its category.
                EventBus.getDefault().post(
                    PersonaSelectedEvent(
                        tag.taggedPerson.name,
                        tag.taggedPerson._id.toInt(),
                        memory.serverId,
                        memory.category
                    )
                )
            }
        }
    }

    /**
     * Sets the local photo tag id used when tagging people.
     */
    fun setPhotoTagId(localTagId: Int?) {
        this.photoTagId = localTagId
    }

    private fun fetchPerson(pid: String) {
        tagListViewModel.fetchPerson(FsUtil.standardizePid(pid))
    }

    companion object {
        const val LOCAL_TAG_ID_KEY = "PhotoTagListEditFragment.LOCAL_TAG_ID_KEY"
        /**
         * Built from the class's simple name, giving "FS Android - PhotoTagListEditFragment".
         */
        private val LOG_TAG = "FS Android - " + PhotoTagListEditFragment::class.simpleName
    }
}
