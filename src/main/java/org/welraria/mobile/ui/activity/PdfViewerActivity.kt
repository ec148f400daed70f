/*
 * Shows a PDF memory as pages in a pager and puts memory actions over it: details, comments, topic
 * tags, tagging, sharing, download, delete and report abuse. Intent extras (a memory or an
 * artifact id) feed PdfViewModel. Each emission of its pdfLiveData fills the views, builds the
 * pager, starts sync work and feeds the comment, topic-tag, tag-list and contributor view models,
 * whose counts call invalidateOptionsMenu. Three mode flags (event details, comments, topic tags)
 * decide which menu appears and what back does, and they survive recreation. The EventBus
 * registration lives from onCreate to onDestroy and brings memory-changed and dialog events on the
 * main thread. Deletion goes through DeleteConfirmDialog's fragment result and back into
 * pdfViewModel.deletePdf.
 */
package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import com.google.firebase.crashlytics.FirebaseCrashlytics
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter
import java.io.File
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorPatronViewModel
import org.welraria.mobile.contributor.enqueueContributorSyncWorker
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PdfContent
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.getConnectedToNetwork
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.isGone
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.memories.client.CommentViewModel
import org.welraria.mobile.memories.topictags.TopicTagsViewModel
import org.welraria.mobile.memories.topictags.enqueueTopicTagsSyncWork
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
import org.welraria.mobile.memories.utility.TagListViewModel
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityPdfViewerBinding
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.ui.dialog.MissingMemoryViewModel
import org.welraria.mobile.ui.fragment.PhotoViewFragment
import org.welraria.mobile.ui.fragment.ReportAbuseFragment
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.DateUtility
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.MediaType
import org.welraria.mobile.utility.PermissionsUtil
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.generatePhotoFileName
import org.welraria.mobile.utility.getMemoryExternalFilesDir
import org.welraria.mobile.worker.enqueueCommentsSyncWork
import org.welraria.shared.constants.memories.VisibilityType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as its own View.OnClickListener: the PDF pager sends page taps here and the description
 * text sends its taps here, and onClick tells them apart by view id.
 */
open class PdfViewerActivity : InteractionActionBarActivity(), View.OnClickListener {
    /**
     * On "yes" the dialog returns its own arguments bundle, which already holds the memory, as the
     * fragment result. The activity therefore gets the memory back without keeping a reference to
     * it, even after recreation.
     */
    class DeleteConfirmDialog: MemoryDeleteConfirmDialog() {
        override fun handleYesClicked() {
            setFragmentResult(REQUEST_KEY, requireArguments())
        }

        companion object {
            /**
             * Built from the simple class name, which gives "DeleteConfirmDialog REQUEST_KEY".
             * Both setFragmentResult and the listener read this one value, so the two ends always
             * match.
             */
            private val REQUEST_KEY = "${DeleteConfirmDialog::class.simpleName} REQUEST_KEY"

            fun setupFragmentResultListener(
                fragmentManager: FragmentManager,
                lifecycleOwner: LifecycleOwner,
                listener: ((Memory) -> Unit)
            ) {
                // The listener is tied to lifecycleOwner, so the FragmentManager delivers the
                // result only while that owner is at least started. The bundle is the one
                // createInstance filled, so "MEMORY_KEY" is expected to be present for the
                // non-null assertion.
                fragmentManager.setFragmentResultListener(REQUEST_KEY, lifecycleOwner) { _, results ->
                    val memory = results.getParcelable<Parcelable>("MEMORY_KEY") as Memory?
                    listener(memory!!)
                }
            }

            /**
             * Stores the memory under "MEMORY_KEY", the same key the result listener reads.
             */
            fun createInstance(memory: Memory) = DeleteConfirmDialog().apply {
                arguments = bundleOf("MEMORY_KEY" to memory)
            }
        }
    }

    /**
     * Assigned in onCreate before any view is touched; every view access below goes through it.
     */
    private lateinit var binding: ActivityPdfViewerBinding

    private val tagListViewModel by viewModels<TagListViewModel>()
    /**
     * Activity-scoped, so it survives configuration changes and keeps the current memory and PDF
     * content across them.
     */
    private val pdfViewModel by viewModels<PdfViewModel>()

    /**
     * The three flags make onCreateOptionsMenu clear the menu and make onBackPressed close the
     * matching overlay. They are written by the set…Mode methods and saved and restored with the
     * instance state.
     */
    private var eventDetailsMode = false
    private var commentsMode = false
    private var topicTagsMode = false

    /**
     * Taken from the share menu item on each onPrepareOptionsMenu and null until then. Both
     * setSharedImageUri and buildSharingIntent hand their intents to whatever provider is held
     * here.
     */
    private var shareActionProvider: ShareActionProvider? = null
    /**
     * Read from the intent on every access and 0 when the extra is absent. Neither
     * createPdfViewerActivityIntent overload sets it.
     */
    private val thumbnailWidth: Int get() = intent.getIntExtra("THUMBNAIL_WIDTH_KEY", 0)
    /**
     * Null when the intent has no "PID_KEY"; it is passed to removeMissingMemory when content is
     * missing.
     */
    private val pid get() = intent.getStringExtra("PID_KEY")

    /**
     * Fetched from the shared object factory on every access; only buildTagAction reads it.
     */
    private val settingsManager: SettingsManagerBase get() = AppConfig.getFsSharedObjectFactory().getSettingsManager(this)

    /**
     * Filled by the tag-list LiveData observer and read by buildTagAction; 0 means the plain icon
     * with no badge.
     */
    private var taggedCount = 0
    var commentCount = 0
    var topicTagsCount = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPdfViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Registered on every creation so that a result from a dialog that outlived the previous
        // instance reaches this one. A confirmed memory is passed straight to deletePdf.
        DeleteConfirmDialog.setupFragmentResultListener(supportFragmentManager, this) { memory -> pdfViewModel.deletePdf(memory) }
        setSupportActionBar()
        configSubNavActionBar("")

        // Paired with the unregister in onDestroy. Without it, none of the @Subscribe handlers
        // below would receive events.
        EventBus.getDefault().register(this)

        // Observers are attached before the view model is fed, so the spinner shows first and the
        // PDF observer handles whatever updatePdfData produces.
        observeViewModels(savedInstanceState)

        // Null when the activity was started through the memory overload of
        // createPdfViewerActivityIntent, which sets only "MEMORY_KEY".
        val artifactId = intent.getParcelableExtra<Parcelable>("ARTIFACT_ID_KEY") as ArtifactId?
        pdfViewModel.artifactIdSS.setIfStateIsNull(artifactId)
        // Loads from the intent only when the view model holds no data yet. After rotation the
        // retained pdfLiveData is kept, and the intent's memory, which may be older, is not
        // applied again.
        if (pdfViewModel.pdfLiveData.value == null) {
            // The safe cast yields null when the extra is missing or is not a Memory, and
            // updatePdfData is then called with null.
            val memory = intent.getParcelableExtra<Parcelable>("MEMORY_KEY") as? Memory
            pdfViewModel.updatePdfData(memory)
        }
    }

    private fun observeViewModels(savedInstanceState: Bundle?) {
        showProgressSpinner()

        // A null value returns early, so the spinner stays up until a memory and its content
        // arrive together.
        pdfViewModel.pdfLiveData.observe(this) { data ->
            val (memory, content) = data ?: return@observe
            // Forces onPrepareOptionsMenu to run again against the new memory, which changes item
            // visibility and the share intent.
            invalidateOptionsMenu()
            configureViewsAndResources()
            pagerSetup(content, memory)
            hideProgressSpinner()

            // Checked on every emission. On a first launch, each later update (for example one
            // from a details-changed event) enqueues the sync work again; after recreation none is
            // enqueued.
            if (savedInstanceState == null) {
                enqueueCommentsSyncWork(this, memory.serverId, false)
                enqueueTopicTagsSyncWork(this, memory.serverId, false)
                enqueueContributorSyncWorker(this, "INPUT_ARTIFACT_PATRON_ID", memory.contributorPatronId.toString())
            }

            // These delegates resolve to the activity-scoped instances, so every emission reuses
            // the same view models and only updates their input LiveData.
            val contributorPatronViewModel by viewModels<ContributorPatronViewModel>()
            contributorPatronViewModel.patronIdLiveData.value = memory.contributorPatronId
            // The lambda keeps the memory from this emission, and setContributor uses it to build
            // the contact-card message.
            contributorPatronViewModel.contributorModelLiveData.observe(this) { setContributor(it, memory) }

            val commentViewModel by viewModels<CommentViewModel>()
            // Each new comment count rebuilds the menu so buildCommentAction can redraw the badge;
            // for example, 4 gives a badge showing 4.
            commentViewModel.commentCountLiveData.observe(this) {
                commentCount = it
                invalidateOptionsMenu()
            }
            commentViewModel.artifactIdLiveData.value = memory.serverId

            val topicTagsViewModel by viewModels<TopicTagsViewModel>()
            topicTagsViewModel.topicTagsCountLiveData.observe(this) {
                topicTagsCount = it
                invalidateOptionsMenu()
            }
            topicTagsViewModel.artifactIdLiveData.value = memory.serverId

            // Gives the tag-list view model the server id that drives taggedCountLiveData below.
            tagListViewModel.memoryArtifactIdSS.setIfStateIsNull(memory.serverId)
        }

        // Answers the getThumbnail request made in setSharedImageUri. The event carries the user,
        // the thumbnail item and the share intent built there. A null item or a null imageId drops
        // the event, and the provider keeps its previous intent.
        pdfViewModel.thumbnailRetrievedEvent.observe(this) { event ->
            val (user, item, intent) = event
            if (item == null) return@observe
            val photoFileName: String = generatePhotoFileName(this, item.imageId ?: return@observe)
            val providerPackage: String = AppConfig.getProviderPackage()
            // Wraps the local thumbnail file in a content Uri from the app's provider authority,
            // so the receiving app can read it through EXTRA_STREAM.
            val uri: Uri? = ContentUriProvider.getUriForFile(this, providerPackage, File(photoFileName))
            buildSharingIntent(user, intent, uri)
        }

        // A tagged count above 0 makes buildTagAction draw a badge; 0 keeps the plain icon.
        tagListViewModel.taggedCountLiveData.observe(this) {
            taggedCount = it
            invalidateOptionsMenu() }
    }

    /**
     * There are three outcomes. If the named file exists under the memory files directory, the
     * pager is built. If it is absent but the repository reports the content as cached, a
     * content-missing event is posted. Otherwise nothing happens and the pager stays empty.
     */
    private fun pagerSetup(pdfContent: PdfContent?, memory: Memory) {
        val fileName = pdfContent?.fileName
        val file: File? = if (fileName != null) {
            File(getMemoryExternalFilesDir(this), fileName)
        } else {
            null
        }

        if (file != null && file.exists()) {
            try {
                // Page taps go to onClick, where they toggle the description container.
                val pdfPagerAdapter: PDFPagerAdapter = PDFPagerAdapter.Builder(this)
                        .setPdfPath(file.absolutePath)
                        .setOnPageClickListener(this) //optional
                        .create()
                // onDestroy closes this adapter, so it is the one place where the pager's renderer
                // is attached.
                binding.pdfPager.adapter = pdfPagerAdapter
            } catch (e: OutOfMemoryError) {
                /* Rendering a large PDF can run out of memory. Instead of crashing, record the error,
                   tell the user with a toast and close the viewer. */
                FirebaseCrashlytics.getInstance().log("Unable to load PDF Content for artifact url: ${memory.url}")
                FirebaseCrashlytics.getInstance().recordException(e)
                showLongToast(this, R.string.document_processing_error)
                // The viewer closes right after the toast, so a failed load never leaves an empty
                // pager on screen.
                finish()
            }
        } else if (ArtifactRepository.getInstance(this).isArtifactContentInCacheJava(ArtifactAdapter.toEntity(memory))) {
            // the file contents are missing; report them as missing content (change type 6)
            EventBus.getDefault().post(MemoryChangedEvent(memory, MemoryChangedEvent.MEMORY_CHANGED_CONTENT_MISSING))
        }
    }

    // region state management
    override fun onSaveInstanceState(outState: Bundle) {
        // Saving the flags keeps the menu and back behaviour in step with the overlay fragments
        // that the FragmentManager restores by itself.
        super.onSaveInstanceState(outState)

        outState.putBoolean("EVENT_DETAILS_MODE", eventDetailsMode)
        outState.putBoolean("COMMENTS_MODE", commentsMode)
        outState.putBoolean("TOPIC_TAGS_MODE", topicTagsMode)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Runs after onCreate and onStart; each flag falls back to false when its key is absent.
        topicTagsMode = savedInstanceState.getBoolean("TOPIC_TAGS_MODE", false)
        commentsMode = savedInstanceState.getBoolean("COMMENTS_MODE", false)
        eventDetailsMode = savedInstanceState.getBoolean("EVENT_DETAILS_MODE", false)
    }
    // endregion state management

    // region contributor
    private fun configureViewsAndResources() {
        // Reads the memory from the LiveData and not from a parameter; the observer calls this
        // only after the value is set.
        val photoMemory = pdfViewModel.pdfLiveData.value?.memory

        // The icon is cleared in the else branch, so when an update turns a private memory public
        // the stale drawable does not stay.
        if (photoMemory?.visibility == VisibilityType.PRIVATE) {
            binding.photoDescriptionContainer.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, ContextCompat.getDrawable(this, R.drawable.content_private), null
            )
        } else {
            binding.photoDescriptionContainer.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
                null, null, null, null
            )
        }

        // Order of choice: a non-blank title is shown; otherwise an editor sees the add-title
        // prompt; otherwise the text view is hidden. For example, a title of "  " with
        // editableByCaller true shows the prompt.
        if (!photoMemory?.title.isNullOrBlank()) {
            binding.photoDescriptionContainer.photoDescriptionText.text = photoMemory?.title
        } else if (photoMemory?.editableByCaller == true) {
            binding.photoDescriptionContainer.photoDescriptionText.setText(R.string.photo_viewer_add_photo_title)
        } else {
            binding.photoDescriptionContainer.photoDescriptionText.gone()
        }
        // Set whatever text was chosen; onClick then opens event details when the network is
        // available.
        binding.photoDescriptionContainer.photoDescriptionText.setOnClickListener(this)

        // A null memory passes a null upload date to the formatter.
        binding.photoDescriptionContainer.photoContributorDate.text = DateUtility.getFsDateString(photoMemory?.uploadDate)
    }

    /**
     * Called by the contributor LiveData. It returns early on a null model or a blank contact name
     * and leaves the name view as it was.
     */
    fun setContributor(contributorModel: ContributorModel?, photoMemory: Memory) {
        if (contributorModel?.contactName.isNullOrBlank()) { return }

        // The non-null assertion holds because isNullOrBlank returned false above, which means the
        // model is not null.
        binding.photoDescriptionContainer.photoContributorName.text = contributorModel!!.contactName
        // Only offer contact/messaging for a contactable contributor who is not the signed-in user.
        if (contributorModel.isContactable && contributorModel.cisUserId != FSUser.getInstance(this).authenticatedUserCisId) {
            // Showing the container here reverses a hide done by event-details mode or by a page
            // tap.
            photoTitleVisible(true)
            binding.photoDescriptionContainer.photoContributorName.setOnClickListener {
                val message = ContactCardDialog.buildUserMessage(this, contributorModel, photoMemory)
                val dialogFragment = ContactCardDialog.createInstance(message)
                dialogFragment.show(supportFragmentManager, "MessagingDialog.FRAGMENT_TAG")
            }
        }
    }
    // endregion contributor

    // region utility
    private fun photoTitleVisible(show: Boolean) {
        // Toggles the whole description container (title, contributor and date), not just one text
        // view.
        val photoDescriptionContainer = binding.photoDescriptionContainer.root
        if (show) photoDescriptionContainer.visible()
        else photoDescriptionContainer.gone()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering here balances the register in onCreate; events posted after destruction no
        // longer reach this instance.
        EventBus.getDefault().unregister(this)

        // The adapter is null when the file was missing or loading failed, and the safe call then
        // skips close.
        val pdfPagerAdapter = binding.pdfPager.adapter as PDFPagerAdapter?
        pdfPagerAdapter?.close()
    }

    private fun showProgressSpinner() {
        // Shown from observeViewModels and hidden by the first PDF emission or by any
        // MemoryChangedEvent.
        binding.commonProgressSpinner.root.visible()
    }

    private fun hideProgressSpinner() {
        binding.commonProgressSpinner.root.gone()
    }
    // endregion utility

    // region Menus
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // In any overlay mode the activity adds no items, and clear also removes any that were
        // inflated before.
        if (!eventDetailsMode && !commentsMode && !topicTagsMode) { menuInflater.inflate(R.menu.photo_viewer_menu, menu) }
        else { menu.clear() }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // In overlay modes the menu is empty after onCreateOptionsMenu, so there is nothing to
        // configure.
        if (eventDetailsMode || commentsMode || topicTagsMode) { return true }

        // Checking for report abuse fragment, if it exists should disable action menu items
        val reportAbuseFragment = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_REPORT_ABUSE")
        // Returning early skips all of the visibility, badge and share setup below.
        if (reportAbuseFragment != null) { return true }

        val memory = pdfViewModel.pdfLiveData.value?.memory

        val infoItem = menu.findItem(R.id.action_event_details)
        // Details need a server copy, so a null or local-only memory hides the item.
        infoItem.setVisible(memory != null && !memory.isLocalOnly)

        val topicTagsItem = menu.findItem(R.id.action_topic_tags)
        buildTopicTagsAction(topicTagsItem, memory)

        val commentsItem = menu.findItem(R.id.action_comments)
        buildCommentAction(commentsItem, memory)

        val tagItem = menu.findItem(R.id.action_tag)
        buildTagAction(tagItem, memory)

        val shareItem = menu.findItem(R.id.action_share)
        buildShareAction(shareItem, memory)

        val deleteItem = menu.findItem(R.id.action_delete)
        // Delete is offered to editors and for memories that exist only locally; the safe call
        // covers menus that lack the item.
        deleteItem?.setVisible(memory != null && (memory.editableByCaller || memory.isLocalOnly))

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Visible only for a synced memory. With a count above 0, addBadge draws the number on the
     * icon (3 shows a 3); otherwise the plain drawable is set.
     */
    private fun buildTopicTagsAction(topicTagsItem: MenuItem, memory: Memory?) {
        val showTopicTags = (memory != null) && !memory.isLocalOnly

        if (showTopicTags) {
            // Set the count on the topic tags icon
            var topicTagsDrawable = ContextCompat.getDrawable(this, R.drawable.icon_topic_tags)
            if (topicTagsDrawable != null && topicTagsCount > 0) {
                GraphicsUtil.addBadge(this, topicTagsItem, topicTagsDrawable, topicTagsCount)
            } else {
                topicTagsItem.icon = topicTagsDrawable
            }
        }
        topicTagsItem.isVisible = showTopicTags
    }

    /**
     * Follows the same rules as buildTopicTagsAction, using commentCount and the comments icon.
     */
    private fun buildCommentAction(commentsItem: MenuItem, memory: Memory?) {
        val showComments = (memory != null) && !memory.isLocalOnly

        if (showComments) {
            // Set the count on the comments icon
            var commentsDrawable = ContextCompat.getDrawable(this, R.drawable.icon_comments)
            if (commentsDrawable != null && commentCount > 0) {
                GraphicsUtil.addBadge(this, commentsItem, commentsDrawable, commentCount)
            } else {
                commentsItem.icon = commentsDrawable
            }
        }
        commentsItem.isVisible = showComments
    }

    private fun buildTagAction(tagItem: MenuItem, memory: Memory?) {
        // Same as the other actions, plus a network rule: when offline, tagging is offered only
        // after tagListFetchComplete has been recorded.
        val showTags = (memory != null) && !memory.isLocalOnly &&
                (getConnectedToNetwork(this) || settingsManager.tagListFetchComplete)

        if (showTags) {
            // Set the count on the tag icon
            val tagDrawable = ContextCompat.getDrawable(this, R.drawable.icon_add_tag)
            if (tagDrawable != null && taggedCount > 0) {
                GraphicsUtil.addBadge(this, tagItem, tagDrawable, taggedCount)
            } else {
                tagItem.icon = tagDrawable
            }
        }
        tagItem.isVisible = showTags
    }

    private fun buildShareAction(shareItem: MenuItem?, memory: Memory?) {
        // findItem returns null when the inflated menu has no share item; nothing is set up in
        // that case.
        if (shareItem == null) return

        // Hiding does not return: a local-only memory still has its provider captured and its
        // share intent prepared.
        if (memory?.isLocalOnly == true) {
            shareItem.isVisible = false
        }
        shareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider?

        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "image/png"
        // A non-null thumbUrl leads to a thumbnail request; without one, the provider gets an
        // intent with no extras.
        if (memory?.thumbUrl != null) {
            setSharedImageUri(Uri.parse(memory.thumbUrl), memory)
        } else {
            FSLog.d(LOG_TAG, "nothing to share, setting uris to null")
            setSharedImageUri(null, memory)
        }
    }

    private fun setSharedImageUri(uri: Uri?, memory: Memory?) {
        if (memory == null) return

        val shareIntent = Intent(android.content.Intent.ACTION_SEND)
        shareIntent.type = "image/*"
        if (uri != null) {
            pdfViewModel.getThumbnail(memory, thumbnailWidth, shareIntent)
        } else {
            shareActionProvider?.setShareIntent(shareIntent)
        }
    }

    /**
     * Without a server id there is no shareable link, and the provider keeps its previous intent.
     * Otherwise the intent gets the thumbnail stream, a subject naming the user and a message with
     * the memory link.
     */
    private fun buildSharingIntent(user: FSUser, intent: Intent, uri: Uri?) {
        val memory = pdfViewModel.pdfLiveData.value?.memory
        val serverId = memory?.serverId
        if (memory != null && serverId != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri)

            // make url
            val url = MemoriesManager.getMemoryUrlForId(this, R.string.memory_base_url,
                    serverId.value)

            // build share info:
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.pdf_share_subject, user.contactName))
            // Editors get the "added" wording and everyone else gets the "found" wording; both
            // embed the same link.
            val msg: String = if (memory.editableByCaller) {
                getString(R.string.pdf_share_short_message_added, url)
            } else {
                getString(R.string.pdf_share_short_message_found, url)
            }
            intent.putExtra(Intent.EXTRA_TEXT, msg)

            shareActionProvider?.setShareIntent(intent)

            // Only logs and records analytics when a share target is chosen.
            shareActionProvider?.setOnShareTargetSelectedListener { _, _ ->
                FSLog.i(LOG_TAG, "PDF was shared")
                Analytics.tagObsolete("pdf: share")
                false
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A tap that comes too soon after the previous one is reported as handled and ignored.
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) { return true }

        val photoMemory = pdfViewModel.pdfLiveData.value?.memory

        val menuItemId = item.itemId
        if (menuItemId == android.R.id.home) {
            // Unsaved event-detail edits (isSaveEnabled) open the discard dialog instead of
            // finishing. In comments or topic-tags mode, home finishes the activity at once, while
            // back only closes the overlay.
            val eventDetailsFragment = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_EVENT_DETAILS") as EventDetailsFragment?

            if (eventDetailsMode && eventDetailsFragment != null && eventDetailsFragment.isSaveEnabled()) {
                // if the user has made changes to the memory, there is still a check for discarding changes dialog
                val discardChangesDialog = DiscardEventDetailsChangesDialog()
                discardChangesDialog.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
            } else {
                ScreenUtil.dismissKeyboard(this)
                finish()
                return true
            }
        } else if (menuItemId == R.id.action_tag) {
            if (photoMemory != null && !photoMemory.isLocalOnly) {
                startTagListActivity()
            } else {
                showLongToast(this, R.string.tag_disallowed_until_synced)
            }
            return true
        } else if (menuItemId == R.id.action_download) {
            // When the check fails, the download is started from onRequestPermissionsResult once a
            // grant arrives for PERMISSION_REQUEST_EXTERNAL_STORAGE.
            if (PermissionsUtil.checkWriteExternalStoragePermission(this)) {
                startFileDownload(photoMemory)
            }
            return true
        } else if (menuItemId == R.id.action_delete) {
            if (photoMemory == null) { return true }
            startPdfDelete(photoMemory)
            return true
        } else if (menuItemId == R.id.action_event_details) {
            // connectedToNetworkWithWarning gates details, which need the server; when offline
            // nothing opens.
            if (connectedToNetworkWithWarning(this)) {
                showEventDetails(true, photoMemory)
                Analytics.tagObsolete("Memories: View Details")
            }
        } else if (menuItemId == R.id.action_comments) {
            // The details, comments, topic-tags and report-abuse branches fall through and return
            // false, unlike the tag, download and delete branches.
            showComments(true, photoMemory)
            Analytics.tag(this, "memories: comment view")
        } else if (menuItemId == R.id.action_topic_tags) {
            showTopicTags(true, photoMemory)
            Analytics.tagObsolete("topic tags: view")
        } else if (menuItemId == R.id.action_report_abuse) {
            onReportAbuse(photoMemory)
        }

        return false
    }

    /**
     * Added under the tag that onPrepareOptionsMenu checks. It goes on the back stack, so back
     * pops it through super.onBackPressed, because no mode flag is set for it.
     */
    private fun onReportAbuse(photoMemory: Memory?) {
        with(supportFragmentManager.beginTransaction()) {
            // The four animations cover enter, exit, pop-enter and pop-exit, so popping the
            // fragment slides it down as well.
            setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown, R.anim.slideinup, R.anim.slideoutdown)
            add(R.id.fragment_photo_container, ReportAbuseFragment.createInstance(photoMemory), "TAG_FRAGMENT_REPORT_ABUSE")
            addToBackStack(null)
            commit()
        }
    }

    /**
     * Closes the innermost open overlay in a fixed order: topic tags, comments, then details. A
     * fragment counts only when its mode flag is also set; otherwise the default back handling
     * runs.
     */
    override fun onBackPressed() {
        val photoMemory = pdfViewModel.pdfLiveData.value?.memory

        val topicTagsFragment = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_TOPIC_TAGS") as TopicTagsFragment?
        val commentsFragment = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_COMMENTS") as CommentsFragment?
        val eventDetailsFragment = supportFragmentManager.findFragmentByTag(
            "TAG_FRAGMENT_EVENT_DETAILS") as EventDetailsFragment?

        if (topicTagsFragment != null && topicTagsMode) {
            showTopicTags(false, photoMemory)
        } else if (commentsFragment != null && commentsMode) {
            showComments(false, photoMemory)
        } else if (eventDetailsFragment != null && eventDetailsMode) {
            // Unsaved detail edits go through the discard dialog, which later closes details
            // through DiscardEventDetailsChangesEvent.
            if (eventDetailsFragment.isSaveEnabled()) {
                // if the user has made changes to the memory, there is still a check for discarding changes dialog
                val discardChangesDialog = DiscardEventDetailsChangesDialog()
                discardChangesDialog.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
            } else {
                showEventDetails(false, photoMemory)
            }
        } else {
            super.onBackPressed()
        }
    }

    /**
     * The topic-tags fragment is created once and afterwards only shown or hidden, so its state
     * lasts across openings. setCustomAnimations applies only to operations added after it, so the
     * slide covers the show or hide and not the first add.
     */
    private fun showTopicTags(show: Boolean, photoMemory: Memory?) {
        if (photoMemory == null) return

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        var topicTagsFragment = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_TOPIC_TAGS") as TopicTagsFragment?
        if (topicTagsFragment == null) {
            topicTagsFragment = createTopicTagsInstance(photoMemory)
            fragmentTransaction.add(R.id.fragment_photo_container, topicTagsFragment, "TAG_FRAGMENT_TOPIC_TAGS")
        }

        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)

        // Not null here, because a missing fragment was created just above.
        if (show) fragmentTransaction.show(topicTagsFragment!!)
        else fragmentTransaction.hide(topicTagsFragment!!)

        fragmentTransaction.commit()

        // The flag changes at once, although commit runs the transaction later; onBackPressed and
        // the menu read the flag.
        setTopicTagsMode(show)
    }

    private fun setTopicTagsMode(isTopicTagsMode: Boolean) {
        topicTagsMode = isTopicTagsMode

        ScreenUtil.dismissKeyboard(this)

        val actionBar = supportActionBar
        if (actionBar != null) {
            // Leaving the mode sets the title back to empty.
            ScreenUtil.setActionBarTitle(actionBar, if (isTopicTagsMode) getString(R.string.topic_tags_label) else "")
        }

        invalidateOptionsMenu()
    }

    /**
     * Unlike topic tags and comments, closing removes this fragment. The next opening creates a
     * fresh one from the current memory, and unsaved edits are dropped.
     */
    private fun showEventDetails(show: Boolean, photoMemory: Memory?) {
        if (photoMemory == null) return

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        var eventDetailsFragment = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_EVENT_DETAILS") as EventDetailsFragment?
        if (show) {
            if (eventDetailsFragment == null) {
                eventDetailsFragment = createEventDetailsInstance(photoMemory)

                fragmentTransaction.add(R.id.fragment_photo_container, eventDetailsFragment, "TAG_FRAGMENT_EVENT_DETAILS")
            }
            fragmentTransaction.show(eventDetailsFragment!!)
        } else {
            if (eventDetailsFragment != null) { fragmentTransaction.remove(eventDetailsFragment) }
        }

        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)

        fragmentTransaction.commit()

        setEventDetailsMode(show)
    }

    /**
     * Besides the title and menu, this mode hides the description container and shows it again on
     * exit.
     */
    private fun setEventDetailsMode(isEventDetailsMode: Boolean) {
        eventDetailsMode = isEventDetailsMode

        ScreenUtil.dismissKeyboard(this)

        val actionBar = supportActionBar
        if (actionBar != null) {
            if (isEventDetailsMode) {
                ScreenUtil.setActionBarTitle(actionBar, getString(R.string.details))
            } else {
                ScreenUtil.setActionBarTitle(actionBar, "")
            }
        }

        // Hide the basic memory info if in event details mode
        photoTitleVisible(!isEventDetailsMode)

        invalidateOptionsMenu()
    }

    /**
     * Follows the same create-once, show or hide pattern as showTopicTags, using the comments tag
     * and fragment.
     */
    private fun showComments(show: Boolean, photoMemory: Memory?) {
        if (photoMemory == null) return

        val fragmentTransaction = supportFragmentManager.beginTransaction()

        var commentsFragment = supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_COMMENTS") as CommentsFragment?
        if (commentsFragment == null) {
            commentsFragment = createCommentsInstance(photoMemory)

            fragmentTransaction.add(R.id.fragment_photo_container, commentsFragment, "TAG_FRAGMENT_COMMENTS")
        }

        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)

        if (show) fragmentTransaction.show(commentsFragment!!)
        else fragmentTransaction.hide(commentsFragment!!)

        fragmentTransaction.commit()

        setCommentsMode(show)
    }

    private fun setCommentsMode(isCommentsMode: Boolean) {
        commentsMode = isCommentsMode

        ScreenUtil.dismissKeyboard(this)

        val actionBar = supportActionBar
        if (actionBar != null) {
            ScreenUtil.setActionBarTitle(actionBar, if (isCommentsMode) getString(R.string.comments_label) else "")
        }

        invalidateOptionsMenu()
    }
    // endregion Menus

    // region events
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") ignored: DiscardMemoryChangesDialog.DiscardEventDetailsChangesEvent) {
        // Sent after the user agrees to discard in the discard dialog; closing removes the details
        // fragment with its edits.
        showEventDetails(false, pdfViewModel.pdfLiveData.value?.memory)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") ignored: EventDetailsSavedEvent) {
        // A successful save closes details the same way as a discard.
        ScreenUtil.dismissKeyboard(this)
        showEventDetails(false, pdfViewModel.pdfLiveData.value?.memory)
    }

    override fun onClick(view: View) {
        // A page tap flips the container: when it is gone, isGone is true, so
        // photoTitleVisible(true) shows it, and the next tap hides it.
        if (view.id == es.voghdev.pdfviewpager.library.R.id.imageView) {
            val photoDescriptionContainer = binding.photoDescriptionContainer.root
            photoTitleVisible(photoDescriptionContainer.isGone)
        } else if (view.id == R.id.photo_description_text) {
            if (connectedToNetworkWithWarning(this)) {
                showEventDetails(true, pdfViewModel.pdfLiveData.value?.memory)
                Analytics.tagObsolete("Memories: View Details")
            }
        }
    }
    // endregion events

    // region downloading PDF file
    private fun startFileDownload(photoMemory: Memory?) {
        // Passes the document media type, the "document" name and the ".pdf" extension to the
        // shared memory download.
        MemoriesManager.startMemoryDownload(this, photoMemory, MediaType.DOCUMENT, "document", ".pdf")
    }

    /**
     * Open so a subclass can change how the tag list is started.
     */
    protected open fun startTagListActivity() {
        startActivity(TagListActivity.createIntent(this, pdfViewModel.pdfLiveData.value?.memory))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the external-storage request code is handled. A grant starts the download for the
        // current memory.
        if (requestCode == RequestCodeConstants.PERMISSION_REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFileDownload(pdfViewModel.pdfLiveData.value?.memory)
                Log.d(LOG_TAG, "External storage permission granted")
            } else {
                Log.d(LOG_TAG, "External storage permission denied")
                // After a denial, a false rationale result usually means the system will not ask
                // again, so a dialog is shown instead; otherwise the viewer closes.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                        android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    val externalStoragePermissionDialog = PhotoViewFragment.ExternalStoragePermissionDialog()
                    // commitAllowingStateLoss lets the dialog be added even if the activity has
                    // already saved its state when the callback arrives.
                    supportFragmentManager.beginTransaction().add(externalStoragePermissionDialog, null).commitAllowingStateLoss()
                } else {
                    finish()
                }
            }
        }
    }
    // endregion downloading PDF file

    // region deleting PDF file
    private fun startPdfDelete(photoMemory: Memory) {
        // Confirming sends the memory back through the fragment result registered in onCreate,
        // which calls pdfViewModel.deletePdf.
        val dialog = DeleteConfirmDialog.createInstance(photoMemory)
        dialog.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
    }
    // endregion deleting PDF file

    // region MemoryChangeEvents
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(memoryChangedEvent: MemoryChangedEvent) {
        // The spinner is hidden for every change event, including ones about other memories.
        hideProgressSpinner()

        val memory = pdfViewModel.pdfLiveData.value?.memory
        // Worked cases: ids "A" and "A" match; "A" and "B" do not; null and null match only when
        // the event carries a non-null memory equal to the current one.
        val newIdVal = memoryChangedEvent.memory?.serverId?.value
        val currentIdVal = memory?.serverId?.value

        // When neither memory has a server id, the event matches only if it carries the current
        // memory itself.
        if (newIdVal == currentIdVal &&
            (newIdVal != null || (memoryChangedEvent.memory != null && memoryChangedEvent.memory == memory))) {
            // Deletion closes the viewer. A details change feeds the new memory to the view model,
            // which runs the PDF observer again. Missing content asks MissingMemoryViewModel to
            // remove the memory and shows its dialog; other change types are ignored.
            when (memoryChangedEvent.changeType) {
                // deleted
                MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED -> finish()
                // new content
                MemoryChangedEvent.MEMORY_CHANGED_DETAILS_CHANGED -> memoryChangedEvent.memory?.let { pdfViewModel.updatePdfData(it) }
                // missing content
                MemoryChangedEvent.MEMORY_CHANGED_CONTENT_MISSING -> {
                    Log.d(LOG_TAG, "missing content: $pid")
                    val missingMemoryViewModel by viewModels<MissingMemoryViewModel>()
                    missingMemoryViewModel.removeMissingMemory(memory, pid).observe(this) { (removedMemory, titleRes, messageRes) ->
                        MissingMemoryViewModel.showDialog(this, titleRes, messageRes, removedMemory)
                    }
                }
                else -> {}
            }
        }
    }
    // endregion MemoryChangeEvents

    companion object {
        /**
         * Appending the Class object uses its toString, giving "FS Android - class
         * org.welraria.mobile.ui.activity.PdfViewerActivity".
         */
        private val LOG_TAG = "FS Android - " + PdfViewerActivity::class.java
        /**
         * Shared by the delete dialog and both discard dialogs, so each is shown under this same
         * tag.
         */
        private const val DELETE_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"

        /**
         * Both overloads delegate to the top-level builders so that callers outside the class use
         * the same extras.
         */
        fun createIntent(context: Context, memory: Memory?) = createPdfViewerActivityIntent(context, memory)

        fun createIntent(context: Context, id: ArtifactId) = createPdfViewerActivityIntent(context, id)
    }
}

/**
 * Puts the memory under "MEMORY_KEY", which onCreate reads. The cast picks the Parcelable overload
 * of putExtra, and a null memory is stored as a null extra.
 */
fun createPdfViewerActivityIntent(context: Context, memory: Memory?): Intent {
    return Intent(context, PdfViewerActivity::class.java)
        .putExtra("MEMORY_KEY", memory as Parcelable?)
}

/**
 * Puts the id under "ARTIFACT_ID_KEY". This intent has no memory extra, so onCreate calls
 * updatePdfData(null) when the view model is still empty.
 */
fun createPdfViewerActivityIntent(context: Context, artifactId: ArtifactId): Intent {
    return Intent(context, PdfViewerActivity::class.java)
        .putExtra("ARTIFACT_ID_KEY", artifactId)
}
