/*
 * Shows memory search results in a paged grid, using the find view model shared with the host
 * activity. Observers for topic-tag mode and for search results track whether a search has
 * finished, which picks the empty-state text. A scroll listener asks the view model for the next
 * page while no filter is applied.
 */
package org.welraria.mobile.memories.find

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.shared.R
import org.welraria.mobile.ui.adapter.InfiniteScrollRecyclerViewScrollListener
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment

const val MEMORIES_FIND_RESULTS_FRAGMENT_TAG = "MEMORIES_FIND_RESULTS_FRAGMENT_TAG"

class MemoriesFindResultsFragment : MemoriesAbstractListFragment() {

    companion object {
        /**
         * The flag is stored under the same key that isFindResults reads back; without arguments,
         * isFindResults falls back to false.
         */
        fun createInstance(findResults: Boolean): MemoriesFindResultsFragment {
            val fragment = MemoriesFindResultsFragment()
            fragment.arguments = bundleOf("FIND_RESULTS_KEY" to findResults)
            return fragment
        }
    }

    /**
     * Scoped to the activity, so this fragment sees the search text, mode and results that other
     * screens of the same activity set.
     */
    override val viewModel: MemoriesFindViewModel by activityViewModels()

    override var pid: String? = null
    override val isFindResults: Boolean
        get() = arguments?.getBoolean("FIND_RESULTS_KEY") ?: false

    /**
     * Assigned in onViewCreated and reset by the results observer on every emission.
     */
    private lateinit var infiniteScrollRecyclerViewScrollListener: InfiniteScrollRecyclerViewScrollListener
    private var isSearchComplete = false
    override val myMemories: Boolean = false

    override val instructionTitle: Int = 0
    /**
     * Checks run in order: an active refresh always shows the searching text, then topic-tag or
     * text search is split on isSearchComplete; a finished topic-tag search with an empty adapter
     * shows the no-topic-results text.
     */
    override val instructionBody: Int
        get() = when {
            binding.memoriesRefreshLayout.isRefreshing -> R.string.memories_find_searching_for_description
            isTopicTagSearch -> {
                if (isSearchComplete) R.string.memories_find_no_topic_results else R.string.memories_find_choice_description_topic_tag
            }
            else -> {
                if (isSearchComplete) R.string.memories_find_no_text_results else R.string.memories_find_choice_description_text
            }
        }

    override fun configureViewModelObservers() {
        super.configureViewModelObservers()

        observeTopicTagSearchMode()
        observeArtifactsResult()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val layoutManager = binding.personDetailMemoriesGridView.layoutManager

        infiniteScrollRecyclerViewScrollListener = object : InfiniteScrollRecyclerViewScrollListener(
            layoutManager,
            resources.getInteger(R.integer.scroll_paging_visible_items_memories_find)
        ) {
            override fun onLoadMore()  {
                // Page further only when a next link exists and no filter is applied
                viewModel.artifactResultLiveData.value?.findArtifactsData?.nextLink?.takeIf {
                    // A blank link, or any filter other than NONE, stops paging.
                    it.isNotBlank() && viewModel.filterSS.value == Filter.NONE
                }?.let {
                    viewModel.searchNextPage(it)
                }
            }
        }

        binding.personDetailMemoriesGridView.addOnScrollListener(infiniteScrollRecyclerViewScrollListener)
    }

    /**
     * Reruns the search with the current text and does nothing while no text has been set.
     */
    override fun refresh() {
        viewModel.searchTextLiveData.value?.let {
            viewModel.search(it)
        }
    }

    override fun checkEmptyState(filter: Filter)
    {
        // Only the adapter count decides emptiness; the filter only affects which instruction text
        // appears.
        if (adapter.itemCount > 0) {
            binding.emptyListInstructionTextContainer.root.gone()
        } else {
            makeInstructionTextVisible(filter)
        }
    }

    override fun getActionModeMenuId(): Int = R.menu.empty_menu
    override fun actionItemClicked(menuItemId: Int): Boolean = false

    // region Overriding Methods

    override fun observeEvents() {}

    private fun observeTopicTagSearchMode() {
        viewModel.topicTagSearchLiveData.observe(viewLifecycleOwner) { isTopicTagSearch ->
            this@MemoriesFindResultsFragment.isTopicTagSearch = isTopicTagSearch
            // Changing mode clears completion, so the prompt shows the choice description instead
            // of a no-results message.
            isSearchComplete = false
            checkEmptyState(Filter.NONE)
        }
    }

    private fun observeArtifactsResult() {
        viewModel.artifactResultLiveData.observe(viewLifecycleOwner) { result ->
            isSearchComplete = result?.findArtifactsData != null
            infiniteScrollRecyclerViewScrollListener.resetState()
        }
    }

    // endregion
}
