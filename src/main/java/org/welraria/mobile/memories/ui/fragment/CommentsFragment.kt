/*
 * Shows the comments of one memory, passed in the fragment's arguments, and lets the user add
 * comments, delete them and pull to sync. onCreateView reads the memory, registers with EventBus,
 * inflates the binding and wires the list, input box and swipe container. onViewStateRestored then
 * observes the view model's comment list and the WorkManager status of the sync job, and only
 * afterwards pushes the memory's serverId into artifactIdLiveData. Clicks in the adapter reach
 * this fragment as EventBus events on the main thread, where they open the delete dialog, delete a
 * comment or show a contact card.
 */
package org.welraria.mobile.memories.ui.fragment

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isAudio
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.memories.client.Comment
import org.welraria.mobile.memories.client.CommentViewModel
import org.welraria.mobile.memories.ui.adapter.CommentAdapter
import org.welraria.mobile.memories.ui.adapter.CommentContributorClickEvent
import org.welraria.mobile.memories.ui.adapter.CommentDeleteConfirmEvent
import org.welraria.mobile.memories.ui.adapter.CommentDeleteEvent
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentCommentsBinding
import org.welraria.mobile.ui.decoration.DividerItemDecoration
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.worker.enqueueCommentsSyncWork

class CommentsFragment : Fragment() {
    private var _binding: FragmentCommentsBinding? = null
    /**
     * Throws if read before onCreateView sets _binding or after onDestroyView clears it, so it is
     * only usable while a view exists.
     */
    private val binding get() = _binding!!
    /**
     * Set in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var memory: Memory
    private val commentViewModel: CommentViewModel by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        setHasOptionsMenu(true)
        // onCreateView runs again for each new view, but unregistering only happens in onDestroy,
        // so this check stops EventBus from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        // Throws a NullPointerException unless the fragment was built with createCommentsInstance
        // or given a MEMORY_KEY argument some other way.
        memory = arguments?.getParcelable("MEMORY_KEY")!!

        _binding = FragmentCommentsBinding.inflate(inflater, container, false)

        setupViewsAndResources()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    private fun setupViewsAndResources() {
        /* memories that are neither photos nor audio get no margins around the comments */
        if (!memory.isPhoto && !memory.isAudio) {
            val swipeContainer: View = binding.commentsSwipeLayout
            val params = swipeContainer.layoutParams as ViewGroup.MarginLayoutParams?
            params!!.setMargins(0, 0, 0, 0)
        }

        val commentRecyclerView = binding.commentsRecyclerView
        val recyclerViewLayoutManager = commentRecyclerView.layoutManager as LinearLayoutManager?
        recyclerViewLayoutManager!!.stackFromEnd = true
        commentRecyclerView.adapter = CommentAdapter()
        val commentRecyclerViewAdapter = commentRecyclerView.adapter as CommentAdapter?
        commentRecyclerViewAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                super.onItemRangeInserted(positionStart, itemCount)
                if (itemCount > 0) {
                    binding.commentsRecyclerView.scrollToPosition(positionStart + itemCount - 1)
                }
            }
        })
        /* add divider between comments */
        commentRecyclerView.addItemDecoration(DividerItemDecoration(requireContext()))
        binding.emptyListInstructionTextContainer.instructionText.setText(R.string.comments_empty)

        // ValueChangeWatcher shows the save button only while the input holds non-blank text.
        binding.commentBody.addTextChangedListener(ValueChangeWatcher())
        binding.saveButton.setOnClickListener {
            // With no serverId the click does nothing and the typed text is kept.
            memory.serverId?.let {
                commentViewModel.saveComment(it, binding.commentBody.text.toString())
                binding.commentBody.text = null
                Analytics.tag(context, "memories: comment add")
                ScreenUtil.dismissKeyboard(requireActivity())
            }
        }

        // set swipe listener
        ScreenUtil.setupSwipeContainer(requireContext(), binding.commentsSwipeLayout)
        // Pull-to-refresh stops the spinner right away when offline, and otherwise enqueues a sync
        // for this memory's serverId.
        binding.commentsSwipeLayout.setOnRefreshListener {
            // Don't enqueue the work if there is no network connection.
            if (!connectedToNetworkWithWarning(this@CommentsFragment)) {
                binding.commentsSwipeLayout.isRefreshing = false
                return@setOnRefreshListener
            }
            enqueueCommentsSyncWork(requireContext(), memory.serverId, true)
        }
    }

    /**
     * This runs after each new view is created, so viewLifecycleOwner exists and every view
     * instance gets its own observers.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        observeViewModels()
    }

    fun observeViewModels() {
        observeDatePlace()
        observeProgressSpinner()
    }

    private fun observeDatePlace() {
        val commentsLiveData = commentViewModel.commentsLiveData

        // Any list delivery, including one that follows a sync, stops the refresh spinner.
        commentsLiveData.observe(viewLifecycleOwner) { folksComments: List<Comment>? ->
            binding.commentsSwipeLayout.isRefreshing = false

            val commentRecyclerViewAdapter = binding.commentsRecyclerView.adapter as CommentAdapter?
            commentRecyclerViewAdapter!!.submitList(folksComments)

            // A null list counts as not empty, so the recycler stays visible and the empty-state
            // text stays hidden.
            val isListEmpty = folksComments != null && folksComments.isEmpty()
            binding.emptyListInstructionTextContainer.root.visibility = if (isListEmpty) View.VISIBLE else View.GONE
            binding.commentsRecyclerView.visibility = if (isListEmpty) View.GONE else View.VISIBLE
            if (!isListEmpty && commentRecyclerViewAdapter.itemCount > 0) {
                binding.commentsRecyclerView.smoothScrollToPosition(commentRecyclerViewAdapter.itemCount - 1)
            }
        }

        val artifactIdLiveData = commentViewModel.artifactIdLiveData
        // Assigned after the observer is attached, so results produced for this id reach the
        // fragment.
        artifactIdLiveData.value = memory.serverId
    }

    private fun observeProgressSpinner() {
        val workManager = WorkManager.getInstance(requireContext())
        val commentsWorkInProgress: LiveData<List<WorkInfo>> =
            workManager.getWorkInfosByTagLiveData("SyncCommentsWorker.WORKER_ID" + memory.serverId?.value)
        commentsWorkInProgress.observe(viewLifecycleOwner) { workInfos: List<WorkInfo> ->
            binding.commentsSwipeLayout.isRefreshing = (workInfos.size == 1 && workInfos[0].state == WorkInfo.State.RUNNING)
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private inner class ValueChangeWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // isNullOrBlank treats whitespace-only text as blank. INVISIBLE keeps the button's
            // layout space, so the row does not shift.
            binding.saveButton.visibility = if (binding.commentBody.text.isNullOrBlank()) View.INVISIBLE else View.VISIBLE
        }

        override fun afterTextChanged(s: Editable) {
        }
    }

    /**
     * EventBus delivers to every registered instance, so the artifactId check limits the dialog to
     * comments of this fragment's memory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentDeleteEvent) {
        memory.serverId?.let {
            if (event.comment.artifactId == it.value) {
                // The comment and its position go into the dialog's arguments under the same key
                // strings as ARG_COMMENT and ARG_POSITION.
                DeleteCommentConfirmDialog()
                    .apply {
                        arguments = Bundle().apply {
                            putSerializable("ARG_COMMENT", event.comment)
                            putInt("ARG_POSITION", event.position)
                        }
                    }.show(parentFragmentManager, "TAG_COMMENT_DELETE_DIALOG")
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentDeleteConfirmEvent) {
        // This handler does not check artifactId, so every registered CommentsFragment passes the
        // confirmed comment to its view model.
        commentViewModel.deleteComment(event.comment)
        Analytics.tagObsolete("comments: delete")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CommentContributorClickEvent) {
        // Builds a contact card message for the clicked contributor, in the context of this
        // memory, and shows it in a dialog.
        ContactCardDialog
            .buildUserMessage(requireActivity(), event.contributor, memory)
            .let { ContactCardDialog.createInstance(it) }
            .show(parentFragmentManager, "MessagingDialog.FRAGMENT_TAG")
    }
}

/**
 * These constants hold the same strings written out as literals in the fragment above.
 */
const val TAG_FRAGMENT_COMMENTS = "TAG_FRAGMENT_COMMENTS"
const val TAG_COMMENT_DELETE_DIALOG = "TAG_COMMENT_DELETE_DIALOG"
const val ARG_COMMENT = "ARG_COMMENT"
const val ARG_POSITION = "ARG_POSITION"

/**
 * Puts the memory under MEMORY_KEY, the key onCreateView requires.
 */
fun createCommentsInstance(memory: Memory) = CommentsFragment().apply {
    arguments = bundleOf("MEMORY_KEY" to memory)
}
