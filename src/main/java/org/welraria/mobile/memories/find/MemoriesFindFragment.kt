/*
 * Fragment that takes a search term, either free text or a topic tag, and passes it to a view
 * model shared with the hosting activity. A chip group switches between the two modes. Switching
 * updates the hint and the view model's topic-tag flag, then re-runs the search with the current
 * text. In topic-tag mode, typing asks the view model for prefix suggestions, and the observed
 * response fills the dropdown and sets the end icon. The end icon's checkable state also gates
 * onSearchClicked, so the text-length rules and suggestion results decide whether a search runs.
 */
package org.welraria.mobile.memories.find

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import org.welraria.mobile.data.BaseApiResponse
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showShortToast
import org.welraria.mobile.memories.topictags.TopicData
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentMemoriesFindBinding
import org.welraria.mobile.utility.LocaleHelper
import org.welraria.mobile.utility.ScreenUtil

const val MEMORIES_FIND_FRAGMENT_TAG = "MEMORIES_FIND_FRAGMENT_TAG"
const val SEARCH_CRITERIA = "SEARCH_CRITERIA"
const val SHOW_SEARCH_OPTIONS = "SHOW_SEARCH_OPTIONS"

class MemoriesFindFragment : Fragment() {

    private val memoriesFindViewModel: MemoriesFindViewModel by activityViewModels()
    /**
     * Read once when the fragment is constructed; it lets a single character count as a valid text
     * search.
     */
    private var isCJK = LocaleHelper.isUserLangCJK()
    private lateinit var binding: FragmentMemoriesFindBinding

    companion object {
        private const val SHOW_SEARCH_OPTIONS_ARG = "SHOW_SEARCH_OPTIONS"
        private const val SEARCH_CRITERIA_ARG = "SEARCH_CRITERIA"

        /**
         * A null searchCriteria is stored as null. Bundle.getString with a default later turns it
         * into "".
         */
        fun createInstance(showSearchOptions: Boolean, searchCriteria: String?) =
            MemoriesFindFragment().apply {
                arguments = bundleOf(
                    SHOW_SEARCH_OPTIONS_ARG to showSearchOptions,
                    SEARCH_CRITERIA_ARG to searchCriteria
                )
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_memories_find,
            container,
            /* attachToRoot= */false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViewsAndResources(savedInstanceState)
    }

    private fun setupViewsAndResources(savedInstanceState: Bundle?) {
        // The re-run search only goes ahead if the end icon is currently checkable.
        binding.memoriesFindChoiceChipGroup.setOnCheckedChangeListener { _, checkedId ->
            binding.memoriesFindInputLayout.hint =
                if (checkedId == binding.memoriesFindTextChip.id) {
                    getString(R.string.memories_find_choice_hint_text)
                } else {
                    getString(R.string.memories_find_choice_hint_topic_tag)
                }

            memoriesFindViewModel.topicTagSearchLiveData.value =
                checkedId == binding.memoriesFindTopicTagChip.id
            onSearchClicked(binding.memoriesFindInputValue.text.toString())
        }

        val showSearchOptions = requireArguments().getBoolean(SHOW_SEARCH_OPTIONS_ARG, false)
        binding.memoriesFindChoiceChipGroup.visibility =
            if (showSearchOptions) View.VISIBLE else View.GONE
        // With the options hidden, the fragment is locked to topic-tag mode. The flag is also set
        // directly so the view model matches the chip state.
        binding.memoriesFindTopicTagChip.isChecked = !showSearchOptions
        memoriesFindViewModel.topicTagSearchLiveData.value = !showSearchOptions
        binding.handler = this
        // Starts inactive, so no search can run until the input qualifies.
        binding.memoriesFindInputLayout.setEndIconActivated(false)
        binding.memoriesFindInputValue.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(editable: Editable?) {}

                override fun onTextChanged(
                    charSequence: CharSequence?, start: Int, before: Int, count: Int
                ) {
                    if (!charSequence.isNullOrBlank()) {
                        // Fires only at exactly the maximum length. For example, with a limit of
                        // 30, the toast appears when the 30th character is typed.
                        if (charSequence.length == resources.getInteger(R.integer.topic_tag_max_character_count)) {
                            showShortToast(
                                binding.memoriesFindInputValue.context, R.string.topic_tag_character_limit, resources.getInteger(R.integer.topic_tag_max_character_count)
                            )
                        }
                        // In topic-tag mode the end icon is not touched here. The
                        // prefixTopicTagsLiveData observer sets it once suggestions return.
                        if (binding.memoriesFindTopicTagChip.isChecked) {
                            memoriesFindViewModel.updatePrefixTopicTags(charSequence.toString())
                        } else {
                            // In text mode, "a" leaves the icon inactive and "ab" activates it.
                            // For CJK users, any non-blank single character activates it.
                            if (isCJK || charSequence.length > 1) {
                                binding.memoriesFindInputLayout.isEndIconCheckable = true
                                binding.memoriesFindInputLayout.setEndIconActivated(true)
                            } else {
                                binding.memoriesFindInputLayout.isEndIconCheckable = false
                                binding.memoriesFindInputLayout.setEndIconActivated(false)
                            }
                        }
                    } else {
                        // Blank or null text always disables searching, whatever the mode.
                        binding.memoriesFindInputLayout.isEndIconCheckable = false
                        binding.memoriesFindInputLayout.setEndIconActivated(false)
                    }

                }

                override fun beforeTextChanged(
                    charSequence: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {}
            })

        // Assumes the adapter holds TopicData, as set below. The search uses the tag's name rather
        // than the typed prefix.
        binding.memoriesFindInputValue.setOnItemClickListener { parent, _, position, _ ->
            val item = parent.getItemAtPosition(position) as TopicData
            onSearchClicked(item.name)
        }
        binding.memoriesFindInputValue.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.memoriesFindInputValue.dismissDropDown()
                onSearchClicked(binding.memoriesFindInputValue.text.toString())
            }
            // Returning true consumes every editor action, not only IME_ACTION_SEARCH.
            true
        }
        // Starts empty. The prefixTopicTagsLiveData observer clears and refills it on each
        // successful response.
        binding.memoriesFindInputValue.setAdapter(
            ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                ArrayList<TopicData>(),
            )
        )

        // Applies the handler binding right away, before the initial text is set.
        binding.executePendingBindings()
        val searchCriteria = requireArguments().getString(SEARCH_CRITERIA_ARG, "")
        // setText goes through the TextWatcher above. In text mode, that sets the end icon state
        // before onSearchClicked checks it below.
        binding.memoriesFindInputValue.setText(searchCriteria)
        // The initial search runs only on first creation. After a state restore, the criteria are
        // not searched again.
        if (savedInstanceState == null) {
            onSearchClicked(searchCriteria)
        }
    }

    /**
     * Observation starts here, once the view exists and its state has been restored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        observeViewModels()
    }

    fun observeViewModels() {
        observePrefixTopicTags()
    }

    private fun observePrefixTopicTags() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        memoriesFindViewModel.prefixTopicTagsLiveData.observe(
            viewLifecycleOwner
        ) { topicTagSearchResponse ->
            if (BaseApiResponse.statusCodeIsSuccess(topicTagSearchResponse.statusCode)) {
                binding.memoriesFindInputLayout.isEndIconCheckable = true
                binding.memoriesFindInputLayout.setEndIconActivated(true)
                (binding.memoriesFindInputValue.adapter as ArrayAdapter<TopicData>).apply {
                    clear()
                    // A null topicTags leaves the dropdown empty but the end icon still activated.
                    topicTagSearchResponse.topicTags?.let { addAll(it.asList()) }
                    notifyDataSetChanged()
                }
            } else {
                binding.memoriesFindInputLayout.isEndIconCheckable = false
                binding.memoriesFindInputLayout.setEndIconActivated(false)
            }
        }
    }

    /**
     * Searches only when there is a network connection, the term is non-blank and the end icon is
     * checkable. Otherwise the call does nothing; connectedToNetworkWithWarning shows its warning
     * when offline.
     */
    fun onSearchClicked(searchTopicTag: String?) {
        if (connectedToNetworkWithWarning()) {
            if (!searchTopicTag.isNullOrBlank()) {
                if (binding.memoriesFindInputLayout.isEndIconCheckable) {
                    ScreenUtil.dismissKeyboard(requireActivity())
                    memoriesFindViewModel.search(searchTopicTag)
                }
            }
        }
    }

}
