/*
 * Shows the people tagged in one memory as a searchable list and lets the user add, look up, check
 * or uncheck people. Typing in the search view stores the text in the view model's filter live
 * data. updateAdapter rebuilds all rows from the tag list it is given and reads that filter to
 * decide whether to add a footer row. Clicks and checkbox changes are handed to the view model.
 * When an activity is attached, every options-menu selection finishes it, after undoing or syncing
 * changes for the memory's server id.
 */
package org.welraria.mobile.memories.ui.fragment

import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.SearchView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.Item
import java.util.Date
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity
import org.welraria.mobile.extensions.takeIfNotEmpty
import org.welraria.mobile.memories.ui.adapter.SimpleTextRow
import org.welraria.mobile.memories.ui.adapter.TagFooterItem
import org.welraria.mobile.memories.ui.adapter.TagPersonItem
import org.welraria.mobile.memories.utility.MemoryTagAdapter
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentTagListBinding
import org.welraria.mobile.utility.FsUtil
import org.welraria.shared.constants.memories.ArtifactCategory

class TagListFragment : TagListBaseFragment<FragmentTagListBinding>(),
    CompoundButton.OnCheckedChangeListener {

    override fun getSpinner(): View {
        return binding.tagProgressSpinner.root
    }

    override fun getPersonListView(): RecyclerView {
        return binding.tagListPeople
    }

    override val logTag: String
        get() = LOG_TAG

    override fun onCreateView() {
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                return true
            }

            override fun onQueryTextChange(query: String?): Boolean {
                // Every edit, including clearing the field, replaces the filter value. Submitting
                // does nothing beyond returning true.
                tagListViewModel.filterLiveData.value = query
                return true
            }

        })
    }

    override fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): FragmentTagListBinding =
        FragmentTagListBinding.inflate(inflater, container, false)

    override fun updateAdapter(tags: List<PersonMemoriesTag.SinglePersonMemoryTag>?) {
        val memory = tagListViewModel.memory.value

        val adapterItems = mutableListOf<Item<*>>()

        // Duplicates are dropped relative to the memory's server id before grouping. The footer
        // check further down still searches the full `tags` list.
        val distinctTags = tags?.withoutDuplicateTags(memory?.serverId)

        // Tags split under a true key (saved as selected for this memory) and a false key. The
        // true group is added first. Each group gets a header row only at index 0, so an empty
        // group gets no header. For example, 2 saved and 1 other tag give 5 rows: header, 2
        // people, the "other" header, 1 person.
        distinctTags
            ?.groupBy { it.isSavedSelectedForMemory(memory?.serverId?.value) }
            ?.also { groupedMap ->
                groupedMap[true]?.forEachIndexed { index, tag ->
                    if (index == 0) {
                        // The header wording for the selected group follows the memory's category.
                        val label = getStringForCategory(tagListViewModel.memory.value?.category)
                        SimpleTextRow(label).also {
                            adapterItems.add(it)
                        }
                    }
                    TagPersonItem(memory, tag, false, this, this).also {
                        adapterItems.add(it)
                    }
                }
                groupedMap[false]?.forEachIndexed { index, tag ->
                    if (index == 0) {
                        val label = requireContext().getString(R.string.tag_list_header_other)
                        SimpleTextRow(label).also {
                            adapterItems.add(it)
                        }
                    }
                    TagPersonItem(memory, tag, false, this, this).also {
                        adapterItems.add(it)
                    }
                }
            }

        (tagListViewModel.filterLiveData.value)
            ?.takeIfNotEmpty()
            ?.let { query ->
                tags
                    ?.find { it.taggedPerson.legacyPersonId == FsUtil.standardizePid(query) }
                    ?: TagFooterItem(
                        query,
                        requireContext(),
                        this
                    ).also {
                        // This footer row is only reached when the filter is non-empty and no
                        // tag's legacyPersonId equals the standardized query, because the find
                        // then returns null.
                        adapterItems.add(it)
                    }
            }

        // The whole list is replaced on each call rather than edited in place.
        groupAdapter.updateAsync(adapterItems)
    }

    /**
     * VIDEO, ANY, UNKNOWN and a null category all fall back to the same "in memory" header.
     */
    private fun getStringForCategory(category: ArtifactCategory?) = when (category) {
        ArtifactCategory.IMAGE,
        ArtifactCategory.PORTRAIT -> {
            requireContext().getString(R.string.tag_list_header_in_photo)
        }

        ArtifactCategory.VIDEO -> {
            requireContext().getString(R.string.tag_list_header_in_memory)
        }

        ArtifactCategory.AUDIO -> {
            requireContext().getString(R.string.tag_list_header_in_audio)
        }

        ArtifactCategory.TEXT, ArtifactCategory.STORY -> {
            requireContext().getString(R.string.tag_list_header_in_story)
        }

        ArtifactCategory.DOCUMENT,
        ArtifactCategory.OBITUARY,
        ArtifactCategory.PDF -> {
            requireContext().getString(R.string.tag_list_header_in_document)
        }

        ArtifactCategory.ANY,
        ArtifactCategory.UNKNOWN -> {
            requireContext().getString(R.string.tag_list_header_in_memory)
        }

        null -> requireContext().getString(R.string.tag_list_header_in_memory)
    }

    companion object {
        private val LOG_TAG = "FS Android - ${TagListFragment::class.simpleName}"

        fun createInstance(server: ArtifactId.Server?): TagListFragment {

            return TagListFragment().apply {
                // The server id is stored under "ARTIFACT_ID_KEY" and may be null.
                arguments = bundleOf("ARTIFACT_ID_KEY" to server)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) =
        inflater.inflate(R.menu.menu_tag_list, menu)

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // The view-list action from the shared menu is hidden on this screen.
        menu.findItem(R.id.tag_people_view_list)?.isVisible = false
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Without an attached activity, the item is reported as unhandled and nothing is undone,
        // synced or finished.
        val activity = this.activity ?: return false
        when (item.itemId) {
            android.R.id.home -> {
                // Home discards this memory's pending tag edits before the activity closes.
                undoChanges()
            }

            R.id.tag_people_done -> {
                Log.d(LOG_TAG, "Done button pressed - convert any edits to be syncable")
                // Sync starts only when a memory with a server id is loaded. Otherwise Done just
                // closes the screen.
                tagListViewModel.memory.value?.serverId?.let { serverId ->
                    tagListViewModel.startSync(serverId)
                }
            }
        }
        // Reached for every item id, including ones not matched above.
        activity.finish()
        return true
    }

    fun undoChanges() {
        tagListViewModel.memory.value?.serverId?.let { serverId ->
            tagListViewModel.undoChanges(serverId)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tag_row_add_new -> {
                (v.tag as String).also {
                    // The new person's name comes from the row's tag text, together with the
                    // current user's cisId and the current time.
                    TaggedPersonEntity(
                        it,
                        FSUser.getInstance(requireContext()).cisId,
                        2,
                        Date().time
                    ).also { taggedPerson ->
                        tagListViewModel.insertPerson(taggedPerson, tagListViewModel.memory.value)
                    }
                }

                // Clears the search field without submitting, so the typed name no longer stays as
                // the query.
                binding.searchView.setQuery("", false)
            }

            // The row's tag holds the typed id, which fetchPerson standardizes before the lookup.
            R.id.tag_row_find_by_id -> {
                (v.tag as String).also { fetchPerson(it) }
            }

            R.id.contributor_view -> {
                handleContributorClick(v)
            }

            R.id.tag_list_row -> {
                handleTaggedPersonClick(v)
            }
        }
    }

    override fun onCheckedChanged(
        buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        // Only buttons whose tag is a SinglePersonMemoryTag are handled. Any other sender is
        // ignored.
        val mt = buttonView?.tag as? PersonMemoriesTag.SinglePersonMemoryTag ?: return
        val memory = tagListViewModel.memory.value
        val memoryServerId = memory?.serverId?.value
        // Acts only when the new state differs from the tag's current selection and a memory is
        // loaded. Setting a box to the state it already shows therefore writes nothing.
        if (mt.isAnySelectedForMemory(memoryServerId) != isChecked && memory != null) {
            val person = mt.taggedPerson
            val timeStamp = Date().time
            val authenticatedUsersCisId = FSUser.getInstance(requireContext()).authenticatedUserCisId
            // The tag's contributor record is rebuilt with the current timestamp and the
            // authenticated user's cis id before the update is sent.
            mt.memoryTagWithContributor =
                MemoryTagAdapter.toMemoryTagWithContributor(person, memory, timeStamp, 4, authenticatedUsersCisId)
            tagListViewModel.updateMemoryTag(mt, memory.category)
            // The box stays disabled after the change is requested, so further taps on it have no
            // effect.
            buttonView?.isEnabled = false
        }
    }

    private fun fetchPerson(pid: String) {
        tagListViewModel.fetchPerson(FsUtil.standardizePid(pid))
    }

}
