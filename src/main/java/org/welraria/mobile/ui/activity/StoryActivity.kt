/*
 * Hosts one story screen. A single container holds the story view, its editor, event details,
 * comments, topic tags or the report-abuse form, swapped by fragment transactions and found again
 * by tag. StoryActivityViewModel supplies the story through uiStateLiveData and keeps the mode
 * flags and artifact id in saved state. The show* methods set those flags so back handling, saving
 * and the state observer know which view is up. Saves go through the view model and return on
 * storyUpdatedEvent, which brings back the story view. A collapsing app bar shows up to three
 * featured photos and a "+ n" tile, each opening the photo viewer.
 */
package org.welraria.mobile.ui.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import org.welraria.mobile.artifact.sortByFeatured
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.data.StoryActivityViewModel
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showShortToast
import org.welraria.mobile.manager.ISettingsManager
import org.welraria.mobile.memories.ui.dialog.DiscardEventDetailsChangesDialog
import org.welraria.mobile.memories.ui.dialog.DiscardMemoryChangesDialog
import org.welraria.mobile.memories.ui.dialog.MemoryDeleteConfirmDialog
import org.welraria.mobile.memories.ui.fragment.CommentsFragment
import org.welraria.mobile.memories.ui.fragment.EventDetailsFragment
import org.welraria.mobile.memories.ui.fragment.EventDetailsSavedEvent
import org.welraria.mobile.memories.ui.fragment.TopicTagsFragment
import org.welraria.mobile.memories.ui.fragment.createCommentsInstance
import org.welraria.mobile.memories.ui.fragment.createEventDetailsInstance
import org.welraria.mobile.memories.ui.fragment.createTopicTagsInstance
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityStoryBinding
import org.welraria.mobile.ui.fragment.ReportAbuseFragment
import org.welraria.mobile.ui.fragment.StoryEditFragment
import org.welraria.mobile.ui.fragment.StoryFragment
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.loadPhotoMemory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.content.Context
import org.welraria.data.persistence.artifact.ArtifactId

/**
 * Displays Story
 */
class StoryActivity : InteractionActionBarActivity(), View.OnClickListener {
    /**
     * Each of these getters looks its fragment up by tag on every call, so it reflects what the
     * container holds now and is null once that fragment has been replaced.
     */
    private val storyFragmentFromManager: StoryFragment?
        get() = supportFragmentManager.findFragmentByTag("STORY_FRAGMENT_TAG") as? StoryFragment

    private val storyEditFragmentFromManager: StoryEditFragment?
        get() = supportFragmentManager.findFragmentByTag("STORY_EDIT_FRAGMENT_TAG") as? StoryEditFragment

    private val eventDetailsFragmentFromManager: EventDetailsFragment?
        get() = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_EVENT_DETAILS") as? EventDetailsFragment

    private val commentsFragmentFromManager: CommentsFragment?
        get() = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_COMMENTS") as? CommentsFragment

    private val topicTagsFragmentFromManager: TopicTagsFragment?
        get() = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_TOPIC_TAGS") as? TopicTagsFragment

    private val viewModel: StoryActivityViewModel by viewModels()

    private lateinit var binding: ActivityStoryBinding

    /**
     * Set up once in initPaint and reused for each scrim, where only the text size changes.
     */
    private val paint = Paint()
    private val textBounds = Rect()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        binding = ActivityStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val discoveryJSON = intent.getStringExtra("discovery: notification selected")
        // Analytics is tagged only on first creation, not after recreation, and only for a
        // non-blank extra.
        if (!discoveryJSON.isNullOrBlank() && savedInstanceState == null) {
            Analytics.tagObsolete(
                "discovery: notification selected",
                "type",
                discoveryJSON
            )
        }
        setSupportActionBar(binding.toolbar)
        configSubNavActionBar("")
        // A transparent expanded title keeps the title invisible while the bar is expanded.
        binding.toolbarLayout.setExpandedTitleColor(ContextCompat.getColor(this, android.R.color.transparent))

        initPaint()
        observeLiveData()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun initPaint() {
        paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        paint.textAlign = Paint.Align.CENTER
        paint.color = ScreenUtil.lookupThemeColor(this, R.attr.white50)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // While the report-abuse form is in the container, the superclass's menu preparation is
        // skipped and true keeps the menu shown.
        return if (supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_REPORT_ABUSE") != null) {
            true
        } else {
            super.onPrepareOptionsMenu(menu)
        }
    }

    private fun adjustAppBarHeight() {
        val displayMetrics = resources.displayMetrics
        // The bar takes 40% of the screen height; for example, 2000 px gives 800.
        val height = APP_BAR_SCREEN_HEIGHT_PERCENTAGE * displayMetrics.heightPixels
        val lp = binding.appBar.layoutParams as CoordinatorLayout.LayoutParams
        lp.height = height.toInt()
    }

    private fun observeLiveData() {
        viewModel.uiStateLiveData.observe(this) {
            if (it == null) return@observe

            // do not replace the story view while a sub view is shown
            val isInSubMenu = it.modeState.inEventDetails || it.modeState.inComments || it.modeState.inTopicTags
            if (!isInSubMenu) {
                // Local-only stories open straight into the editor, unless shown after a save. Otherwise
                // a StoryFragment is added only when neither story fragment is present, so a redelivered
                // state does not replace the current screen. A non-local story must carry a serverId here.
                if (it.story.isLocalOnly && storyEditFragmentFromManager == null && storyFragmentFromManager == null) {
                    showEditFragment()
                }
                // Update memory
                else {
                    if (storyFragmentFromManager == null && storyEditFragmentFromManager == null) {
                        supportFragmentManager.beginTransaction().replace(
                            binding.storyScrollContainer.id,
                            StoryFragment.createInstance(it.story.serverId!!), "STORY_FRAGMENT_TAG"
                        ).commit()
                    }
                }
            }
        }
        observeEvents()
    }

    private fun observeEvents() {
        viewModel.storyUpdatedEvent.observe(this) {
            // A null payload means the save failed: an error dialog is shown and nothing else
            // changes.
            if (it == null) {
                Log.e(LOG_TAG, "Unable to save story")
                val builder = AlertDialog.Builder(this)
                    .setMessage(getString(R.string.unable_to_save_story))
                    .setTitle(getString(R.string.error_dialog_title))
                    .setNeutralButton(R.string.ok, null)
                builder.create().show()
                return@observe
            }

            val settingsManager =
                AppConfig.getFsSharedObjectFactory().getSettingsManager(this) as ISettingsManager
            // Any successful save marks the write-story task complete in settings.
            settingsManager.setWriteStoryTaskComplete(true)
            showShortToast(this, R.string.event_saved_successfully_toast)
            // A new story is followed by the id it was saved under, so Edit opens it again.
            viewModel.artifactIdSS.setIfStateIsNull(it.anyValidId)

            // With a StoryFragment present, the back stack is popped. Otherwise the editor, or
            // whatever else is in the container, is replaced by a StoryFragment for the saved id;
            // both inner branches perform that same replace.
            if (storyFragmentFromManager != null) {
                // when story already open, pop back on success
                supportFragmentManager.popBackStack()
            } else {
                if (storyEditFragmentFromManager != null) {
                    supportFragmentManager.beginTransaction().replace(
                        binding.storyScrollContainer.id,
                        StoryFragment.createInstance(it.anyValidId!!), "STORY_FRAGMENT_TAG"
                    ).commit()
                } else {
                    supportFragmentManager.beginTransaction().replace(
                        binding.storyScrollContainer.id,
                        StoryFragment.createInstance(it.anyValidId!!), "STORY_FRAGMENT_TAG"
                    ).commit()
                }
            }
        }
    }

    /**
     * sortByFeatured orders the photos using featuredIconApid, and that order picks which photos
     * fill the tiles. An empty list collapses the bar, clears the main image and gives the toolbar
     * the theme background. Otherwise the tiles are laid out for one, two, or three or more
     * photos.
     */
    fun handlePhotos(photoMemories: List<Memory>, featuredIconApid: String?) {
        val photos: List<Memory>

        val nullIfNotFeatured = photoMemories.sortByFeatured(featuredIconApid)
        photos = nullIfNotFeatured

        if (photoMemories.isEmpty()) {
            // Photos must not be available. Clear out stale images.
            binding.appBar.setExpanded(false)
            binding.image.setImageBitmap(null)
            val backgroundColor = ScreenUtil.lookupThemeColor(this, R.attr.fsBackground)
            binding.toolbar.setBackgroundColor(backgroundColor)
        } else {
            binding.appBar.setExpanded(true)
            adjustAppBarHeight()
            binding.storyConstraintLayout.setBackgroundResource(R.color.white)

            binding.image.setOnClickListener(this)
            binding.imageSecond.setOnClickListener(this)
            binding.imageThird.setOnClickListener(this)
            binding.imagePlus.setOnClickListener(this)

            // The second tile shows for 2 or more photos, the third for 3 or more, and the plus
            // tile only beyond 3.
            binding.imageSecond.isVisible = photos.size == 2 || photos.size >= 3
            binding.imageThird.isVisible = photos.size >= 3
            binding.imagePlus.isVisible = photos.size > 3

            // One photo stretches the main image to the parent's right edge. Two split at
            // guideline_50 with 4 margins. Three or more give the main image the left of
            // guideline_75 and stack the second tile above the third and plus tiles at
            // guideline_h_50.
            if (photos.size == 1) {
                val set = ConstraintSet()
                set.clone(binding.storyConstraintLayout)
                set.connect(R.id.image, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, 0)
                set.applyTo(binding.storyConstraintLayout)
            } else if (photos.size == 2) {
                val set = ConstraintSet()
                set.clone(binding.storyConstraintLayout)
                set.connect(R.id.image, ConstraintSet.RIGHT, R.id.guideline_50, ConstraintSet.LEFT, 4)
                set.connect(R.id.image_second, ConstraintSet.LEFT, R.id.guideline_50, ConstraintSet.RIGHT, 4)
                set.connect(R.id.image_second, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                set.applyTo(binding.storyConstraintLayout)
            } else if (photos.size >= 3) {
                val set = ConstraintSet()
                set.clone(binding.storyConstraintLayout)
                set.connect(R.id.image, ConstraintSet.RIGHT, R.id.guideline_75, ConstraintSet.LEFT, 4)
                set.connect(R.id.image_second, ConstraintSet.LEFT, R.id.guideline_75, ConstraintSet.RIGHT, 4)
                set.connect(R.id.image_third, ConstraintSet.LEFT, R.id.guideline_75, ConstraintSet.RIGHT, 4)
                set.connect(R.id.image_plus, ConstraintSet.LEFT, R.id.guideline_75, ConstraintSet.RIGHT, 4)
                set.connect(R.id.image_second, ConstraintSet.BOTTOM, R.id.guideline_h_50, ConstraintSet.TOP, 4)
                set.connect(R.id.image_third, ConstraintSet.TOP, R.id.guideline_h_50, ConstraintSet.BOTTOM, 4)
                set.connect(R.id.image_plus, ConstraintSet.TOP, R.id.guideline_h_50, ConstraintSet.BOTTOM, 4)
                set.applyTo(binding.storyConstraintLayout)

                // Only more than 3 photos get the "+ n" text, painted once the plus tile has a
                // size.
                if (photos.size > 3) {
                    paintScrimAfterLayout(photos)
                }
            }
        }

        val request = GlideApp.with(this)
        // Slots past the end of the list pass null to loadPhotoMemory; each tile is sized by its
        // width as measured at this moment.
        request.loadPhotoMemory(photos.firstOrNull(), binding.image, binding.image.measuredWidth)
        request.loadPhotoMemory(photos.getOrNull(1), binding.imageSecond, binding.imageSecond.measuredWidth)
        request.loadPhotoMemory(photos.getOrNull(2), binding.imageThird, binding.imageThird.measuredWidth)
    }

    /**
     * So the scrim height and width are available
     */
    private fun paintScrimAfterLayout(photos: List<Memory>) {
        // The listener removes itself on the first layout with a non-zero size, so each call
        // paints once; for example, 5 photos paint "+ 3".
        binding.imagePlus.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (binding.imagePlus.width > 0 && binding.imagePlus.height > 0) {
                    binding.imagePlus.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    paintImagePlusScrim(photos.size - 2)
                }
            }
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Taps inside the guard's minimum interval are swallowed for every item, home included.
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) {
            return true
        }
        when (item.itemId) {
            android.R.id.home -> {
                return onActionHome()
            }
            R.id.action_tag -> {
                return startTagListActivity()
            }
            R.id.action_edit_story -> {
                return onActionEdit()
            }
            R.id.menu_item_save -> {
                return onActionSave(item)
            }
            R.id.action_delete_story -> {
                return onActionDelete()
            }
            // These four actions fall through to the superclass after acting.
            R.id.action_event_details -> {
                showEventDetails(true)
            }
            R.id.action_comments -> {
                showComments(true)
            }
            R.id.action_topic_tags -> {
                showTopicTags(true)
            }
            R.id.action_report_abuse -> {
                onReportAbuse()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onActionHome(): Boolean {
        // Only unsaved Event Details edits ask for confirmation; otherwise home finishes the
        // activity outright, without popping any fragment.
        val eventDetailsFragment =
            supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_EVENT_DETAILS") as EventDetailsFragment?
        if (viewModel.eventDetailsModeSS.value == true && eventDetailsFragment != null &&
            eventDetailsFragment.isSaveEnabled()
        ) {
            // User hit the back arrow when in Event Details mode, with some kind of change to the data.
            val diag = DiscardEventDetailsChangesDialog()
            diag.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
        } else {
            ScreenUtil.dismissKeyboard(this)
            finish()
        }
        return true
    }

    private fun onActionEdit(): Boolean {
        // A local-only story can be edited offline; any other story needs a network, checked with
        // a warning.
        if (viewModel.uiStateLiveData.value?.story?.isLocalOnly == true || connectedToNetworkWithWarning(this)) {
            showEditFragment()
        }
        return true
    }

    private fun showEditFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // With a saved artifact id the editor opens that story; without one it starts a new story
        // for viewModel.pid.
        val artifactId = viewModel.artifactIdSS.value
        val fragment =
            artifactId?.let { StoryEditFragment.createEditStoryInstance(viewModel.pid, it) }
                ?: StoryEditFragment.createNewStoryInstance(viewModel.pid)
        transaction.replace(binding.storyScrollContainer.id, fragment, "STORY_EDIT_FRAGMENT_TAG")
        transaction.commit()
    }


    private fun onActionSave(item: MenuItem): Boolean {
        // In event details mode, Save is forwarded to the EventDetailsFragment's own menu
        // handling.
        if (viewModel.eventDetailsModeSS.value == true) {
            val eventDetailsFragment =
                supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_EVENT_DETAILS") as EventDetailsFragment?
            eventDetailsFragment?.onOptionsItemSelected(item)
        } else {
            save()
        }
        return true
    }

    private fun onActionDelete(): Boolean {
        // Uses the same offline rule as edit. The delete itself runs in performDelete once
        // DeleteConfirmDialog is confirmed.
        if (viewModel.uiStateLiveData.value?.story?.isLocalOnly == true || connectedToNetworkWithWarning(this)) {
            val diag = DeleteConfirmDialog()
            diag.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
        }
        return true
    }

    private fun save() {
        Log.d(LOG_TAG, "save story")
        ScreenUtil.dismissKeyboard(this)
        val storyEditFragment = storyEditFragmentFromManager
        // When the editor returns a story, the view model saves it and the outcome arrives on
        // storyUpdatedEvent. Without one, save behaves like back.
        storyEditFragment?.storyToSave?.let {
            viewModel.updateStory(it, viewModel.pid, viewModel.albumId)
            return
        }
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Back closes the innermost mode first: topic tags, then comments, then event details
        // (asking when edits are unsaved), then a dirty editor asks before leaving. A mode counts
        // only when both its fragment and its saved-state flag are present.
        if (topicTagsFragmentFromManager != null && viewModel.topicTagsModeSS.value == true) {
            showTopicTags(false)
        } else if (commentsFragmentFromManager != null && viewModel.commentsModeSS.value == true) {
            showComments(false)
        } else if (eventDetailsFragmentFromManager != null && viewModel.eventDetailsModeSS.value == true) {
            val eventDetailsFragment = eventDetailsFragmentFromManager
            if (eventDetailsFragment != null && eventDetailsFragment.isSaveEnabled()) {
                // User hit the back button when in Event Details mode, with some kind of change to the data.
                val diag = DiscardEventDetailsChangesDialog()
                diag.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
            } else {
                showEventDetails(false)
            }
        } else {
            val storyEditFragment = storyEditFragmentFromManager
            if (storyEditFragment != null && storyEditFragment.isDirty) {
                // User hit the back button with some kind of change to the data.
                val diag = DiscardMemoryChangesDialog()
                diag.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
            } else {
                ScreenUtil.dismissKeyboard(this)
                // The superclass pops a back-stack entry, such as the report-abuse form, before it
                // finishes the activity.
                super.onBackPressed()
            }
        }
    }

    private fun startTagListActivity(): Boolean {
        val uiState = viewModel.uiStateLiveData.value
        // Passes the current story, or null if none has loaded.
        startActivity(TagListActivity.createIntent(this, uiState?.story))
        return true
    }

    // ----------------------------------------------------------------------------------------------
    // switch between event details view and story view
    // ----------------------------------------------------------------------------------------------
    private fun showEventDetails(show: Boolean) {
        // Does nothing before a story arrives or for a local-only story; opening also requires a
        // network.
        val story = viewModel.uiStateLiveData.value?.story ?: return
        if (story.isLocalOnly) {
            // local only memories do not have event details yet
            return
        }

        if (show) {
            if (!connectedToNetworkWithWarning(this)) {
                return
            }
            Analytics.tagObsolete("Memories: View Details")
        }

        val (fragment, tag) =
            if (show) {
                createEventDetailsInstance(story) to "TAG_FRAGMENT_EVENT_DETAILS"
            } else {
                // Closing always builds a fresh StoryFragment from serverId rather than restoring
                // the previous one.
                StoryFragment.createInstance(story.serverId!!) to "STORY_FRAGMENT_TAG"
            }

        supportFragmentManager
            .beginTransaction()
            .replace(binding.storyScrollContainer.id, fragment, tag)
            .setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)
            .commit()
        // onBackPressed, onActionSave and onActionHome check this saved-state flag.
        setEventDetailsMode(show)
    }

    private fun setEventDetailsMode(eventDetailsMode: Boolean) {
        viewModel.eventDetailsModeSS.value = eventDetailsMode
        ScreenUtil.dismissKeyboard(this)
        invalidateOptionsMenu()
    }

    /**
     * Works like showEventDetails but without the network check, and it also collapses the app bar
     * while the panel is open.
     */
    private fun showTopicTags(show: Boolean) {
        val story = viewModel.uiStateLiveData.value?.story ?: return
        if (story.isLocalOnly) {
            // local only memories do not have topic tags yet
            return
        }

        if (show) {
            Analytics.tagObsolete("topic tags: view")
        }

        val (fragment, tag) =
            if (show) {
                createTopicTagsInstance(story) to "TAG_FRAGMENT_TOPIC_TAGS"
            } else {
                StoryFragment.createInstance(story.serverId!!) to "STORY_FRAGMENT_TAG"
            }

        binding.appBar.setExpanded(!show) // collapse the appbar when viewing topic tags
        supportFragmentManager
            .beginTransaction()
            .replace(binding.storyScrollContainer.id, fragment, tag)
            .setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)
            .commit()
        setTopicTagsMode(show)
    }

    private fun setTopicTagsMode(topicTagsMode: Boolean) {
        viewModel.topicTagsModeSS.value = topicTagsMode
        ScreenUtil.dismissKeyboard(this)
        invalidateOptionsMenu()
    }

    /**
     * Same flow as showTopicTags, with its own mode flag and analytics tag.
     */
    private fun showComments(show: Boolean) {
        val story = viewModel.uiStateLiveData.value?.story ?: return
        if (story.isLocalOnly) {
            // local only memories do not have comments yet
            return
        }

        if (show) {
            Analytics.tag(this, "memories: comment view")
        }

        val (fragment, tag) =
            if (show) {
                createCommentsInstance(story) to "TAG_FRAGMENT_COMMENTS"
            } else {
                StoryFragment.createInstance(story.serverId!!) to "STORY_FRAGMENT_TAG"
            }

        binding.appBar.setExpanded(!show) // collapse the appbar when viewing comments
        supportFragmentManager
            .beginTransaction()
            .replace(binding.storyScrollContainer.id, fragment, tag)
            .setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)
            .commit()
        setCommentsMode(show)
    }

    private fun setCommentsMode(commentsMode: Boolean) {
        viewModel.commentsModeSS.value = commentsMode
        ScreenUtil.dismissKeyboard(this)
        invalidateOptionsMenu()
    }

    /**
     * Unlike the other sub-views, the form is added to the back stack and sets no mode flag, so
     * back pops it and restores the previous fragment.
     */
    private fun onReportAbuse() {
        val story = viewModel.uiStateLiveData.value?.story ?: return
        if (story.isLocalOnly) {
            return
        }
        val tag = "TAG_FRAGMENT_REPORT_ABUSE"
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.slideinup,
                R.anim.slideoutdown,
                R.anim.slideinup,
                R.anim.slideoutdown
            )
            .replace(binding.storyScrollContainer.id, ReportAbuseFragment.createInstance(story), tag)
            .addToBackStack(null)
            .commit()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: DiscardMemoryChangesDialog.DiscardEventDetailsChangesEvent?) {
        // Event Details changes were discarded, so return from Event Details fragment to Story fragment
        showEventDetails(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: EventDetailsSavedEvent?) {
        // Save was pressed in the Event Details fragment, so return to Story fragment
        ScreenUtil.dismissKeyboard(this)
        showEventDetails(false)
    }

    override fun onClick(view: View) {
        // Photos come from whichever story fragment is showing; with neither present, taps do
        // nothing.
        val photos = storyFragmentFromManager?.featuredPhotos ?: storyEditFragmentFromManager?.featuredPhotos
        if (photos == null) { return }

        val startingIndex: Int = when(view.id) {
            R.id.image -> 0
            R.id.image_second -> 1
            // The plus tile opens the viewer at index 2, the same as the third tile.
            R.id.image_third, R.id.image_plus -> 2
            else -> { return }
        }
        launchPhotoViewerActivity(photos, startingIndex)
    }

    private fun launchPhotoViewerActivity(photos: List<Memory>, startingIndex: Int) {
        // The viewer gets the whole list with delete hidden and is reordered to the front if
        // already running. Its result returns under PHOTO_VIEW_ACTIVITY_FOR_STORY.
        launchPhotoViewerActivityWithList(
            this,
            photos.getOrNull(startingIndex),
            photos,
            true,
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT,
            RequestCodeConstants.PHOTO_VIEW_ACTIVITY_FOR_STORY
        )
    }

    /**
     * Draws centred "+ n" text in white50 onto a transparent bitmap the size of the tile and sets
     * it as the tile's image.
     */
    private fun paintImagePlusScrim(extraImageCount: Int) {
        val width = binding.imagePlus.width
        val height = binding.imagePlus.height
        val scrim = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(scrim)
        val rect = RectF(0f, 0f, binding.imagePlus.width.toFloat(), binding.imagePlus.height.toFloat())
        val height1 = if (rect.width() < rect.height()) rect.width() else rect.height()

        // The text size is a quarter of the tile's shorter side; for example, 200 by 300 gives 50.
        paint.textSize = 0.25f * height1
        val plusX = "+ $extraImageCount"
        paint.getTextBounds(plusX, 0, plusX.length, textBounds)
        val xPos = (rect.left + rect.right) / 2
        // With ascent negative, this centres the text vertically. For example, height 300, text
        // height 36 and ascent -46 give a baseline at (300 - 36 + 46) / 2 = 155.
        val yMath = rect.height() - textBounds.height() - paint.ascent()
        val yPos = (yMath / 2 + rect.top)

        canvas.drawText(plusX, xPos, yPos, paint)
        binding.imagePlus.setImageBitmap(scrim)
    }

    private fun performDelete() {
        ScreenUtil.dismissKeyboard(this)
        // Finishes right after asking the view model to delete, without waiting for its result.
        viewModel.deleteStory()
        finish()
    }

    class DeleteConfirmDialog : MemoryDeleteConfirmDialog() {
        override fun handleYesClicked() {
            // Acts only when hosted by a StoryActivity.
            val activity = activity as? StoryActivity
            activity?.performDelete()
        }
    }

    companion object {
        private val LOG_TAG = "FS Android - ${StoryActivity::class.simpleName}"
        private const val APP_BAR_SCREEN_HEIGHT_PERCENTAGE = 0.4f
        /**
         * Shared by the delete dialog and both discard dialogs.
         */
        private const val DELETE_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"
    }
}

/**
 * Only this builder sets ARTIFACT_ID_KEY; the new-story builders send just the PID and, for an
 * album, ALBUM_ID_KEY.
 */
fun createViewStoryIntent(context: Context, artifactId: ArtifactId, pid: String? = null): Intent {
    return Intent(context, StoryActivity::class.java)
        .putExtra("ARTIFACT_ID_KEY", artifactId)
        .putExtra("PID_KEY", pid)
}

fun createNewStoryIntent(context: Context, pid: String): Intent {
    return Intent(context, StoryActivity::class.java)
        .putExtra("PID_KEY", pid)
}

fun createNewStoryInAlbumIntent(context: Context, pid: String, albumId: Long): Intent {
    return createNewStoryIntent(context, pid)
        .putExtra("ALBUM_ID_KEY", albumId)
}
