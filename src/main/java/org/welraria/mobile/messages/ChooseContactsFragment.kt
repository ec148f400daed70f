package org.welraria.mobile.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentChooseContactsBinding
import org.welraria.mobile.utility.ScreenUtil

/**
 * The UI for choosing conversation participants.
 * Gets the list of contacts and allows them to be chosen for the new conversation.
 */
class ChooseContactsFragment : Fragment() {
    private var _binding: FragmentChooseContactsBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Shared with the whole activity, so contacts and selections outlive this fragment's view.
     */
    private val viewModel: ComposeMessageViewModel by activityViewModels()
    private var oldTitle: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentChooseContactsBinding.inflate(inflater, container, false)

        // remember the toolbar title so it can be restored later
        oldTitle = (activity as? AppCompatActivity)?.supportActionBar?.title?.toString()

        // initialize the recycler
        binding.contactsList.layoutManager = LinearLayoutManager(context)
        binding.contactsList.adapter = groupAdapter
        binding.contactsList.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        // get the list of contacts
        if (savedInstanceState == null)
            // Contacts are loaded only on first creation; after recreation the activity-scoped
            // view model still holds them, and the title saved in onSaveInstanceState replaces the
            // one read from the toolbar above.
            viewModel.updateContacts()
        else
            oldTitle = savedInstanceState.getString(OLD_TILE_TAG)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed views; binding throws if used after this.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get the list of contacts when the user uses the refresh gesture
        binding.contactsSwipeRefresh.isEnabled = true
        ScreenUtil.setupSwipeContainer(requireContext(), binding.contactsSwipeRefresh)
        binding.contactsSwipeRefresh.setOnRefreshListener {
            // clear out the existing filter
            binding.contactsFilterView.setQuery("", false)
            viewModel.updateContacts(true)
        }

        // the user can filter the contact list
        binding.contactsFilterView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit handling to SearchView; filtering already happens
                // on every keystroke.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.filterContacts(newText)
                return true
            }
        })

        // tapping a row in the contact list toggles the selected status
        groupAdapter.setOnItemClickListener { item, v ->
            if (item !is ContactRow) return@setOnItemClickListener
            // the row view carries the contact id as its tag
            val id = v.tag as? String ?: return@setOnItemClickListener

            // The view model and the visible row are both updated here, so a toggle needs no list
            // rebuild.
            if (viewModel.getSelectedContactIdList().contains(id)) {
                viewModel.updateSelectedContacts(id, false)
                item.contactCheckbox.isChecked = false
                item.isSelected = false
            }
            else {
                viewModel.updateSelectedContacts(id, true)
                item.contactCheckbox.isChecked = true
                item.isSelected = true
            }
        }

        // Each emission rebuilds the whole list, so checkbox states are read back from the view
        // model to keep selections across filtering and refreshes.
        viewModel.filteredContacts.observe(viewLifecycleOwner) { list ->
            // break the contacts list into sections; show consultants first, then recent contacts

            groupAdapter.clear()
            val consultants = list.filter { it.isFsConsultant }

            if (consultants.isNotEmpty()) {
                val headerItem = SimpleHeaderRow(getString(R.string.user_message_consultant_contacts))
                groupAdapter.add(headerItem)
                consultants.forEach { entity ->
                    val row = ContactRow(entity.cisUserId, entity.contactName, viewModel.isContactSelected(entity.cisUserId))
                    groupAdapter.add(row)
                }
            }

            // A consultant who is also a recent contact is listed once, under consultants.
            // Contacts that are neither never appear.
            val recents = list.filter { it.isRecentContact && !it.isFsConsultant }

            if (recents.isNotEmpty()) {
                val headerItem = SimpleHeaderRow(getString(R.string.user_message_recent_contacts))
                groupAdapter.add(headerItem)
                recents.forEach { entity ->
                    val row = ContactRow(entity.cisUserId, entity.contactName, viewModel.isContactSelected(entity.cisUserId))
                    groupAdapter.add(row)
                }
            }
        }

        // show the refresh wheel while the view model is busy
        viewModel.isBusy.observe(viewLifecycleOwner) {
            // The refresh wheel follows busy state for every load, not only swipe-triggered ones.
            binding.contactsSwipeRefresh.isRefreshing = it
        }
    }

    override fun onResume() {
        super.onResume()
        // set the tool bar title temporarily
        (activity as? AppCompatActivity)?.supportActionBar?.title = getString(R.string.user_message_add_person)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(OLD_TILE_TAG, oldTitle)
    }

    override fun onStop() {
        super.onStop()
        // reset the tool bar title
        (activity as? AppCompatActivity)?.supportActionBar?.title = oldTitle
    }

    companion object {
        const val CHOOSE_CONTACTS_FRAGMENT_TAG = "CHOOSE_CONTACTS_FRAGMENT_TAG"
        const val OLD_TILE_TAG = "OLD_TITLE_TAG"
    }
}
