/*
 * Shows the people tagged on a memory in a RecyclerView backed by a Groupie adapter, while
 * subclasses supply the layout, spinner, list view and adapter updates. onCreateView inflates the
 * binding, wires the list and then calls the subclass hook. onViewCreated stores the artifact id
 * from the arguments in the view model and then starts the observers. Spinner visibility comes
 * from both the view model's busy state and the current user's unique tagging work. Tag lists go
 * to updateAdapter, and a fetched person is inserted as a tagged entity.
 */
package org.welraria.mobile.memories.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.work.WorkManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import java.util.Date
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.data.persistence.memories.utility.PersonMemoriesTag
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.domain.UserMessage
import org.welraria.mobile.events.PersonaSelectedEvent
import org.welraria.mobile.extensions.isRefreshing
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.memories.utility.TagListViewModel
import org.welraria.mobile.memories.utility.TaggedPersonAdapter
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.DeepLinkContract
import org.welraria.mobile.shared.R
import org.welraria.mobile.tagging.PotentialTagsWorker
import org.welraria.mobile.ui.decoration.DividerItemDecoration
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.utility.StoreUtil
import org.greenrobot.eventbus.EventBus

abstract class TagListBaseFragment<B : ViewBinding>() : Fragment(), View.OnClickListener {

    abstract val logTag: String

    protected val tagListViewModel by viewModels<TagListViewModel>()

    protected var _binding: B? = null

    /**
     * Non-null access to _binding, valid only between onCreateView and onDestroyView; outside that
     * window it throws.
     */
    protected val binding
        get() = _binding!!

    abstract fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?): B

    abstract fun onCreateView()

    protected val groupAdapter = GroupAdapter<GroupieViewHolder>()

    protected abstract fun getPersonListView(): RecyclerView

    protected abstract fun getSpinner(): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // The binding is assigned before the list view is fetched and before the subclass hook
        // runs, so both can rely on it.
        _binding = inflateLayout(inflater, container)

        getPersonListView().addItemDecoration(DividerItemDecoration(requireContext()))
        getPersonListView().adapter = groupAdapter
        onCreateView()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared here so the fragment keeps no views after they are destroyed; any later binding
        // access throws.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Becomes null when there are no arguments or the key is absent.
        tagListViewModel.memoryArtifactIdSS.value = arguments?.getParcelable(DEEP_LINK_ARTIFACT_ID_KEY)
        observeLiveData()
    }

    private fun observeLiveData() {
        WorkManager.getInstance(requireContext()).getWorkInfosForUniqueWorkLiveData(PotentialTagsWorker.getWorkerIdForUser(requireContext()))
            .observe(viewLifecycleOwner) { workInfos ->
                getSpinner().visibility = if (tagListViewModel.isBusy().value == true || (!workInfos.isNullOrEmpty() && workInfos[0].isRefreshing(requireContext()))) View.VISIBLE else View.GONE
            }

        tagListViewModel.tagListMediator.observe(viewLifecycleOwner) { tags -> updateAdapter(tags) }

        tagListViewModel.personFetchedEvent.observe(viewLifecycleOwner) { person: PersonVitals? ->
            if (person?.pid.isNullOrBlank()) {
                // No person details were found
                showLongToast(R.string.person_not_found_body)
            } else {
                tagListViewModel.insertPerson(
                    TaggedPersonAdapter.toTaggedPersonEntity(person as PersonVitals, 0, Date().time)
                )
            }
        }

        tagListViewModel.isBusy().observe(viewLifecycleOwner) { isBusy -> getSpinner().visibility = if (isBusy) View.VISIBLE else View.GONE }
    }

    // Override this function to perform specific adapter updates
    abstract fun updateAdapter(tags: List<PersonMemoriesTag.SinglePersonMemoryTag>?)

    /**
     * False sorts before true, so entries saved as selected for this memory come first, and
     * distinctBy then keeps that entry for each _id. For example, with two entries for _id 7 where
     * only one is selected, the selected one is kept. The result is then ordered by name.
     */
    fun List<PersonMemoriesTag.SinglePersonMemoryTag>.withoutDuplicateTags(memoryId : ArtifactId.Server?) : List<PersonMemoriesTag.SinglePersonMemoryTag> {
        return sortedBy {
            !it.isSavedSelectedForMemory(memoryId?.value)
        }.distinctBy {
            it.taggedPerson._id
        }.sortedBy {
            it.taggedPerson.name
        }
    }

    protected fun handleTaggedPersonClick(v: View) {
        // Launch person details
        val person = v.tag as? PersonMemoriesTag.SinglePersonMemoryTag
        // Nothing launches unless the tag is a SinglePersonMemoryTag with a non-null
        // legacyPersonId.
        person?.taggedPerson?.legacyPersonId?.let { pid ->
            StoreUtil.launchApp(
                requireContext(),
                "org.welraria.mobile",
                DeepLinkContract.getInstance(requireContext()).createPersonDetailDeepLink(pid)
            )
        }
    }

    protected fun handleContributorClick(v: View) {
        // Open contact card if different user
        val contributor = (v.tag as? UserMessage)
            ?.takeIf {
                // Don't show user contact for myself
                val currentCisId = FSUser.getInstance(v.context).authenticatedUserCisId
                // Filters out the signed-in user; a null contributorModel yields null, which
                // differs from a non-null current id, so the card still shows.
                return@takeIf it.contributorModel?.cisUserId != currentCisId
            }
        if (contributor != null) {
            ContactCardDialog.createInstance(contributor)
                .show(requireActivity().supportFragmentManager, TagListFragment.toString())
        }
    }

    protected fun handlePhotoViewClick() {
        // Posts a new PersonaSelectedEvent on the default EventBus.
        EventBus.getDefault().post(PersonaSelectedEvent())
    }

    companion object {
        private const val DEEP_LINK_ARTIFACT_ID_KEY = "ARTIFACT_ID_KEY"
    }
}
