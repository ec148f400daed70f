/*
 * Shows a person's or the user's memories as a staggered grid of photo, document, story and audio
 * cards, with a type filter bar, pull-to-refresh, multi-select through a support action mode and a
 * floating button that adds new items. Data flows one way: the view model a subclass supplies
 * publishes a ViewState, setViewState turns each entry into a Groupie list item and applies it to
 * the shared adapter, and a card click either toggles selection in the view model or opens a
 * viewer activity. Selection mode is owned by the view model, and the fragment mirrors it by
 * starting or finishing the action mode and posting MultiSelectActionModeEvent. EventBus is
 * registered from onCreate to onDestroy, so floating-button clicks, selection clearing and delete
 * confirmations from other components reach this fragment. The real column width is measured once
 * after the first layout and passed to list items built later.
 */
package org.welraria.mobile.ui.fragment

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.annotation.IdRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.events.MultiSelectActionModeEvent
import org.welraria.mobile.extensions.connectedToNetwork
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.takeIfNotBlank
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.memories.MemoriesAbstractListViewModel
import org.welraria.mobile.memories.MemoryListChangedEvent
import org.welraria.mobile.memories.client.CommentRepository
import org.welraria.mobile.memories.client.DatePlaceRepository
import org.welraria.mobile.memories.ui.AudioListItem
import org.welraria.mobile.memories.ui.DocumentListItem
import org.welraria.mobile.memories.ui.MemoryListItemParams
import org.welraria.mobile.memories.ui.PhotoListItem
import org.welraria.mobile.memories.ui.StoryListItem
import org.welraria.mobile.memories.ui.activity.SelectPhotoActivity
import org.welraria.mobile.memories.utility.TagListRepository
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.PersonDetailMemoriesLayoutBinding
import org.welraria.mobile.tagging.PotentialTagsWorker
import org.welraria.mobile.ui.activity.AgreementActivity
import org.welraria.mobile.ui.activity.AudioRecorderActivity
import org.welraria.mobile.ui.activity.PdfViewerActivity
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.activity.createAudioViewActivityIntent
import org.welraria.mobile.ui.activity.createNewStoryIntent
import org.welraria.mobile.ui.activity.createViewStoryIntent
import org.welraria.mobile.ui.activity.launchPhotoViewerActivity
import org.welraria.mobile.ui.components.fab.FsFloatingActionButton
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GlideRequests
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.shared.constants.memories.ArtifactType
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for showing user media/memories/artifacts (photos, documents, audio, and stories).
 *
 */
abstract class MemoriesAbstractListFragment :
    Fragment(),
    View.OnClickListener,
    FsFloatingActionButton.OnClickListener,
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Backing view binding, non-null only between onCreateView and onDestroyView; code that can
     * run without a view checks this field instead of binding.
     */
    private var _binding: PersonDetailMemoriesLayoutBinding? = null
    /**
     * Throws when read while no view exists, so use it only from code that runs while the view is
     * alive.
     */
    protected val binding get() = _binding!!

    protected abstract val viewModel: MemoriesAbstractListViewModel

    /**
     * Kept so checkEmptyState can show or hide the select action; it is assigned only when
     * myMemories is true, so otherwise the empty-state check does nothing.
     */
    protected var mMenu: Menu? = null
    protected abstract var pid: String?
    private var actionMode: ActionMode? = null
    /**
     * Grid scroll state read from the saved bundle and applied in setViewState only when the
     * adapter was empty before that state arrived.
     */
    private var layoutState: Parcelable? = null
    /**
     * Starts at MIN_GRID_COLUMN_SIZE until onGlobalLayout measures the fragment; every list item
     * and the PDF viewer receive this value.
     */
    private var actualColumnWidthPx = MIN_GRID_COLUMN_SIZE
    protected open val isFindResults: Boolean = false
    protected var isTopicTagSearch = false

    /**
     * A single adapter is shared by the grid and checkEmptyState; its itemCount decides the
     * empty-state UI and whether saved scroll state is restored.
     */
    protected val adapter = GroupAdapter<GroupieViewHolder>()
    /**
     * Lazy, so the Glide request manager is bound to this fragment on first use in setViewState.
     */
    private val glideRequests: GlideRequests by lazy { GlideApp.with(this) }

    @MenuRes
    protected abstract fun getActionModeMenuId(): Int

    protected abstract val myMemories: Boolean

    @get:StringRes
    protected abstract val instructionBody: Int

    /**
     * Only the user's own list gets the select action; the empty-state check runs at once so that
     * item stays hidden while the adapter is empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (myMemories) {
            inflater.inflate(R.menu.memories_list_actions, menu)
            mMenu = menu
            checkEmptyState(Filter.NONE)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * With items present, hides the instructions and shows the select action; with none, hides the
     * action and shows filter-specific instructions. It returns without change when there is no
     * view, no menu or no select item, and runs after each adapter update with the state's filter.
     */
    protected open fun checkEmptyState(filter: Filter) {
        if (_binding == null) {
            return
        }
        val menu = mMenu
        if (menu != null) {
            val menuItem = menu.findItem(R.id.action_select_memories)
            if (menuItem != null) {
                if (adapter.itemCount > 0) {
                    binding.emptyListInstructionTextContainer.root.gone()
                    menuItem.isVisible = true
                } else {
                    menuItem.isVisible = false
                    makeInstructionTextVisible(filter)
                }
            }
        }
    }

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Paired with unregister in onDestroy, so subscribers live while the view is destroyed;
        // the handlers below go through the view model or check the lifecycle first.
        EventBus.getDefault().register(this)

        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        // Only asks the view model; the ViewState that follows starts the action mode through
        // forceSelectionMode.
        if (itemId == R.id.action_select_memories) {
            viewModel.setSelectionMode(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = PersonDetailMemoriesLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not hold a destroyed hierarchy; later callbacks see null
        // and skip view work.
        _binding = null
    }

    private fun setupViewsAndResources() {
        binding.memoriesHeaderFilterBar.run {
            // All four filter icons share onClick(View), which maps the view id to a Filter.
            filterPhoto.setOnClickListener(this@MemoriesAbstractListFragment)
            filterStory.setOnClickListener(this@MemoriesAbstractListFragment)
            filterDoc.setOnClickListener(this@MemoriesAbstractListFragment)
            filterAudio.setOnClickListener(this@MemoriesAbstractListFragment)
        }

        binding.personDetailMemoriesGridView.run {
            // ScreenUtil derives the span count from the minimum column width and the minimum of
            // two columns; widthObtained later reads this span count back.
            layoutManager = StaggeredGridLayoutManager(
                ScreenUtil.getNumberOfColumnsFromItemWidth(requireContext(), MIN_GRID_COLUMN_SIZE, MIN_NUM_COLUMNS),
                StaggeredGridLayoutManager.VERTICAL,
            ).apply {
                // Allows the staggered grid to move items between spans to close gaps left by
                // uneven card heights.
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS
            }
            // Qualified because inside run the plain name would refer to the RecyclerView's own
            // adapter property.
            adapter = this@MemoriesAbstractListFragment.adapter
        }
    }

    /**
     * With Filter.NONE and a nonzero instructionTitle, both title and the subclass's body show;
     * with a type filter the title is hidden and the text says there are no items of that type.
     */
    fun makeInstructionTextVisible(filter: Filter) {
        binding.emptyListInstructionTextContainer.root.visible()

        if (filter == Filter.NONE && instructionTitle != 0) {
            binding.emptyListInstructionTextContainer.instructionTextTitle.visible()
            binding.emptyListInstructionTextContainer.instructionTextTitle.setText(instructionTitle)
        } else {
            binding.emptyListInstructionTextContainer.instructionTextTitle.gone()
        }
        binding.emptyListInstructionTextContainer.instructionText.setText(
            when (filter) {
                Filter.PHOTO -> R.string.no_photos_in_list
                Filter.STORY -> R.string.no_stories_in_list
                Filter.DOCUMENT -> R.string.no_documents_in_list
                Filter.AUDIO -> R.string.no_audio_in_list
                Filter.NONE -> instructionBody
            },
        )
    }

    /**
     * Open so subclasses can replace it; a value of 0 hides the title line in
     * makeInstructionTextVisible.
     */
    @get:StringRes
    protected open val instructionTitle: Int = R.string.add_memory_empty_list_title

    @CallSuper
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        setupViewsAndResources()

        // The only place layoutState is read from a bundle; onSaveInstanceState writes it under
        // the same key.
        if (savedInstanceState != null) {
            layoutState = savedInstanceState.getParcelable(LAYOUT_STATE)
        }

        // Tells RecyclerView that content changes do not alter its own size, so adapter updates
        // need no re-measure of the grid.
        binding.personDetailMemoriesGridView.setHasFixedSize(true)

        // Tag work runs for the shown person when pid is not blank and separately for the
        // signed-in user's pid; refresh repeats both calls.
        pid?.takeIf { it.isNotBlank() }?.let {
            PotentialTagsWorker.startWork(requireActivity(), it)
        }
        PotentialTagsWorker.startWork(requireContext(), FSUser.getInstance(requireContext()).pid)
        // Must follow setupViewsAndResources, because setViewState restores scroll state into the
        // layout manager created there.
        configureViewModelObservers()

        // When offline the spinner is turned off here, because returning early skips refresh and
        // its reload.
        binding.memoriesRefreshLayout.setOnRefreshListener {
            if (!connectedToNetworkWithWarning()) {
                binding.memoriesRefreshLayout.isRefreshing = false
                return@setOnRefreshListener
            }

            refresh()
        }

        ScreenUtil.setupSwipeContainer(requireContext(), binding.memoriesRefreshLayout)

        // Start a global layout listener so we can update the column width according to what we actually get
        view.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    /**
     * Leaves selection mode, expires cached date/place, comment and tag data, restarts tag work
     * and reloads with expiry. The expiry runs in a new CoroutineScope on the IO dispatcher, and
     * this method does not wait for it before fetchAndShowDataForPerson.
     */
    protected open fun refresh() {
        val context = requireContext()
        val appExecutors = AppExecutors()
        viewModel.setSelectionMode(false)
        CoroutineScope(Dispatchers.IO).launch {
            DatePlaceRepository(context.applicationContext, appExecutors).expireDatePlaces()
            CommentRepository(context.applicationContext, appExecutors).expireComments()
            TagListRepository(context.applicationContext).expireTags()
        }
        pid?.takeIf { it.isNotBlank() }?.let {
            PotentialTagsWorker.startWork(context, it)
        }
        PotentialTagsWorker.startWork(context, FSUser.getInstance(context).pid)
        fetchAndShowDataForPerson()
    }

    /**
     * Root width is 0 until measured; the listener stays registered until a positive width
     * arrives, then removes itself so widthObtained runs once per view.
     */
    override fun onGlobalLayout() {
        // Inside run, width and viewTreeObserver belong to the fragment's root view, which is why
        // the listener is named with the qualified this.
        view?.run {
            val fragmentWidth = width

            if (fragmentWidth > 0) {
                // We only need to get this information once
                viewTreeObserver.removeOnGlobalLayoutListener(this@MemoriesAbstractListFragment)
                widthObtained(fragmentWidth)
            }
        }
    }

    /**
     * Open hook; the default attaches data observers before event observers.
     */
    protected open fun configureViewModelObservers() {
        observeData()
        observeEvents()
    }

    /**
     * Data observers.  Override if you need to add more.
     */
    @CallSuper
    protected open fun observeData() {
        // Both observers are bound to viewLifecycleOwner, so they stop at onDestroyView and are
        // attached again for each new view.
        viewModel.run {
            viewState
                .observe(viewLifecycleOwner) { setViewState(it) }
            isLoading
                .observe(viewLifecycleOwner) {
                    // Reads _binding so a loading value delivered without a view is ignored
                    // instead of throwing.
                    _binding?.memoriesRefreshLayout?.isRefreshing = it
                }
        }
    }

    @CallSuper
    protected open fun observeEvents() {
        // On success, leaves selection mode, reloads without expiring caches and shows a toast;
        // analytics is tagged only for permanent deletes. Failure shows only a failure toast.
        viewModel.deleteItemsCompleteEvent
            .observe(viewLifecycleOwner) { event ->
                if (event.isSuccessful) {
                    if (event.isPermanent) {
                        Analytics.tagObsolete("memories: deleted", "action", "delete")
                    }
                    viewModel.setSelectionMode(false)
                    viewModel.refresh(false)
                    showLongToast(R.string.success_toast)
                } else {
                    showLongToast(R.string.failure_toast)
                }
            }
        // On success this path does not call viewModel.refresh; it leaves selection mode and posts
        // MemoryListChangedEvent with the flags shown.
        viewModel.archiveItemsEvent
            .observe(viewLifecycleOwner) { event ->
                if (event.isSuccessful) {
                    // Analytics action is "archive" or "unarchive", taken from the event's
                    // isArchive flag.
                    val action = if (event.isArchive) "archive" else "unarchive"
                    Analytics.tagObsolete("memories: archive", "action", action)
                    viewModel.setSelectionMode(false)
                    EventBus.getDefault().post(MemoryListChangedEvent(true, false, true, false))
                    showLongToast(R.string.success_toast)
                } else {
                    showLongToast(R.string.failure_toast)
                }
            }
    }

    @CallSuper
    protected open fun setViewState(viewState: MemoriesAbstractListViewModel.ViewState) {
        // State can arrive while no view exists; it is dropped because the adapter update callback
        // and filter bar need the binding.
        if (_binding == null) {
            return
        }

        // Taken before updateAsync, so it is true only when the adapter was empty before this
        // state; that gates the scroll restore below.
        val initializing = adapter.itemCount == 0

        // mapNotNull drops memories whose type is not PHOTO, PDF, STORY or AUDIO, since the else
        // branch yields null.
        val groupies = viewState.selectableTopicTagsMemories.mapNotNull { selectableTopicTagsMemory ->
            val (selectableMemory, topicTags) = selectableTopicTagsMemory
            val (memory, selected) = selectableMemory
            // Built once per memory so each card knows its selection flag, selection mode, search
            // flags and the current column width.
            val listItemParams = MemoryListItemParams(
                glideRequests = glideRequests,
                topicTags = topicTags,
                isSelected = selected,
                isFindResult = isFindResults,
                myMemories = myMemories,
                inSelectionMode = viewState.inSelectionMode,
                isTopicTagSearch = isTopicTagSearch,
                actualColumnWidthPx = actualColumnWidthPx,
            )

            // Every card routes its click through toggleSelectionOr, so in selection mode a tap
            // toggles the card instead of opening it; a long click always toggles.
            when (memory.type) {
                ArtifactType.PHOTO -> {
                    PhotoListItem(
                        memory,
                        listItemParams,
                        onItemClick = {
                            toggleSelectionOr(viewState, memory) {
                                // Single-photo mode is used when the document filter is active or
                                // the list shows find results; otherwise the viewer receives the
                                // active filter and gallery key.
                                showPhoto(viewState.filter, memory, viewState.filter == Filter.DOCUMENT || isFindResults)
                            }
                        },
                        onItemLongClick = this::onItemLongClick,
                    )
                }
                ArtifactType.PDF -> {
                    DocumentListItem(
                        memory,
                        listItemParams,
                        onItemClick = {
                            toggleSelectionOr(viewState, memory) {
                                // Passes the fragment's pid, which showPdf forwards to the viewer
                                // under "PID_KEY".
                                showPdf(memory, pid)
                            }
                        },
                        onItemLongClick = this::onItemLongClick,
                    )
                }
                ArtifactType.STORY -> {
                    StoryListItem(
                        memory,
                        listItemParams,
                        onItemClick = {
                            toggleSelectionOr(viewState, memory) {
                                showStory(memory)
                            }
                        },
                        onItemLongClick = this::onItemLongClick,
                    )
                }
                ArtifactType.AUDIO -> {
                    AudioListItem(
                        memory,
                        listItemParams,
                        onItemClick = {
                            toggleSelectionOr(viewState, memory) {
                                showAudio(memory)
                            }
                        },
                        onItemLongClick = this::onItemLongClick,
                    )
                }
                else -> null
            }
        }

        // The callback runs after the adapter has the new items, so checkEmptyState sees the
        // updated itemCount.
        adapter.updateAsync(groupies) {
            checkEmptyState(viewState.filter)
        }

        // Invalidation calls onPrepareActionMode again, so the title and item visibility follow
        // the new selected count.
        actionMode?.invalidate()

        // Show correct filter
        setFilterBarOpacities(viewState.filter)

        // Enable/disable selection mode
        forceSelectionMode(viewState.inSelectionMode)

        // Filter bar visibility is decided by the view model, not by this fragment.
        binding.memoriesHeaderFilterBar.root.isVisible = viewState.shouldShowFilterBar

        // Applied only when the adapter was empty before this state; later states keep the user's
        // current scroll position.
        if (initializing) {
            binding.personDetailMemoriesGridView.layoutManager?.onRestoreInstanceState(layoutState)
        }
    }

    /**
     * Returns true to consume the long press, so it does not also count as a click.
     */
    private fun onItemLongClick(memoryId: ArtifactId): Boolean {
        viewModel.toggleMemorySelection(memoryId)
        return true
    }

    /**
     * In selection mode toggles the memory through anyValidId; otherwise runs the supplied open
     * action.
     */
    private fun toggleSelectionOr(
        state: MemoriesAbstractListViewModel.ViewState,
        memory: Memory,
        function: () -> Unit,
    ) {
        if (state.inSelectionMode) {
            viewModel.toggleMemorySelection(memory.anyValidId)
        } else {
            function()
        }
    }

    /**
     * Drives the support action mode: create inflates the subclass menu, prepare sets visibility
     * and title, and destroy takes the view model out of selection mode.
     */
    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(
            mode: ActionMode,
            menu: Menu,
        ): Boolean {
            mode.menuInflater.inflate(getActionModeMenuId(), menu)
            // Stored here so forceSelectionMode's null check sees the mode and does not start a
            // second one.
            actionMode = mode
            return true
        }

        override fun onPrepareActionMode(
            mode: ActionMode,
            menu: Menu,
        ): Boolean {
            // Selected count comes from the view model, so the action bar matches selection state
            // after any update.
            val num = viewModel.selectedCount
            val hasItemsSelected = num > 0

            // Show/hide menu items depending on whether we have items selected
            for (i in 0 until menu.size()) {
                // With nothing selected every action item is hidden, leaving only the prompt
                // title.
                menu.getItem(i).isVisible = hasItemsSelected
            }

            actionMode?.title = if (hasItemsSelected) {
                // The count fills the format string, for example three selected items give the
                // selected-items title formatted with 3.
                String.format(getString(R.string.selected_items_title), num)
            } else {
                getString(R.string.select_items_title)
            }

            return true
        }

        override fun onActionItemClicked(
            mode: ActionMode,
            item: MenuItem,
        ): Boolean = actionItemClicked(item.itemId)

        // Runs for any close, including back or done; clearing the field and the view model's
        // selection mode keeps both in step with the grid.
        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            viewModel.setSelectionMode(false)
        }
    }

    /**
     * Subclasses handle their own action items; the returned Boolean is passed back to the action
     * mode as whether the click was handled.
     */
    protected abstract fun actionItemClicked(@IdRes menuItemId: Int): Boolean

    /**
     * Runs on every ViewState: starts the action mode only when none exists and posts
     * MultiSelectActionModeEvent each time with the requested mode.
     */
    private fun forceSelectionMode(newSelectionMode: Boolean) {
        if (newSelectionMode) {
            if (actionMode == null) {
                (activity as AppCompatActivity?)?.startSupportActionMode(actionModeCallback)
            }
            EventBus.getDefault().post(MultiSelectActionModeEvent(true))
        } else {
            // finish triggers onDestroyActionMode, which clears actionMode and calls
            // setSelectionMode(false) on the view model.
            actionMode?.finish()
            EventBus.getDefault().post(MultiSelectActionModeEvent(false))
        }
    }

    /**
     * The icon for the active filter is fully opaque, others are 0.4; with Filter.NONE or null all
     * four are dimmed.
     */
    private fun setFilterOpacity(currentFilter: Filter?, filter: Filter, view: ImageView) {
        view.alpha = if (currentFilter === filter) {
            1.0f
        } else {
            0.4f
        }
    }

    private fun setFilterBarOpacities(currentFilter: Filter?) {
        setFilterOpacity(currentFilter, Filter.PHOTO, binding.memoriesHeaderFilterBar.filterPhoto)
        setFilterOpacity(currentFilter, Filter.STORY, binding.memoriesHeaderFilterBar.filterStory)
        setFilterOpacity(currentFilter, Filter.DOCUMENT, binding.memoriesHeaderFilterBar.filterDoc)
        setFilterOpacity(currentFilter, Filter.AUDIO, binding.memoriesHeaderFilterBar.filterAudio)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        _binding?.let {
            // Saved only while a view exists; otherwise nothing is stored and layoutState stays
            // null on restore.
            outState.putParcelable(LAYOUT_STATE, it.personDetailMemoriesGridView.layoutManager?.onSaveInstanceState())
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        Analytics.tagObsolete("person memories")
    }

    /**
     * Computes the actual column width from the fragment width and the grid's span count,
     * then redraws the items.
     *
     * @param fragmentWidth width of the fragment so we can determine the column width
     */
    private fun widthObtained(fragmentWidth: Int) {
        // Falls back to one column without a staggered layout manager; for example a width of 1080
        // with 4 spans gives 270 per column.
        val columnsNumber = (binding.personDetailMemoriesGridView.layoutManager as StaggeredGridLayoutManager?)?.spanCount ?: 1
        actualColumnWidthPx = fragmentWidth / columnsNumber
        // Items built in later setViewState calls carry the new width; notifyDataSetChanged
        // rebinds the items currently shown.
        adapter.notifyDataSetChanged()
    }

    /**
     * Unknown ids map to Filter.NONE; the view model decides how a repeated tap on the same filter
     * toggles it.
     */
    override fun onClick(view: View) {
        val filter = when (view.id) {
            R.id.filter_photo -> Filter.PHOTO
            R.id.filter_story -> Filter.STORY
            R.id.filter_doc -> Filter.DOCUMENT
            R.id.filter_audio -> Filter.AUDIO
            else -> Filter.NONE
        }
        viewModel.toggleFilter(filter)
    }

    /**
     * Index comes from the floating button or FabClickedEvent: 0 photo, 1 audio, 2 story, 3
     * document; other values and clicks inside the DoubleClickGuard interval are ignored.
     */
    override fun onClick(index: Int) {
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) {
            return
        }
        when (index) {
            0 -> handleAddPhotoClick()
            1 -> handleAddAudioClick()
            2 -> handleAddStoryClick()
            3 -> handleAddDocumentClick()
            else -> {}
        }
    }

    /**
     * Each add handler checks the submitter agreement with its own request code; onActivityResult
     * handles that code with RESULT_OK by storing acceptance and starting the same action. Returns
     * null when detached.
     */
    fun handleAddPhotoClick(): Unit? = activity?.let { currentActivity ->
        if (AgreementActivity.checkSubmitterAgreementAccepted(currentActivity, this@MemoriesAbstractListFragment, 1002)) {
            startActivityForResult(
                SelectPhotoActivity.getIntent(
                    currentActivity,
                    pid,
                    RequestCodeConstants.ADD_PHOTO_AS_PHOTO,
                    returnPhotoToRequester = false,
                    includeMyMemories = true,
                    allowMultipleUpload = true,
                    actionButton = PhotoChooserActivity.ActionButton.UPLOAD,
                ),
                RequestCodeConstants.ADD_PHOTO_AS_PHOTO,
            )
        }
    }

    /**
     * The recorder class comes from the shared object factory, and startActivityWithPersonsPid
     * starts nothing when pid is blank.
     */
    fun handleAddAudioClick(): Unit? = activity?.let { currentActivity ->
        if (AgreementActivity.checkSubmitterAgreementAccepted(
                currentActivity,
                this@MemoriesAbstractListFragment,
                1014,
            )
        ) {
            startActivityWithPersonsPid(AppConfig.getFsSharedObjectFactory().getAudioRecorderActivityClass<AudioRecorderActivity>())
        }
    }

    /**
     * Also requires the fragment to be added and pid not blank; pid is checked again with
     * takeIfNotBlank because a var property cannot be smart-cast.
     */
    fun handleAddStoryClick(): Unit? = activity?.let { currentActivity ->
        if (AgreementActivity.checkSubmitterAgreementAccepted(currentActivity, this@MemoriesAbstractListFragment, 1016) &&
            isAdded &&
            !pid.isNullOrBlank()
        ) {
            pid?.takeIfNotBlank()?.let {
                startActivity(createNewStoryIntent(currentActivity, it))
            }
        }
    }

    /**
     * Same picker as the photo path but with the document request code and only one upload
     * allowed.
     */
    fun handleAddDocumentClick(): Unit? = activity?.let { currentActivity ->
        if (AgreementActivity.checkSubmitterAgreementAccepted(currentActivity, this@MemoriesAbstractListFragment, 1018)) {
            startActivityForResult(
                SelectPhotoActivity.getIntent(
                    currentActivity,
                    pid,
                    RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT,
                    returnPhotoToRequester = false,
                    includeMyMemories = true,
                    allowMultipleUpload = false,
                    actionButton = PhotoChooserActivity.ActionButton.UPLOAD,
                ),
                RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT,
            )
        }
    }

    /**
     * Starts a new activity with the personas current pid.
     *
     * @param activityClass class to start it
     */
    private fun startActivityWithPersonsPid(activityClass: Class<*>) {
        // Starts nothing without an activity or a non-blank pid; the pid travels under "PID_KEY".
        if (activity != null && !pid.isNullOrBlank()) {
            val intent = Intent(activity, activityClass)
            intent.putExtra("PID_KEY", pid)
            startActivity(intent)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are ignored when detached or when the result code is not RESULT_OK.
        val context = context ?: return
        if (resultCode != Activity.RESULT_OK) return

        val settingsManager: SettingsManagerBase = AppConfig.getFsSharedObjectFactory().getSettingsManager(context)
        when (requestCode) {
            // Request codes here match those passed to checkSubmitterAgreementAccepted in the add
            // handlers, so each one resumes the action the user started.
            1002 -> {
                settingsManager.setSubmitterAgreementAccepted(true)
                startActivityForResult(
                    SelectPhotoActivity.getIntent(
                        context,
                        pid,
                        RequestCodeConstants.ADD_PHOTO_AS_PHOTO,
                        returnPhotoToRequester = false,
                        includeMyMemories = true,
                        allowMultipleUpload = false,
                        actionButton = PhotoChooserActivity.ActionButton.UPLOAD,
                    ),
                    RequestCodeConstants.ADD_PHOTO_AS_PHOTO,
                )
            }
            // Story creation still needs a non-blank pid; otherwise acceptance is stored and
            // nothing starts.
            1016 -> {
                settingsManager.setSubmitterAgreementAccepted(true)
                pid?.takeIfNotBlank()?.let {
                    startActivity(createNewStoryIntent(context, it))
                }
            }
            // Starts the recorder through the pid check in startActivityWithPersonsPid.
            1014 -> {
                settingsManager.setSubmitterAgreementAccepted(true)
                startActivityWithPersonsPid(AudioRecorderActivity::class.java)
            }
            // Resumes the document path with the same picker options as handleAddDocumentClick.
            1018 -> {
                settingsManager.setSubmitterAgreementAccepted(true)
                startActivityForResult(
                    SelectPhotoActivity.getIntent(
                        context,
                        pid,
                        RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT,
                        returnPhotoToRequester = false,
                        includeMyMemories = true,
                        allowMultipleUpload = false,
                        actionButton = PhotoChooserActivity.ActionButton.UPLOAD,
                    ),
                    RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT,
                )
            }
        }
    }

    // SUBSCRIBERS

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: FabClickedEvent) {
        // Several fragments may be registered at once; only a resumed one reacts.
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            return
        }
        // Reacts only when the event's task id matches this activity's task and its pid matches
        // this fragment's pid, ignoring case; a detached fragment compares against -1, and a null
        // pid never matches.
        if (e.taskId == (activity?.taskId ?: -1) && e.pid.equals(pid, ignoreCase = true)) {
            onClick(e.index)
        }
    }

    /**
     * Only leaves selection mode in the view model; the resulting ViewState then finishes the
     * action mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ClearMemorySelectionEvent) {
        viewModel.setSelectionMode(false)
    }

    /**
     * Tells the VM to refresh the data.
     */
    @CallSuper
    protected fun fetchAndShowDataForPerson() {
        // Skipped while not attached, since refresh callers such as the swipe listener may fire
        // late.
        if (!isAdded) {
            return
        }
        // Expires cached data, unlike the delete path, which reloads with false.
        viewModel.refresh(expire = true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocalDeleteThreadEvent) {
        // Posted by DeleteConfirmDialog's Yes button; every registered instance of this fragment
        // deletes its view model's selected items, non-permanently, and the result arrives through
        // deleteItemsCompleteEvent.
        viewModel.deleteSelectedItems(isPermanent = false)
    }

    protected open fun showPhoto(
        filter: Filter,
        photo: Memory?,
        singlePhotoMode: Boolean,
    ) {
        // Without a context the viewer cannot start, so the tap is ignored.
        val context = context ?: return
        // create a tag for the source of the images in the viewer
        val galleryName = if (AppConfig.getSimpleAppName() == "FS-Android-Tree") {
            pid
        } else {
            "MY_UPLOADS_KEY"
        }
        launchPhotoViewerActivity(
            context,
            fragment = this@MemoriesAbstractListFragment,
            photoMemory = photo,
            singlePhotoMode = singlePhotoMode,
            hideDeleteAction = false,
            filter = filter,
            photoListKey = galleryName,
            requestCode = RequestCodeConstants.PHOTO_VIEW_ACTIVITY_FOR_PHOTO,
            albumId = 0L,
            archive = false,
        )
    }

    protected open fun showStory(story: Memory) {
        val context = getContext() ?: return
        // Offline, the story opens only if it has a URL and is local-only or its content is
        // cached; otherwise a dialog explains it cannot be downloaded. Online it always opens.
        if (!connectedToNetwork && (story.url.isNullOrBlank() || !story.isLocalOnly && !ArtifactRepository.getInstance(context).isArtifactContentInCacheJava(ArtifactAdapter.toEntity(story)))) {
            AlertDialog.Builder(context).run {
                setTitle(R.string.unable_to_download_story)
                setMessage(R.string.connect_to_view_story)
                setPositiveButton(R.string.ok, null)
                create()
            }.show()
            return
        }
        Analytics.tag(context, "story: view")
        // anyValidId is forced non-null, so this throws for a story with no id.
        val intent = createViewStoryIntent(context, story.anyValidId!!)
        // Assigns the flags, replacing any set by createViewStoryIntent, so an existing story
        // viewer above in the task is cleared.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(intent)
    }

    protected open fun showPdf(
        pdf: Memory,
        pid: String?,
    ) {
        // Same offline rule as showStory, using requireContext for the cache lookup and the
        // nullable context for the dialog.
        if (!connectedToNetwork && (pdf.url.isNullOrBlank() || !pdf.isLocalOnly && !ArtifactRepository.getInstance(requireContext()).isArtifactContentInCacheJava(ArtifactAdapter.toEntity(pdf)))) {
            AlertDialog.Builder(context).run {
                setTitle(R.string.unable_to_download_document)
                setMessage(R.string.connect_to_view_document)
                setPositiveButton(R.string.ok, null)
                create()
            }.show()
            return
        }
        Analytics.tagObsolete("pdf: view")
        startActivity(
            Intent(context, PdfViewerActivity::class.java)
                .putExtra("MEMORY_KEY", pdf as Parcelable)
                .putExtra("THUMBNAIL_WIDTH_KEY", actualColumnWidthPx)
                .putExtra("PID_KEY", pid),
        )
    }

    /**
     * Local-only audio is refused with a toast before any network check, because it cannot be
     * played until synced.
     */
    protected open fun showAudio(audio: Memory) {
        if (audio.isLocalOnly) {
            showLongToast(R.string.cannot_play_unsynced_audio)
        } else {
            val context = context
            // With no context the dialog is skipped and the code goes on to start the player with
            // requireContext.
            if (context != null && !connectedToNetwork && (audio.url.isNullOrBlank() || !audio.isLocalOnly && !ArtifactRepository.getInstance(context).isArtifactContentInCacheJava(ArtifactAdapter.toEntity(audio))
                )
            ) {
                AlertDialog.Builder(activity).run {
                    setTitle(R.string.unable_to_download_audio)
                    setMessage(R.string.connect_to_view_audio)
                    setPositiveButton(R.string.ok, null)
                    create()
                }.show()
                return
            }
            // serverId is forced non-null, so this throws if the audio has no server id.
            startActivity(createAudioViewActivityIntent(requireContext(), audio.serverId!!, pid))
        }
    }

    /**
     * Posted from outside; index follows the onClick(Int) mapping, and pid and taskId select which
     * fragment reacts.
     */
    class FabClickedEvent(val index: Int, val pid: String, val taskId: Int)

    /**
     * Posted from elsewhere to make registered fragments leave selection mode.
     */
    class ClearMemorySelectionEvent

    /**
     * Yes does not delete directly; it posts LocalDeleteThreadEvent for the registered fragments
     * to handle.
     */
    class DeleteConfirmDialog : AbstractConfirmDialog() {
        override fun getMessageString(): String? = null

        override fun getMessageResourceId(): Int = R.string.delete_memories_confirmation_text

        override fun getTitleResourceId(): Int = R.string.delete_memories_confirmation_title

        override val positiveResourceId: Int = R.string.delete

        override val negativeResourceId: Int = R.string.cancel

        override fun handleYesClicked() {
            EventBus.getDefault().post(LocalDeleteThreadEvent())
        }

        override fun handleNoClicked() {
            dismiss()
        }
    }

    /**
     * Carries no data; receiving it is the signal to delete the current selection.
     */
    class LocalDeleteThreadEvent

    /**
     * NONE means no type filter: all icons dimmed and the subclass's instruction text shown when
     * the list is empty.
     */
    enum class Filter {
        NONE, PHOTO, STORY, DOCUMENT, AUDIO
    }

    companion object {
        private val LOG_TAG = "FS Android - ${MemoriesAbstractListFragment::class.java}"
        /**
         * Bundle key shared by onSaveInstanceState and onViewCreated for the grid's layout state.
         */
        private const val LAYOUT_STATE = "layout_state"
        private const val MIN_GRID_COLUMN_SIZE = 225 // minimum column size for the grid layout
        private const val MIN_NUM_COLUMNS = 2 // min number of columns to show in grid view
        const val DELETE_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"
    }
}
