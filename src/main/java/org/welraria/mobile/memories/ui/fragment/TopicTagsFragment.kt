package org.welraria.mobile.memories.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.chip.Chip
import org.welraria.mobile.data.BaseApiResponse
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isAudio
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.isRefreshing
import org.welraria.mobile.extensions.showShortToast
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.memories.topictags.PrefixTopicTags
import org.welraria.mobile.memories.topictags.TopicData
import org.welraria.mobile.memories.topictags.TopicTag
import org.welraria.mobile.memories.topictags.TopicTagsFindActivity
import org.welraria.mobile.memories.topictags.TopicTagsViewModel
import org.welraria.mobile.memories.topictags.enqueueTopicTagsSyncWork
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentTopicTagsBinding
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.ScreenUtil

/**
 * Topic tags are key terms that determine the content within a given artifact
 */
class TopicTagsFragment : Fragment() {

    private lateinit var memory: Memory
    private val topicTagsViewModel: TopicTagsViewModel by viewModels()
    private lateinit var binding: FragmentTopicTagsBinding

    /**
     * Inflate the view from data binding layout file fragment_topic_tags.xml.
     * The inflated View is returned to be displayed in the UI.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate
     * any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's
     * UI is attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     * from a previous saved state as given here.
     *
     * @return Return the View for the fragment's UI
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setHasOptionsMenu(true)

        val arguments = arguments

        // The arguments carry the memory whose topic tags are shown.
        memory = arguments?.getParcelable<Memory>("MEMORY_KEY")!!
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_topic_tags, container, false
        )
        binding.handler = this

        // The add icon starts inactive and is enabled only by a successful prefix response.
        binding.topicTagInputLayout.setEndIconActivated(false)

        // Look up prefix suggestions as the user types
        binding.topicTagInputValue.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            /**
             * TextWatcher - monitor the input text to a TextView
             *
             * Called when the text of interest is changing
             * CharSequence text -- the text of the field of interest, not a copy
             * Int start -- the position in the text where the change began
             * Int before -- the length of the text that has been replaced
             * Int count -- the length of the text added
             */
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

                // A single character or whitespace-only text starts no lookup and disables the add
                // icon, e.g. "a" or "  " resets it, while "ab" queries prefixes.
                if (text != null && !text.isBlank() && text.length > 1) // Do nothing until meaningful text has been typed
                {
                    topicTagsViewModel.updatePrefixTopicTags(text.toString())

                    // Fires only when the length equals the limit exactly, so the toast shows on
                    // the keystroke that reaches it, not for shorter text.
                    if (text.length ==
                        resources.getInteger(R.integer.topic_tag_max_character_count)
                    ) {
                        // Show a toast with text saying max num characters
                        showShortToast(
                            this@TopicTagsFragment,
                            R.string.topic_tag_character_limit,
                            resources.getInteger(R.integer.topic_tag_max_character_count)
                        )
                    }
                } else {
                    // Reset the state of the icon -- disable & don't allow checkable
                    binding.topicTagInputLayout.isEndIconCheckable = false
                    // Disabling here makes onAddClicked refuse text that has had no successful
                    // prefix lookup.
                    binding.topicTagInputLayout.setEndIconActivated(false)
                }
            }
        })

        setupViewsAndResources()

        // If we have any binding layout related variables, call this to bind them
        binding.executePendingBindings()
        return binding.root
    }

    /**
     * Sets up the swipe layout margins, the refresh handling and the prefix adapter with initially no data.
     */
    private fun setupViewsAndResources() {
        // Memories that are neither photo nor audio get no margins around the swipe layout
        if (!memory.isPhoto && !memory.isAudio) {
            // The cast throws if the swipe layout's parent does not supply margin layout params.
            val layoutParams =
                binding.topicTagsSwipeLayout.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.setMargins(0, 0, 0, 0)
        }

        // Pulling to refresh syncs the topic tags when a network connection is available
        binding.topicTagsSwipeLayout.setOnRefreshListener {
            if (connectedToNetworkWithWarning(this@TopicTagsFragment)) {
                enqueueTopicTagsSyncWork(
                    requireContext(), memory.serverId, true
                )
            } else {
                // No sync work is enqueued offline, so the work observer would never clear the
                // spinner; it is stopped here instead.
                binding.topicTagsSwipeLayout.isRefreshing = false
            }
        }

        // Starts with an empty ArrayAdapter so that observePrefixTopicTags can cast the adapter
        // and refill it; a different adapter type would make that cast fail.
        binding.topicTagInputValue.setAdapter(
            ArrayAdapter(requireContext(), android.R.layout.simple_dropdown_item_1line, ArrayList<TopicData>())
        )
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        // Observers are bound to viewLifecycleOwner, so they are registered again for each new
        // view and removed with the old one.
        observeViewModels()
    }

    // Observe the viewModels of interest to metadata handling
    fun observeViewModels() {
        observePrefixTopicTags()
        observeTopicTags()
        observeProgressSpinner()
    }

    /**
     * Observe changes to the LiveData in the ViewModel that keeps track of the prefix tags,
     * hence always viewing the most recently modified data
     */
    private fun observePrefixTopicTags() {
        topicTagsViewModel.prefixTopicTagsLiveData.observe(
            viewLifecycleOwner
        ) { prefixTopicTags: PrefixTopicTags ->
            // Refresh the suggestion list with the fetched prefix tags
            if (BaseApiResponse.statusCodeIsSuccess(prefixTopicTags.statusCode)) {
                // A successful response both allows and activates the add icon, which onAddClicked
                // requires.
                binding.topicTagInputLayout.isEndIconCheckable = true
                binding.topicTagInputLayout.setEndIconActivated(true)

                val adapter = binding.topicTagInputValue.adapter as ArrayAdapter<TopicData>
                adapter.clear()
                // A null tag list leaves the suggestions empty after the clear.
                prefixTopicTags.topicTags?.let { adapter.addAll(it.asList()) }
                adapter.notifyDataSetChanged()

            } else {
                // Reset the state of the icon -- disable & don't allow checkable
                binding.topicTagInputLayout.isEndIconCheckable = false
                // A failed lookup blocks adding the typed text until a later lookup succeeds.
                binding.topicTagInputLayout.setEndIconActivated(false)
            }
        }
    }

    /**
     * Observe changes to the topicTagsLiveData in the ViewModel that keeps track of the topic tags of the corresponding artifact
     */
    private fun observeTopicTags() {
        topicTagsViewModel.topicTagsLiveData.observe(
            viewLifecycleOwner
        ) { topicTagsArrayList: List<TopicTag> ->

            binding.topicTagsSwipeLayout.isRefreshing = false

            // Clear the chip group so we can add all the new topic tags for the corresponding artifact
            binding.topicTagsChipGroup.removeAllViews()

            // Each chip keeps its TopicTag in its tag, so the click handlers read the tag of that
            // chip rather than a captured loop variable.
            topicTagsArrayList.forEach { topicTag ->
                val chip = Chip(binding.topicTagsChipGroup.context)
                chip.text = topicTag.name
                chip.tag = topicTag
                chip.isCloseIconVisible = true

                // Handler for when the (x) close icon is tapped
                chip.setOnCloseIconClickListener {
                    // Shows the dialog box asking if we want to detach the tag (name)
                    DetachTopicTagWarningDialog().apply {
                        this.topicTag = chip.tag as TopicTag
                        this.topicTagsViewModel = this@TopicTagsFragment.topicTagsViewModel
                    }.show(parentFragmentManager, "DetachTopicTagWarningAlert")
                }

                chip.setOnClickListener {
                    val intent = Intent(requireContext(), TopicTagsFindActivity::class.java)
                    intent.putExtra("SEARCH_CRITERIA", (it.tag as TopicTag).name)
                    startActivity(intent)
                }
                binding.topicTagsChipGroup.addView(chip)
            }

            // Check if the limit of topic tags per artifact has been met or exceeded
            if (topicTagsArrayList.size >=
                resources.getInteger(R.integer.topic_tag_per_artifact_limit)
            ) {
                // At or above the per-artifact limit the input is hidden and the toast repeats on
                // every list update while the limit holds.
                binding.topicTagInputLayout.gone()
                val toast = Toast.makeText(
                    binding.topicTagsSwipeLayout.context, this.getString(
                        R.string.topic_tag_artifact_limit, resources.getInteger(
                            R.integer.topic_tag_per_artifact_limit
                        )
                    ), Toast.LENGTH_SHORT
                )
                toast.show()
            } else {
                binding.topicTagInputLayout.visible()
            }
        }

        // Assigned after the observer is attached, on every call of observeViewModels.
        topicTagsViewModel.artifactIdLiveData.value = memory.serverId
    }

    /**
     * Observe changes the WorkInfo to ensure we only show progress spinner during the corresponding workers lifecycle
     */
    private fun observeProgressSpinner() {
        val workManager = WorkManager.getInstance(requireContext())

        // A null serverId makes the tag end in "null". Only the first WorkInfo for the tag decides
        // the spinner; a null or empty list means not refreshing.
        workManager.getWorkInfosByTagLiveData(
            "SyncTopicTagsWorker.WORKER_ID" + memory.serverId?.value
        ).observe(
            viewLifecycleOwner
        ) { topicTagsWorkerInfo: List<WorkInfo>? ->
            binding.topicTagsSwipeLayout.isRefreshing =
                !topicTagsWorkerInfo.isNullOrEmpty() && isRefreshing(
                    topicTagsWorkerInfo[0], binding.topicTagsSwipeLayout.context
                )
        }
    }

    /**
     * Given the user desires to add the tag, which is not currently attached to the corresponding
     * artifact, add the tag through the view model.
     */
    fun onAddClicked(newTopicTag: String?) {
        // call the method in view model that is responsible for adding the tag
        val artifactId = memory.serverId ?: return
        // Null or blank text is ignored, as is a memory without a serverId.
        if (newTopicTag.isNullOrBlank()) return

        // Don't add the tag if the end icon of the topic tag isn't checkable
        if (!binding.topicTagInputLayout.isEndIconCheckable) return

        // Dismiss the keyboard before adding the tag
        ScreenUtil.dismissKeyboard(requireActivity())

        topicTagsViewModel.addTopicTag(artifactId, newTopicTag)

        // Clear the text in the editText
        binding.newTopicTag = ""
    }

    /**
     * Asks the user if they want to detach the tag from the artifact.
     */
    class DetachTopicTagWarningDialog : AbstractConfirmDialog() {

        // The tag to detach
        var topicTag: TopicTag? = null

        // View model that performs the detach
        var topicTagsViewModel: TopicTagsViewModel? = null

        // Explicit message text; never set in this dialog
        private var messageString: String? = null

        /**
         * Always null, since messageString is never assigned in this dialog.
         */
        override fun getMessageString(): String? {
            return messageString
        }

        override fun getMessageResourceId(): Int {
            return R.string.topic_tag_confirm_detach_description
        }

        override fun getTitleResourceId(): Int {
            return R.string.confirm_are_you_sure
        }

        override val positiveResourceId: Int
            get() = R.string.detach

        override val negativeResourceId: Int
            get() = R.string.cancel

        /**
         * Detaches the tag through the view model when both are set
         */
        override fun handleYesClicked() {
            // Both fields are set only by the fragment when the dialog is shown and are not saved
            // in the dialog's state, so a dialog recreated by the system has them null and
            // confirming then detaches nothing.
            if (topicTag != null && topicTagsViewModel != null) topicTagsViewModel?.deleteTopicTag(
                topicTag!!
            )
        }

        /**
         * Cancelling only closes the dialog; the tag stays attached.
         */
        override fun handleNoClicked() {
            // exit, nothing to delete
            dismiss()
        }
    }
}
