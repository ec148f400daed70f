/*
 * Shows one photo memory with pan and zoom, and layers panels over it for people tagging,
 * comments, topic tags, event details, an audio recorder and a player for audio attached to the
 * photo. Data comes in through view models: the photo memory LiveData drives view setup and
 * attaches the other observers once, the photo item LiveData supplies the bitmap, and the audio
 * LiveData feeds a MediaPlayer that the fragment owns. The mode flags are saved across recreation.
 * They decide which options menu is inflated, what the action bar title is and whether the
 * description panel shows. EventBus subscribers, registered from onViewCreated until
 * onDestroyView, handle deletes, new audio and memory changes. Panels are child fragments looked
 * up by string tag, and opening the tag list or the recorder animates the image matrix toward a
 * fitted region and later back.
 */
package org.welraria.mobile.ui.fragment

import android.Manifest
import android.animation.ObjectAnimator
import android.animation.TypeEvaluator
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.content.pm.PackageManager
import android.content.res.Configuration.ORIENTATION_PORTRAIT
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.util.Property
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.SeekBar

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuItemCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer

import java.io.File
import java.io.IOException
import java.util.Locale

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import kotlinx.coroutines.Job

import org.apache.commons.lang3.StringUtils
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.ChangeImageTypeEvent
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.UserViewModel
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.artifact.ArtifactSyncRepository
import org.welraria.mobile.audio.AudioFromPhotoDeleteConfirmDialog
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorPatronViewModel
import org.welraria.mobile.contributor.enqueueContributorSyncWorker
import org.welraria.mobile.data.AudioViewModel
import org.welraria.mobile.domain.ArtifactIdOrFilePath
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.isAudio
import org.welraria.mobile.domain.isPhoto
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.domain.toArtifactIdOrFilePath
import org.welraria.mobile.events.AudioListChangedEvent
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.connectedToNetwork
import org.welraria.mobile.extensions.equalsNone
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.invisible
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.showShortToast
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.memories.client.CommentViewModel
import org.welraria.mobile.memories.topictags.TopicTagsViewModel
import org.welraria.mobile.memories.topictags.enqueueTopicTagsSyncWork
import org.welraria.mobile.memories.ui.dialog.MemoryDeleteConfirmDialog
import org.welraria.mobile.memories.ui.fragment.CommentsFragment
import org.welraria.mobile.memories.ui.fragment.createCommentsInstance
import org.welraria.mobile.memories.ui.fragment.EventDetailsFragment
import org.welraria.mobile.memories.ui.fragment.createEventDetailsInstance
import org.welraria.mobile.memories.ui.fragment.PhotoTagListEditFragment
import org.welraria.mobile.memories.ui.fragment.createPhotoTagListEditFragmentInstance
import org.welraria.mobile.memories.ui.fragment.PhotoTagListFragment
import org.welraria.mobile.memories.ui.fragment.TagListBaseFragment
import org.welraria.mobile.memories.ui.fragment.TopicTagsFragment
import org.welraria.mobile.memories.ui.fragment.createTopicTagsInstance
import org.welraria.mobile.memories.utility.TagListViewModel
import org.welraria.mobile.photo.PhotoViewModel
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.FragmentPhotoTagListBinding
import org.welraria.mobile.shared.databinding.FragmentPhotoViewBinding
import org.welraria.mobile.tagging.DocumentTagView
import org.welraria.mobile.tagging.FSPhotoViewAttacher
import org.welraria.mobile.tagging.TagRegion
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.utility.AbstractMessageDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.ContentUriProvider
import org.welraria.mobile.utility.DateUtility
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.generatePhotoFileName
import org.welraria.mobile.utility.getMemoryExternalFilesDir
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork
import org.welraria.mobile.utility.MediaType
import org.welraria.mobile.utility.PermissionsUtil
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.viewmodel.AudioRecorderViewModel
import org.welraria.mobile.worker.enqueueCommentsSyncWork
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.welraria.shared.constants.memories.MimeType
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.constants.persistence.SyncStatus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment implements the click, seek bar, tag-list and MediaPlayer callback interfaces
 * itself, so it passes `this` as the listener everywhere.
 */
open class PhotoViewFragment : Fragment(), View.OnClickListener, PhotoTagListEditFragment.AddNewTagCallback,
    MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
    MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Non-null only from onCreateView until the end of onDestroyView. The `binding` getter throws
     * outside that window, so callbacks that may arrive late read `_binding` instead.
     */
    private var _binding: FragmentPhotoViewBinding? = null
    private val binding get() = _binding!!

    /**
     * Kept so that a later tagged-count emission can rebadge the tag icon without waiting for
     * another menu pass.
     */
    private var mTagItem: MenuItem? = null
    private var shareActionProvider: ShareActionProvider? = null
    private var addAudioMenuItem: MenuItem? = null
    /**
     * False while the user drags the seek bar. updateElapsed then leaves the bar's progress alone,
     * and resetMediaPlayerIfNecessary will not rebuild the player mid-drag.
     */
    private var updateSeekBarPosition = false
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Assigned in configureViewsAndResources during onViewCreated, and must be set before playMP
     * or onPause use it.
     */
    private lateinit var updateSeekBar: Runnable
    /**
     * Playback position in milliseconds, restored from saved state. playMP seeks to it only while
     * `playing` is already true.
     */
    private var currentTime = 0
    /**
     * Whether the user wants audio playing. onPrepared starts playback when this is true, so a
     * restored true resumes once the new player is prepared. onPause pauses the player without
     * clearing it.
     */
    private var playing = false
    /**
     * Local path of the full-size image, used for the share URI. It is null for local-only photos
     * or when the photo item has no image id, and that hides sharing.
     */
    private var filePath: String? = null

    /**
     * Image matrix captured before a pan-zoom into a tag or recorder layout. When non-null, a zoom
     * is in effect, and the zoom-out path animates back to it and clears it.
     */
    private var savedImageMatrix: Matrix? = null

    private var attacher: FSPhotoViewAttacher? = null

    /**
     * Becomes true after the first photo item with a bitmap arrives, and gates the tag, comment,
     * topic tag and add-audio menu items.
     */
    private var fullPhotoRetrieved = false
    private var taggingMode = false
    private var commentsMode = false
    private var eventDetailsMode = false
    private var recordingMode = false
    private var topicTagsMode = false
    /**
     * Counts stay null until their LiveData emits. Null or a value of zero or less shows the plain
     * icon without a badge.
     */
    private var taggedCount: Int? = null
    private var commentCount: Int? = null
    private var topicTagsCount: Int? = null

    private val tagListViewModel: TagListViewModel by viewModels()
    private val audioViewModel: AudioViewModel by viewModels()
    /**
     * Activity-scoped instance, shared with the host for full-screen state, rotation events,
     * deletes and queued picture saves.
     */
    private val photoActivityViewModel: PhotoViewModel by activityViewModels()
    private val audioRecorderViewModel: AudioRecorderViewModel by activityViewModels()
    private val topicTagsViewModel: TopicTagsViewModel by viewModels()

    /**
     * Fragment-scoped instance of the same class, holding this page's own photo memory, image,
     * busy state and rotation state.
     */
    private val photoViewModel: PhotoViewModel by viewModels()

    private val userViewModel: UserViewModel by viewModels()

    /**
     * Treats a null rotation state as not rotating.
     */
    private val photoIsRotating get() = photoViewModel.photoIsRotating.value ?: false

    /**
     * These tags must match the ones showPhotoTagList uses when it adds the two list fragments.
     * Each getter returns null when that fragment is absent or is of another type.
     */
    private val photoTagListEditFragmentFromManager
        get() =
            childFragmentManager.findFragmentByTag("TAG_EDIT_LIST") as? PhotoTagListEditFragment?

    private val photoTagListFragmentFromManager
        get() =
            childFragmentManager.findFragmentByTag("TAG_LIST") as? PhotoTagListFragment?

    private val anyPhotoTagListFromManager
        get() = photoTagListEditFragmentFromManager ?: photoTagListFragmentFromManager

    /**
     * The mode getters expose the flags so the host can tell which panel is open.
     */
    val isTaggingMode: Boolean
        get() = taggingMode

    val isEventDetailsMode: Boolean
        get() = eventDetailsMode

    val isCommentsMode: Boolean
        get () = commentsMode

    val isTopicTagsMode: Boolean
        get () = topicTagsMode

    /**
     * True when any tag region on the image has unsaved edits. It reads the binding, so it is only
     * valid while the view exists.
     */
    val isDirty: Boolean
        get () = binding.photoDisplay.tagRegions.any { it.isDirty }

    /**
     * The mode flags and playback state survive recreation. The position is written only when a
     * player exists; otherwise the restored position reads as 0.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(RECORDING_MODE, recordingMode)
        outState.putBoolean(TAGGING_MODE, taggingMode)
        outState.putBoolean("EVENT_DETAILS_MODE", eventDetailsMode)
        outState.putBoolean("COMMENTS_MODE", commentsMode)
        outState.putBoolean("TOPIC_TAGS_MODE", topicTagsMode)
        mediaPlayer?.let {
            outState.putInt(CURRENT_POSITION, it.currentPosition)
        }
        outState.putBoolean(PLAYING_KEY, playing)
    }

    /**
     * Runs after onViewCreated. The audio observer may already have built a player by then, but
     * prepareAsync reports onPrepared later, so that callback sees the restored `playing` and
     * position.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            playing = it.getBoolean(PLAYING_KEY)
            currentTime = it.getInt(CURRENT_POSITION)
        }
    }

    /**
     * Mode flags are restored here, before onViewCreated chooses the action bar title, and the
     * options menu is enabled for onCreateOptionsMenu and onPrepareOptionsMenu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The id from the arguments seeds the view model only when its saved state is empty, so a
        // restored state wins. The tag list view model receives it only when the id is a server
        // id.
        photoViewModel.photoArtifactIdSS.setIfStateIsNull(photoArtifactId)
        (photoArtifactId?.artifactId as? ArtifactId.Server)?.let { tagListViewModel.memoryArtifactIdSS.setIfStateIsNull(it) }
        savedInstanceState?.let {
            recordingMode = it.getBoolean(RECORDING_MODE)
            taggingMode = it.getBoolean(TAGGING_MODE)
            eventDetailsMode = it.getBoolean("EVENT_DETAILS_MODE")
            commentsMode = it.getBoolean("COMMENTS_MODE")
            topicTagsMode = it.getBoolean("TOPIC_TAGS_MODE")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentPhotoViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Wires the description panel, the empty-state text, the audio controls and the seek-bar
     * update loop. Must run before observers can start playback.
     */
    private fun configureViewsAndResources() {
        // Waits until the image has a drawable and, when the photo has audio, until the audio
        // player row is visible. Only then does it fit the image above the description. In
        // landscape the listener stays registered and checks again on every layout.
        binding.photoDescriptionContainer.root.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Captures the listener object, because inside `apply` the name `this` would
                    // no longer mean the listener.
                    val listener = this
                    // A layout pass after onDestroyView finds no binding and does nothing.
                    val binding = _binding ?: return
                    binding.apply {
                        photoDisplay.let { displayedImage ->
                            val photoMemory = photoViewModel.photoMemory.value
                            if (displayedImage.drawable != null && (photoMemory?.associatedAudio == null
                                        || photoDescriptionContainer.photoAudioPlayerCl.isVisible)
                            ) {
                                val configuration = activity?.resources?.configuration
                                if (configuration?.orientation == ORIENTATION_PORTRAIT) {
                                    photoDescriptionContainer.root.viewTreeObserver.removeOnGlobalLayoutListener(listener)
                                    //set the matrix on the image to be above all the description content
                                    attacher?.apply {
                                        // The height passed is the image height minus twice the
                                        // panel and audio row heights. For example, a 1600 px
                                        // image with a 200 px panel and a 100 px player row gives
                                        // 1600 − 300×2 = 1000, with the image width as the second
                                        // argument.
                                        resetImageMatrix(
                                            (displayedImage.height -
                                                    (photoDescriptionContainer.root.height.toFloat() +
                                                            photoDescriptionContainer.photoAudioPlayerCl.height) *
                                                    2
                                                    ), displayedImage.width.toFloat()
                                        )
                                        checkAndDisplayMatrix()
                                    }
                                }
                            }
                        }
                    }
                }
            })

        // Tapping the "unable to display" placeholder toggles full screen in the same way as
        // tapping the photo.
        binding.emptyListInstructionTextContainer.root.setOnClickListener { view: View ->
            togglePhotoDescriptionContainer(view)
        }

        binding.emptyListInstructionTextContainer.instructionTextTitle.apply {
            visible()
            setTextColor(ScreenUtil.lookupThemeColor(requireContext(), R.attr.fsLabelSecondary))
            setText(R.string.unable_to_display_photo_instruction_title)
        }

        binding.emptyListInstructionTextContainer.instructionText.apply {
            setTextColor(ScreenUtil.lookupThemeColor(requireContext(), R.attr.fsLabelSecondary))
            setText(R.string.check_connection_instruction_text)
        }

        binding.photoDescriptionContainer.audioPlayerSeekBar.setOnSeekBarChangeListener(this)
        binding.photoDescriptionContainer.photoAudioDeleteIv.setOnClickListener(this)
        binding.photoDescriptionContainer.audioPlayerControlButton.setOnClickListener(this)
        binding.photoDescriptionContainer.audioPauseControlButton.setOnClickListener(this)
        // Refreshes the elapsed time every 100 ms while the player is playing. Once the player
        // stops or is released, no repost is made and the loop ends. A NullPointerException inside
        // an update is logged and also ends the loop.
        updateSeekBar = Runnable {
            mediaPlayer?.let {
                if (it.isPlaying) {
                    try {
                        updateElapsed()
                        binding.photoDescriptionContainer.audioPlayerSeekBar.handler.postDelayed(
                            updateSeekBar,
                            100L
                        )
                    } catch (e: NullPointerException) {
                        FSLog.e(LOG_TAG, "Swallowing NPE", e)
                    }
                }
            }
            Unit
        }
        // Tapping the area outside the recorder closes it only when no unsaved recording exists,
        // so a pending recording is not dropped.
        binding.photoViewAudioRecordFragmentContainerComplement.setOnClickListener {
            if(!audioRecorderViewModel.unsavedDataExists) hideAudioRecorder()
        }
    }

    private fun togglePhotoDescriptionContainer(view: View) {
        Log.d(LOG_TAG, "toggle photo description container:$view")
        // Full screen cannot be toggled while a panel mode is open or the photo is rotating. The
        // read throws if the full-screen value is null.
        if (!topicTagsMode && !commentsMode && !eventDetailsMode && !taggingMode && !photoIsRotating) {
            // Flipping the shared full-screen flag reaches the observer in observePhotoViewModel.
            // That observer hides or shows the action bar and the description.
            photoActivityViewModel.fullScreenSS.value =
                !photoActivityViewModel.fullScreenSS.value
        }
    }

    /**
     * The order matters here. The delete-result listener and the EventBus registration come first,
     * views and the seek-bar runnable are configured before the attacher, and the observers attach
     * last, since their first emissions may set the image or start audio.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AudioFromPhotoDeleteConfirmDialog.setupFragmentResultListener(requireContext(), childFragmentManager, viewLifecycleOwner)
        // Paired with the unregister in onDestroyView, so events are received only while the view
        // exists.
        EventBus.getDefault().register(this)
        configureViewsAndResources()
        initPhotoViewAttacher()
        observeViewModels(savedInstanceState)
        // In case we rotated with the photo description showing, we
        // want the action bar to be shown with the correct title
        (activity as AppCompatActivity?)?.supportActionBar?.title = when {
            taggingMode -> getString(R.string.tag_icon_title)
            eventDetailsMode -> getString(R.string.details)
            commentsMode -> getString(R.string.comments_label)
            topicTagsMode -> getString(R.string.topic_tags_label)
            else -> ""
        }

    }

    /**
     * Runs on every photo memory emission and refreshes the description panel: a lock icon for
     * private memories, then the title, an "add title" prompt for editors, or a hidden text view
     * when neither applies.
     */
    internal fun finishViewInitialization() {
        val photoMemory = photoViewModel.photoMemory.value

        // Visibility values are enum constants, so an identity comparison is enough.
        if (photoMemory?.visibility === VisibilityType.PRIVATE) {
            binding.photoDescriptionContainer.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.content_private),
                null
            )
        } else {
            binding.photoDescriptionContainer.photoDescriptionText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                null,
                null
            )
        }
        // A non-blank title wins. A blank or missing title shows the prompt only when the caller
        // may edit; otherwise the text view is hidden.
        if (!photoMemory?.title.isNullOrBlank()) {
            binding.photoDescriptionContainer.photoDescriptionText.text = photoMemory?.title
        } else if (photoMemory?.editableByCaller == true) {
            Log.d(LOG_TAG, "setOnClickListener")
            binding.photoDescriptionContainer.photoDescriptionText.setText(R.string.photo_viewer_add_photo_title)
        } else {
            binding.photoDescriptionContainer.photoDescriptionText.gone()
        }

        // Only editors get a click on the text, which opens event details through onClick.
        if (photoMemory?.editableByCaller == true) {
            binding.photoDescriptionContainer.photoDescriptionText.setOnClickListener(this)
        }

        binding.photoDescriptionContainer.photoContributorDate.text =
            DateUtility.getFsDateString(photoMemory?.uploadDate)

        // Adds one of the list fragments, hidden, if neither exists yet. It also restores any
        // saved zoom matrix, because it passes show = false to the pan-zoom.
        showPhotoTagList(show = false)
    }

    /**
     * `observersAttached` is local to each view, so the topic tag, comment, contributor and photo
     * item observers attach once per view, on the first non-null memory, rather than on every
     * emission.
     */
    private fun observeViewModels(savedInstanceState: Bundle?) {
        var observersAttached = false
        photoViewModel.photoMemory.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                // On a fresh start, a memory with no contributor patron id (zero or less) is
                // refreshed from the view model.
                if (savedInstanceState == null && it.contributorPatronId <= 0) {
                    photoViewModel.updatePhotoMemory(it, false)
                }
                // Sync work for comments and topic tags is enqueued only on a fresh start, not
                // after recreation.
                if (savedInstanceState == null) {
                    enqueueCommentsSyncWork(requireContext(), it.serverId)
                    enqueueTopicTagsSyncWork(requireContext(), it.serverId)
                }
                if (!observersAttached) {
                    observersAttached = true
                    observePhotoViewModel()
                    observeTopicTags()
                    observeComments()
                    observeContributor()
                }
                finishViewInitialization()
            }
        })

        // Covers a memory that is already present and lacks a contributor, using the one-argument
        // form of updatePhotoMemory.
        photoViewModel.photoMemory.value?.takeIf { it.contributorPatronId <= 0 }?.let {
            photoViewModel.updatePhotoMemory(it)
        }

        // Fires after a sharing login done by the view model. The share intent is filled in only
        // when the login produced a user.
        userViewModel.userLoggedInShare
            .observe(viewLifecycleOwner) { (user, shareIntent, shareUri) ->
                user?.let {
                    buildSharingIntent(
                        it,
                        shareIntent,
                        shareUri
                    )
                }
            }

        // Every new audio value releases the previous player first, so a player is never reused
        // for a different audio memory.
        audioViewModel.audioMemoryLiveData.observe(viewLifecycleOwner) {
            releaseMediaPlayer()
            updateAudioMemory(it)
        }

        // Both busy observers write the same spinner, and the latest emission wins. The photo one
        // also keeps it visible while a rotation runs.
        photoViewModel.isBusy.observe(viewLifecycleOwner) {
            binding.commonProgressSpinner.root.visibility = if (it || photoIsRotating) VISIBLE else GONE
        }

        tagListViewModel.isBusy().observe(viewLifecycleOwner) {
            binding.commonProgressSpinner.root.visibility = if (it) VISIBLE else GONE
        }

        // Rotation reuses full screen, so the action bar and description are hidden for the whole
        // rotation.
        photoViewModel.photoIsRotating.observe(viewLifecycleOwner) {
            photoActivityViewModel.fullScreenSS.postValue(it) // hides or shows action bar and description
        }

        photoViewModel.photoRotatedLiveEvent.observe(viewLifecycleOwner) {
            photoActivityViewModel.photoRotatedLiveEvent.postValue(it)
        }

        photoViewModel.photoRotationError.observe(viewLifecycleOwner) {
            GuardAgainstDisconnectedNetwork.getInstance(requireContext()).showGenericDialog(activity)
        }

        tagListViewModel.taggedCountLiveData.observe(viewLifecycleOwner) {
            taggedCount = it
            buildTagAction(mTagItem)
        }

        // Tag regions must be on the view before setTaggingMode hands the tagging state to the
        // attacher. This event also ends the busy state set in loadPhotoTagRegion.
        tagListViewModel.photoTagRegionLoadedEvent.observe(viewLifecycleOwner) {
            photoViewModel.isBusy.postValue(false)
            binding.photoDisplay.tagRegions = it
            setTaggingMode(true)
        }

        // re-post the current busy state so the observers above refresh
        photoViewModel.isBusy.postValue(photoViewModel.isBusy.value)
    }

    /**
     * Only a synced photo with an image id gets a local file path, a share action and its attached
     * audio loaded. Every photo with a bitmap goes through onFullPhotoRetrieved.
     */
    internal fun observePhotoViewModel() {
        photoViewModel.photoItemLiveData.observe(viewLifecycleOwner) {
            if (it?.photo != null) {
                binding.emptyListInstructionTextContainer.root.gone()

                val photoMemory = photoViewModel.photoMemory.value

                val imageId = it.imageId
                if (photoMemory?.isLocalOnly == false && !imageId.isNullOrBlank()) {
                    filePath =
                        generatePhotoFileName(requireContext(), imageId)
                    buildShareAction()
                    loadAssociatedAudioContent(photoViewModel.photoMemory.value)
                } else {
                    filePath = null
                }

                onFullPhotoRetrieved(it)
            } else if (binding.photoDisplay.drawable == null) {
                binding.emptyListInstructionTextContainer.root.visible()
            }

            // Menu visibility depends on fullPhotoRetrieved and the memory, so each emission asks
            // for a new menu pass.
            requireActivity().invalidateOptionsMenu()
        }
        // Skipped while a recording has unsaved data or tagging is active, so those panels keep
        // their chrome. Any other change also closes the audio recorder.
        photoActivityViewModel.fullScreenSS.liveData.observe(viewLifecycleOwner) { fullScreen ->
            if(!audioRecorderViewModel.unsavedDataExists && !taggingMode) {
                (requireActivity() as AppCompatActivity).supportActionBar?.apply {
                    if (fullScreen || photoIsRotating) {
                        hide()
                        ScreenUtil.makeActivityImmersiveSticky(requireActivity())
                    } else {
                        show()
                        requireActivity().window.decorView.systemUiVisibility =
                            (View.SYSTEM_UI_FLAG_VISIBLE)
                    }
                }
                hideAudioRecorder()
                photoTitleVisible(!(fullScreen || photoIsRotating))
            }
        }
    }

    /**
     * A new topic tag count triggers a menu pass, and buildTopicTagsAction then badges the icon.
     * The artifact id is set after the observer is attached.
     */
    internal fun observeTopicTags() {
        topicTagsViewModel.topicTagsCountLiveData.observe(viewLifecycleOwner) {
            topicTagsCount = it
            requireActivity().invalidateOptionsMenu()
        }
        topicTagsViewModel.artifactIdLiveData.value = photoViewModel.photoMemory.value?.serverId
    }

    internal fun observeComments() {
        // viewModels() here is still scoped to this fragment, so the same CommentViewModel
        // instance is returned on every call.
        val commentViewModel: CommentViewModel by viewModels()
        commentViewModel.commentCountLiveData.observe(viewLifecycleOwner) {
            commentCount = it
            requireActivity().invalidateOptionsMenu()
        }
        commentViewModel.artifactIdLiveData.value = photoViewModel.photoMemory.value?.serverId
    }

    /**
     * Starts a contributor sync for the memory's patron id, sent as text built by string
     * concatenation, and shows the contributor name once the model emits.
     */
    internal fun observeContributor() {
        val contributorPatronViewModel: ContributorPatronViewModel by viewModels()
        enqueueContributorSyncWorker(
            requireContext(),
            "INPUT_ARTIFACT_PATRON_ID",
            "" + photoViewModel.photoMemory.value?.contributorPatronId
        )
        contributorPatronViewModel.patronIdLiveData.value =
            photoViewModel.photoMemory.value?.contributorPatronId
        contributorPatronViewModel.contributorModelLiveData
            .observe(
                viewLifecycleOwner
            ) { contributorModel: ContributorModel? ->
                setPhotoContributorText(contributorModel)
            }
    }

    /**
     * Limits zoom to between 0.5x and 8x, with 3x as the medium step, and makes a tap on the image
     * toggle full screen.
     */
    private fun initPhotoViewAttacher() {
        attacher = FSPhotoViewAttacher(
            binding.photoDisplay
        ).apply {
            maximumScale = 8.0f
            mediumScale = 3.0f
            minimumScale = 0.5f
            scale = 1.0f
            setOnViewTapListener { view, _, _ ->
                togglePhotoDescriptionContainer(view)
            }
        }
    }

    /**
     * The name is set only for a non-blank contact name. It opens a contact card only when the
     * contributor can be contacted and is not the signed-in user. Otherwise the field keeps its
     * earlier text.
     */
    private fun setPhotoContributorText(contributorModel: ContributorModel?) {
        val memory: Memory? = photoViewModel.photoMemory.value

        if (memory != null && contributorModel != null && !StringUtils.isBlank(contributorModel.contactName)) {
            binding.photoDescriptionContainer.photoContributorName.text = contributorModel.contactName
            if (contributorModel.isContactable &&
                contributorModel.cisUserId != FSUser.getInstance(requireContext()).authenticatedUserCisId) {
                binding.photoDescriptionContainer.photoContributorName.setOnClickListener {
                    ContactCardDialog.createInstance(
                        ContactCardDialog.buildUserMessage(requireActivity(), contributorModel, memory)
                    ).show(requireActivity().supportFragmentManager, "MessagingDialog.FRAGMENT_TAG")
                }
            }
        }
    }

    private fun photoTitleVisible(visible: Boolean) {
        binding.photoDescriptionContainer.root.visibility = if (visible) VISIBLE else GONE
    }

    /**
     * Clears the bitmap and attacher, unregisters from EventBus and releases the player while the
     * binding still exists. `_binding` is nulled only after that.
     */
    override fun onDestroyView() {
        binding.apply {
            photoDisplay.setImageBitmap(null)
            photoDisplay.onDestroy()
        }
        attacher?.cleanup()
        EventBus.getDefault().unregister(this)
        releaseMediaPlayer()
        super.onDestroyView()
        _binding = null
    }

    /**
     * In tagging mode the tag menu is inflated without clearing, which adds to any existing items.
     * The normal photo menu is used only when no panel or recording is open, and any other mode
     * leaves the menu empty.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        Log.d(LOG_TAG, "PhotoViewFragment.onCreateOptionsMenu")
        if (taggingMode) {
            inflater.inflate(R.menu.menu_tag_list, menu)
        } else if (!recordingMode && !eventDetailsMode && !commentsMode && !topicTagsMode) {
            menu.clear()
            inflater.inflate(R.menu.photo_viewer_menu, menu)
        } else {
            menu.clear()
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Sets visibility and listeners for whichever menu onCreateOptionsMenu inflated. The tagging
     * branch returns early, because the photo menu items are absent then.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        Log.d(LOG_TAG, "PhotoViewFragment.onPrepareOptionsMenu")
        super.onPrepareOptionsMenu(menu)

        val tagPeopleDone = menu.findItem(R.id.tag_people_done)
        tagPeopleDone?.isVisible = taggingMode
        if (taggingMode) {
            // The done button works only when the host activity implements TaggingListener. The
            // activity is told first, then the fragment saves and leaves tagging mode. Any other
            // host gets false, so the click falls through.
            tagPeopleDone?.setOnMenuItemClickListener {
                (activity as? TaggingListener)?.let {
                    it.onTaggingDone()
                    onTaggingDone()
                    return@setOnMenuItemClickListener true
                }

                false
            }
            val tagPeopleViewList = menu.findItem(R.id.tag_people_view_list)
            tagPeopleViewList?.setOnMenuItemClickListener {
                // Toggles the read-only tagged-people list: it shows the list when the current one
                // is hidden and hides it otherwise. A missing list counts as not hidden, so the
                // list is hidden.
                val showEdit = anyPhotoTagListFromManager?.isHidden == true
                showPhotoTagList(show = showEdit, showTaggedPeople = true)
                true
            }
            return
        }

        if (recordingMode || eventDetailsMode || commentsMode || topicTagsMode) {
            return
        }

        // Don't attempt to show the menu, if the report abuse fragment is showing
        if (childFragmentManager.findFragmentByTag("TAG_FRAGMENT_REPORT_ABUSE") != null) {
            return
        }

        menu.findItem(R.id.action_event_details).apply {
            isVisible = photoViewModel.photoMemory.value?.isLocalOnly == false
        }

        // Add audio needs a photo list key, a retrieved image, a synced photo and audio, edit
        // rights and no audio already attached. Each test treats null as failing.
        menu.findItem(R.id.action_add_audio)?.apply {
            isVisible =
                photoListKey != null && fullPhotoRetrieved && photoViewModel.photoMemory.value?.isLocalOnly != true
                    && audioViewModel.audioMemoryLiveData.value?.isLocalOnly != true
                    && photoViewModel.photoMemory.value?.editableByCaller == true && photoViewModel.photoMemory.value?.associatedAudio == null
        }
        buildTopicTagsAction(menu.findItem(R.id.action_topic_tags))
        buildCommentAction(menu.findItem(R.id.action_comments))
        mTagItem = menu.findItem(R.id.action_tag)
        buildTagAction(mTagItem)
        buildShareAction()

        val shareItem = menu.findItem(R.id.action_share)
        // Share stays visible only when the memory is known to be synced. A null memory or a
        // local-only one hides it.
        if (photoViewModel.photoMemory.value?.isLocalOnly != false && shareItem != null) {
            shareItem.isVisible = false
        }
        shareActionProvider = MenuItemCompat.getActionProvider(shareItem) as ShareActionProvider?

        val showDeleteAction =
            ((photoViewModel.photoMemory.value?.editableByCaller == true || photoViewModel.photoMemory.value?.isLocalOnly == true)
                    && !hideDeleteAction)
        menu.findItem(R.id.action_delete).isVisible = showDeleteAction

        // Rotate needs edit rights and a MIME type that is none of the three BMP variants. A null
        // MIME type hides it.
        val showRotateRightAction =
            photoViewModel.photoMemory.value?.editableByCaller == true && photoViewModel.photoMemory.value?.mimeType?.equalsNone(
                MimeType.BMP, MimeType.BMP_MS, MimeType.BMP_WINDOWS
            ) == true
        menu.findItem(R.id.action_rotate_right).isVisible = showRotateRightAction
    }

    private val photoListKey
        get() = arguments?.getString("PHOTO_LIST_KEY_KEY")

    /**
     * Example: with a synced photo and topicTagsCount = 3, the icon gets a badge showing 3. With a
     * count of 0 or null, the plain icon is set. Before the full image arrives, the item is
     * hidden.
     */
    private fun buildTopicTagsAction(topicTagsItem: MenuItem) {
        val context = context ?: return

        val memory = photoViewModel.photoMemory.value
        val show = fullPhotoRetrieved && (memory?.isLocalOnly == false)
        if (show) {
            val icon = ContextCompat.getDrawable(context, R.drawable.icon_topic_tags)
            if (icon == null || topicTagsCount == null || topicTagsCount!! <= 0) {
                topicTagsItem.icon = icon
            } else {
                GraphicsUtil.addBadge(context, topicTagsItem, icon, topicTagsCount!!)
            }
        }
        topicTagsItem.isVisible = show
    }

    private fun buildCommentAction(commentItem: MenuItem) {
        val context = context ?: return

        val memory = photoViewModel.photoMemory.value
        val show = fullPhotoRetrieved && (memory?.isLocalOnly == false)
        if (show) {
            val icon = ContextCompat.getDrawable(context, R.drawable.icon_comments)
            if (icon == null || commentCount == null || commentCount!! <= 0) {
                commentItem.icon = icon
            } else {
                GraphicsUtil.addBadge(context, commentItem, icon, commentCount!!)
            }
        }
        commentItem.isVisible = show
    }

    /**
     * The icon is replaced only when online, or when the tag list fetch has finished and a count
     * is known. Otherwise the previous icon stays. If the drawable cannot be loaded, the icon is
     * cleared. The item is made visible in every case where it exists.
     */
    private fun buildTagAction(tagItem: MenuItem?) {
        val context = context ?: return
        val settingsManager = AppConfig.getFsSharedObjectFactory().getSettingsManager(context)
        val tagCount = taggedCount
        tagItem?.apply {
            if (fullPhotoRetrieved && photoViewModel.photoMemory.value?.isLocalOnly == false) {
                if (connectedToNetwork || (settingsManager.tagListFetchComplete && tagCount != null)) {
                    ContextCompat.getDrawable(context, R.drawable.icon_add_tag)
                        ?.let { icon ->
                            if (tagCount == null || tagCount <= 0) {
                                setIcon(icon)
                            } else {
                                GraphicsUtil.addBadge(context, this, icon, tagCount)
                            }
                        } ?: setIcon(null)
                }
            }
            isVisible = true
        }
    }

    /**
     * Turns the local file path into a content URI under the app's provider authority. Without a
     * path, a bare intent is set so the share provider holds no stale image.
     */
    private fun buildShareAction() {
        val activity: Activity? = activity
        val filePath = filePath
        if (filePath != null && activity != null) {
            val providerPackage = AppConfig.getProviderPackage()
            val uri = ContentUriProvider.getUriForFile(
                activity,
                providerPackage,
                File(filePath)
            )
            setSharedImageUri(uri)
        } else {
            FSLog.d(LOG_TAG, "nothing to share, setting uris to null")
            setSharedImageUri(null)
        }
    }

    /**
     * Taps that come too soon after the previous one are consumed and ignored. The tag, download
     * and delete cases return directly; the other cases fall through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) {
            return true
        }
        when (item.itemId) {
            R.id.action_tag -> {
                // Local-only photos cannot be tagged until synced, because tagging needs a server
                // id.
                if(photoViewModel.photoMemory.value?.isLocalOnly == true) {
                    showLongToast(R.string.tag_disallowed_until_synced)
                    return true
                }
                (binding.photoDisplay.drawable as? BitmapDrawable)?.let {
                    showPhotoTagList(show = false)
                    loadPhotoTagRegion()
                }

                return true
            }

            R.id.action_download -> {
                // Starts the download now only when the permission check passes. A grant in
                // onRequestPermissionsResult also starts it.
                if (PermissionsUtil.checkWriteExternalStoragePermission(this)) {
                    startFileDownload()
                }
                return true
            }

            R.id.action_delete -> {
                startPhotoDelete()
                return true
            }

            R.id.action_event_details -> {
                if (connectedToNetworkWithWarning()) {
                    showEventDetails(true)
                    Analytics.tagObsolete("Memories: View Details")
                }
            }

            R.id.action_comments -> {
                showComments(true)
                Analytics.tag(context, "memories: comment view")
            }

            R.id.action_topic_tags -> {
                showTopicTags(true)
                Analytics.tagObsolete("topic tags: view")
            }

            R.id.action_report_abuse -> onReportAbuse()

            R.id.action_rotate_right -> {
                if (connectedToNetworkWithWarning()) {
                    // A null job means no memory was available, and the generic network dialog is
                    // shown instead.
                    val job = photoViewModel.photoMemory.value?.let { photoViewModel.rotatePhoto(it) }
                    job ?: GuardAgainstDisconnectedNetwork.getInstance(requireContext()).showGenericDialog(activity)
                }
                Analytics.tagObsolete("photo: rotate")
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tags are saved after the list is hidden but before tagging mode ends, while the regions are
     * still on the view.
     */
    private fun onTaggingDone() {
        showPhotoTagList(show = false)
        saveTags()
        setTaggingMode(false)
    }

    /**
     * Sets busy before the load. The loaded-regions observer clears it.
     */
    private fun loadPhotoTagRegion() {
        photoViewModel.run {
            isBusy.postValue(true)
            tagListViewModel.loadPhotoTagRegion(
                (binding.photoDisplay.drawable as? BitmapDrawable)?.bitmap,
                photoMemory.value
            )
        }
    }

    /**
     * Sends regions that are dirty, plus editable soft tags. When no bitmap is shown, the
     * dimensions are −1, no region passes the size check, and an empty list is sent. A 1 px wide
     * image is also excluded, because both sides must exceed 1.
     */
    private fun saveTags() {
        val memory: Memory = photoViewModel.photoMemory.value ?: return
        val memoryArtifactId: ArtifactId.Server = memory.serverId ?: return
        val imageWidth =
            (binding.photoDisplay.drawable as? BitmapDrawable)?.bitmap?.width?.toDouble() ?: -1.0
        val imageHeight =
            (binding.photoDisplay.drawable as? BitmapDrawable)?.bitmap?.height?.toDouble() ?: -1.0
        val tagRegions: Iterable<TagRegion> = binding.photoDisplay.tagRegions

        val dirtyTags: MutableList<TagRegion> = ArrayList()
        for (entry in tagRegions) {
            val photoTag = entry.photoTag
            if ((entry.isDirty || (photoTag?.isSoftTag == true && photoTag.isEditableByCaller))
                && (imageWidth > 1) && (imageHeight > 1)
            ) {
                dirtyTags.add(entry)
            }
        }
        tagListViewModel.updatePhotoTags(memoryArtifactId, dirtyTags, imageWidth, imageHeight)

        // An empty submission is counted as a view-only session.
        if (dirtyTags.isEmpty()) Analytics.tagObsolete("photo tag", "action", "view only")
    }

    /**
     * Does nothing unless attached to an AppCompatActivity. Tagging locks the current orientation
     * and sets the tagging title; leaving it unlocks orientation and clears the title. The
     * attacher receives this fragment so it can call back.
     */
    fun setTaggingMode(taggingMode: Boolean) {
        (activity as AppCompatActivity?)?.let { activity ->
            if (isAdded) {
                this.taggingMode = taggingMode
                ScreenUtil.dismissKeyboard(activity)
                activity.supportActionBar?.run {
                    if (taggingMode) {
                        title = getString(R.string.tag_icon_title)
                        ScreenUtil.lockCurrentOrientation(activity)
                    } else {
                        title = ""
                        activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                    }
                }

                // The description is toggled only outside full screen. The read throws if the
                // full-screen value is null.
                if (!photoActivityViewModel.fullScreenSS.value) {
                    photoTitleVisible(!taggingMode)
                }
                attacher?.setTaggingMode(taggingMode, this@PhotoViewFragment)
                activity.invalidateOptionsMenu()
            }
        }
    }

    /**
     * There are three cases. Zoom to the selected region, or else to the whole drawable when a fit
     * is asked for, saving the current matrix first. Otherwise animate back to the saved matrix
     * and clear it. The target is the top third of the view: a view from (0,0) to (1080,1800) maps
     * into (0,0,1080,600), since the bottom is divided by 3.
     */
    private fun panZoomFaceSelection(panZoomIn: Boolean, zoomFitImage: Boolean) {
        attacher?.let { attacher ->
            attacher.isAncestorListShowing = panZoomIn
            val rectView = binding.photoDisplay.tagRegionSelection
            // Without a selected region, a zoom-in request falls through to the fit branch when
            // zoomFitImage is set. If it is not set, it falls through to the zoom-out branch.
            if (panZoomIn && rectView != null) {
                savedImageMatrix = Matrix().apply {
                    set(binding.photoDisplay.imageMatrix)
                    val values = FloatArray(9)
                    getValues(values)
                }
                val targetImageView = binding.photoDisplay
                val endMatrix = Matrix().apply {
                    setRectToRect(
                        rectView.rectF,
                        RectF(
                            targetImageView.left.toFloat(),
                            targetImageView.top.toFloat(),
                            targetImageView.right.toFloat(),
                            targetImageView.bottom / ANCESTOR_LIST_LAYOUT_PARTS
                        ),
                        Matrix.ScaleToFit.CENTER
                    )
                }
                startMatrixAnimator(
                    targetImageView,
                    savedImageMatrix,
                    endMatrix
                )
            } else if (zoomFitImage) {
                savedImageMatrix = Matrix().apply {
                    set(binding.photoDisplay.imageMatrix)
                    val values = FloatArray(9)
                    getValues(values)
                }
                val targetImageView = binding.photoDisplay
                val endMatrix: Matrix = Matrix().apply {
                    setRectToRect(
                        RectF(
                            targetImageView.drawable.bounds
                        ),
                        RectF(
                            targetImageView.left.toFloat(),
                            targetImageView.top.toFloat(),
                            targetImageView.right.toFloat(),
                            targetImageView.bottom / ANCESTOR_LIST_LAYOUT_PARTS
                        ),
                        Matrix.ScaleToFit.CENTER
                    )
                }
                startMatrixAnimator(
                    targetImageView,
                    savedImageMatrix,
                    endMatrix
                )
            } else if (savedImageMatrix != null) {
                startMatrixAnimator(
                    binding.photoDisplay,
                    binding.photoDisplay.imageMatrix,
                    savedImageMatrix
                )
                savedImageMatrix = null
            }
        }
    }

    /**
     * Saves the matrix and fits the drawable's minimum size into half the view: the top half in
     * portrait or the left half in landscape. For example, a portrait view of 1080×1920 fits into
     * (0,0,1080,960). The zoom-out path restores the saved matrix.
     */
    private fun panZoomRecorderSelection(panZoomIn: Boolean, isPortrait: Boolean) {
        attacher?.let { attacher ->
            attacher.isAncestorListShowing = panZoomIn
            if (panZoomIn) {
                savedImageMatrix = Matrix().apply {
                    set(binding.photoDisplay.imageMatrix)
                    val values = FloatArray(9)
                    getValues(values)
                }

                binding.photoDisplay.run {
                    val endMatrix: Matrix = Matrix().apply {
                        setRectToRect(
                            RectF(
                                0f,
                                0f,
                                drawable.minimumWidth.toFloat(),
                                drawable.minimumHeight.toFloat()
                            ),
                            if (isPortrait) RectF(
                                left.toFloat(),
                                top.toFloat(),
                                right.toFloat(),
                                bottom / RECORDER_LAYOUT_PARTS
                            ) else RectF(
                                left.toFloat(),
                                top.toFloat(),
                                right / RECORDER_LAYOUT_PARTS,
                                bottom.toFloat()
                            ),
                            Matrix.ScaleToFit.CENTER
                        )
                    }
                    startMatrixAnimator(
                        this,
                        savedImageMatrix,
                        endMatrix
                    )
                }
            } else if (savedImageMatrix != null) {
                startMatrixAnimator(
                    binding.photoDisplay,
                    binding.photoDisplay.imageMatrix,
                    savedImageMatrix
                )
                savedImageMatrix = null
            }
        }
    }

    /**
     * Any null argument, such as no saved matrix, skips the animation. Duration is the platform's
     * medium animation time.
     */
    private fun startMatrixAnimator(
        photoDisplay: DocumentTagView?,
        startImageMatrix: Matrix?,
        endImageMatrix: Matrix?
    ) {
        if (photoDisplay == null || startImageMatrix == null || endImageMatrix == null) {
            return
        }
        val animator: ObjectAnimator = createMatrixAnimator(
            photoDisplay,
            startImageMatrix,
            endImageMatrix
        )
        animator.duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        animator.start()
    }

    /**
     * Start and end values are given explicitly, because the property's getter always returns
     * null.
     */
    private fun createMatrixAnimator(
        imageView: ImageView,
        startMatrix: Matrix,
        endMatrix: Matrix
    ): ObjectAnimator {
        return ObjectAnimator.ofObject(
            imageView,
            ANIMATED_TRANSFORM_PROPERTY,
            MatrixUtils.MatrixEvaluator(),
            startMatrix,
            endMatrix
        )
    }

    /**
     * Reuses whichever list fragment exists and swaps it when the requested kind differs. The edit
     * list receives the selected region's local id. Every branch leaves `fragment` non-null.
     * Custom animations are set after any add or remove, so in a FragmentTransaction they apply
     * only to the show or hide.
     */
    override fun showPhotoTagList(show: Boolean, showTaggedPeople: Boolean) {
        val fragmentTransaction = childFragmentManager.beginTransaction()
        var fragment: TagListBaseFragment<FragmentPhotoTagListBinding>? =
            photoTagListFragmentFromManager ?: photoTagListEditFragmentFromManager
        if (fragment == null) {
            if (showTaggedPeople) {
                fragment = PhotoTagListFragment.createInstance(photoViewModel.photoMemory.value)
                fragmentTransaction.add(R.id.fragment_photo_container, fragment, "TAG_LIST")
            } else {
                fragment = createPhotoTagListEditFragmentInstance(
                    photoViewModel.photoMemory.value,
                    binding.photoDisplay.tagRegionSelection?.localId
                )
                fragmentTransaction.add(R.id.fragment_photo_container, fragment, "TAG_EDIT_LIST")
            }
        } else if (fragment.tag == "TAG_EDIT_LIST" && showTaggedPeople) {
            fragmentTransaction.remove(fragment)
            fragment = PhotoTagListFragment.createInstance(photoViewModel.photoMemory.value)
            fragmentTransaction.add(R.id.fragment_photo_container, fragment, "TAG_LIST")
        } else if (fragment.tag == "TAG_LIST" && !showTaggedPeople) {
            fragmentTransaction.remove(fragment)
            fragment = createPhotoTagListEditFragmentInstance(
                photoViewModel.photoMemory.value,
                binding.photoDisplay.tagRegionSelection?.localId
            )
            fragmentTransaction.add(R.id.fragment_photo_container, fragment, "TAG_EDIT_LIST")
        }
        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)
        if (show) {
            fragmentTransaction.show(fragment!!).commit()
        } else {
            fragmentTransaction.hide(fragment!!).commit()
        }
        if (binding.photoDisplay.drawable != null) {
            // Zooms to the selection when showing. It fits the whole image only for the read-only
            // tagged-people list, and it restores the saved matrix when hiding.
            panZoomFaceSelection(
                show,
                show && fragment is PhotoTagListFragment
            )
        }
        (fragment as? PhotoTagListEditFragment?)?.setPhotoTagId(
            binding.photoDisplay.tagRegionSelection?.localId
        )
    }

    /**
     * Creates the details panel only when a memory is loaded. With neither a fragment nor a
     * memory, it returns without changing the mode. Unlike the other panels, closing removes the
     * fragment instead of hiding it.
     */
    fun showEventDetails(show: Boolean) {
        var fragment =
            childFragmentManager.findFragmentByTag("TAG_FRAGMENT_EVENT_DETAILS") as? EventDetailsFragment
        val fragmentTransaction = childFragmentManager.beginTransaction()
        photoViewModel.photoMemory.value?.apply {
            if (fragment == null) {
                fragment = createEventDetailsInstance(this)
                fragmentTransaction.add(
                    R.id.fragment_photo_container,
                    fragment!!,
                    "TAG_FRAGMENT_EVENT_DETAILS"
                )
            }
        }

        fragment ?: return

        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)
        if (show) {
            fragmentTransaction.show(fragment!!)
        } else {
            fragmentTransaction.remove(fragment!!)
        }
        fragmentTransaction.commit()
        setEventDetailsMode(show)
    }

    /**
     * Returns null when the tag list view model has no server artifact id, which is the case for
     * photos opened by file path.
     */
    fun undoChanges(): Job? = tagListViewModel.memoryArtifactIdSS.value?.let {
        tagListViewModel.undoChanges(it)
    }

    /**
     * Each panel-mode setter follows the same steps: it sets the flag and the title, dismisses the
     * keyboard, hides the description only outside full screen, and rebuilds the menu so the
     * panel's empty menu applies.
     */
    private fun setEventDetailsMode(eventDetailsMode: Boolean) {
        val activity = activity as AppCompatActivity? ?: return

        if (!isAdded) {
            return
        }
        this.eventDetailsMode = eventDetailsMode
        ScreenUtil.dismissKeyboard(activity)
        activity.supportActionBar?.also {
            it.title = if (eventDetailsMode) {
                getString(R.string.details)
            } else {
                ""
            }
        }

        if (!photoActivityViewModel.fullScreenSS.value) {
            photoTitleVisible(!eventDetailsMode)
        }
        activity.invalidateOptionsMenu()
    }

    /**
     * Topic tags are hidden rather than removed when closed, so the fragment is reused on the next
     * open.
     */
    fun showTopicTags(show: Boolean) {
        var fragment =
            childFragmentManager.findFragmentByTag("TAG_FRAGMENT_TOPIC_TAGS") as TopicTagsFragment?
        val fragmentTransaction = childFragmentManager.beginTransaction()
        photoViewModel.photoMemory.value?.apply {
            if (fragment == null) {
                fragment = createTopicTagsInstance(this)
                fragmentTransaction.add(
                    R.id.fragment_photo_container,
                    fragment!!,
                    "TAG_FRAGMENT_TOPIC_TAGS"
                )
            }
        }

        fragment ?: return

        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)
        if (show) {
            fragmentTransaction.show(fragment!!)
        } else {
            fragmentTransaction.hide(fragment!!)
        }
        fragmentTransaction.commit()
        setTopicTagsMode(show)
    }

    private fun setTopicTagsMode(topicTagsMode: Boolean) {
        val activity = activity as AppCompatActivity? ?: return

        if (!isAdded) {
            return
        }
        this.topicTagsMode = topicTagsMode
        ScreenUtil.dismissKeyboard(activity)
        activity.supportActionBar?.also {
            it.title = if (topicTagsMode) {
                getString(R.string.topic_tags_label)
            } else {
                ""
            }
        }

        if (!photoActivityViewModel.fullScreenSS.value) {
            photoTitleVisible(!topicTagsMode)
        }
        activity.invalidateOptionsMenu()
    }

    /**
     * Comments are also hidden when closed, and the existing fragment is found again by tag on the
     * next open.
     */
    fun showComments(show: Boolean) {
        var fragment = childFragmentManager.findFragmentByTag("TAG_FRAGMENT_COMMENTS") as CommentsFragment?
        val fragmentTransaction = childFragmentManager.beginTransaction()
        photoViewModel.photoMemory.value?.apply {
            if (fragment == null) {
                fragment = createCommentsInstance(this)
                fragmentTransaction.add(
                    R.id.fragment_photo_container,
                    fragment!!,
                    "TAG_FRAGMENT_COMMENTS"
                )
            }
        }

        fragment ?: return

        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown)
        if (show) {
            fragmentTransaction.show(fragment!!)
        } else {
            fragmentTransaction.hide(fragment!!)
        }
        fragmentTransaction.commit()
        setCommentsMode(show)
    }

    private fun setCommentsMode(commentsMode: Boolean) {
        val activity = activity as AppCompatActivity? ?: return

        if (!isAdded) {
            return
        }
        this.commentsMode = commentsMode
        ScreenUtil.dismissKeyboard(activity)
        activity.supportActionBar?.also {
            it.title = if (commentsMode) {
                getString(R.string.comments_label)
            } else {
                ""
            }
        }

        if (!photoActivityViewModel.fullScreenSS.value) {
            photoTitleVisible(!commentsMode)
        }
        activity.invalidateOptionsMenu()
    }

    /**
     * Reuses a recorder fragment that is still registered, or creates one for this memory and
     * photo list. recordingMode is set only when the activity has an action bar. The image then
     * pans into half the view, next to the recorder.
     */
    fun showAudioRecorder() {
        val activity = activity as AppCompatActivity

        var recorderFragment =
            childFragmentManager.findFragmentByTag("AudioRecorderFragment.RECORDER_FRAGMENT_TAG") as AudioRecorderFragment?
        if (recorderFragment == null) {
            recorderFragment = AudioRecorderFragment.createInstance(photoViewModel.photoMemory.value, photoListKey)
        }

        val fragmentTransaction = childFragmentManager.beginTransaction()
        fragmentTransaction
            .replace(
                R.id.photo_view_audio_record_fragment_container,
                recorderFragment,
                "AudioRecorderFragment.RECORDER_FRAGMENT_TAG"
            )
            .commit()

        if (isAdded) {
            activity.supportActionBar?.run {
                recordingMode = true
                ScreenUtil.lockCurrentOrientation(activity)
                title = activity.getString(R.string.audio_recording_action_bar_title)
            }
        }

        photoTitleVisible(false)
        if (binding.photoDisplay.drawable != null) {
            panZoomRecorderSelection(
                true,
                activity.resources.configuration.orientation == ORIENTATION_PORTRAIT
            )
        }
        binding.audioRecorderGroup.visible()
        activity.invalidateOptionsMenu()
    }

    /**
     * Called on every full-screen change and from the outside tap. Removing a recorder that is
     * absent does nothing, but the title, orientation and matrix are still reset each time.
     */
    fun hideAudioRecorder() {
        val activity = activity as AppCompatActivity

        val fragmentTransaction: FragmentTransaction = childFragmentManager.beginTransaction()
        val fragment: Fragment? = childFragmentManager.findFragmentByTag("AudioRecorderFragment.RECORDER_FRAGMENT_TAG")

        fragment?.let {
            fragmentTransaction
                .remove(it)
                .commit()
        }

        if (isAdded) {
            activity.supportActionBar?.run {
                recordingMode = false
                ScreenUtil.unlockOrientation(activity)
                title = ""
                // A normal-or-smaller screen in the app named in this check keeps its requested
                // orientation. Every other case goes back to unspecified.
                if ("FS-Android-Memories" != AppConfig.getSimpleAppName() || !ScreenUtil.isNormalOrSmaller(activity)) {
                    activity.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                }
            }
        }

        photoTitleVisible(true)
        if (binding.photoDisplay.drawable != null) {
            panZoomRecorderSelection(false,
                activity.resources.configuration.orientation == ORIENTATION_PORTRAIT)
        }
        binding.audioRecorderGroup.gone()
        activity.invalidateOptionsMenu()
    }

    /**
     * Added to the back stack, so Back removes it. onPrepareOptionsMenu skips its updates while
     * this panel is present.
     */
    private fun onReportAbuse() {
        childFragmentManager.beginTransaction()
            .setCustomAnimations(
                R.anim.slideinup,
                R.anim.slideoutdown,
                R.anim.slideinup,
                R.anim.slideoutdown
            )
            .add(
                R.id.fragment_photo_container,
                ReportAbuseFragment.createInstance(photoViewModel.photoMemory.value),
                "TAG_FRAGMENT_REPORT_ABUSE"
            )
            .addToBackStack(null)
            .commit()
    }

    override fun tagActionCompleted() {
        showPhotoTagList(show = false)
    }

    override fun tagRemoved(tagId: Int) {
        tagListViewModel.removeTag(tagId)
    }

    /**
     * Replaces the bitmap only when none is shown or the pixels differ (sameAs), and resets the
     * zoom for a new image. When tagging mode was restored and a new bitmap was set, the regions
     * are reloaded for it.
     */
    private fun onFullPhotoRetrieved(photoItem: PhotoItem?) {
        var drawable: BitmapDrawable? = null
        if (
            photoItem != null &&
            ((binding.photoDisplay.drawable as? BitmapDrawable)?.bitmap?.let { bitmap -> !bitmap.sameAs(photoItem.photo) } ?: true)
        ) {
            binding.photoDisplay.setImageBitmap(photoItem.photo)
            drawable = binding.photoDisplay.drawable as BitmapDrawable
            attacher?.apply {
                resetImageMatrix(0f, 0f)
                checkAndDisplayMatrix()
            }
        }
        fullPhotoRetrieved = true

        if (taggingMode && drawable != null) {
            showPhotoTagList(show = false)
            loadPhotoTagRegion()
        }
    }

    /**
     * Local-only photos are saved from their queued file. Synced ones download with an extension
     * taken from the MIME code: "image/jpeg" gives ".jpeg".
     */
    private fun startFileDownload() {
        photoViewModel.photoMemory.value?.let { photoMemory ->
            if (photoMemory.isLocalOnly) {
                startQueuedFileDownload(photoMemory)
            } else {
                MemoriesManager.startMemoryDownload(requireActivity(), photoMemory, MediaType.IMAGE, "photo", "." + photoMemory.mimeType.code.split("/").lastOrNull())
            }
        }
    }

    /**
     * Returns without a file path. Its own local-only check means a call for a synced memory does
     * nothing.
     */
    private fun startQueuedFileDownload(photoMemory: Memory) {
        val filePath = photoMemory.filePath ?: return
        Analytics.tagObsolete("download", "type", "photo")
        if (photoMemory.isLocalOnly) {
            val photo = File(filePath)
            photoActivityViewModel
                .saveQueuedPicture(photoMemory.hasContentCategory(ArtifactContentCategory.DOCUMENT), photo)
            showShortToast(R.string.download_started_toast)
        }
    }

    /**
     * Play and pause share one handler that toggles on the player's state. With no player yet, a
     * data source is set up and prepared instead. The description text opens details only when the
     * network check passes.
     */
    override fun onClick(view: View) {
        Log.d(LOG_TAG, "User tapped the 'Add a Title' TextView")
        if (view.id == binding.photoDescriptionContainer.audioPlayerControlButton.id || view.id == binding.photoDescriptionContainer.audioPauseControlButton.id) {
            mediaPlayer?.let {
                if(it.isPlaying) {
                    pauseMP()
                } else {
                    playMP()
                    Analytics.tag(context, "audio: listen")
                }
            } ?: run {
                setupDataSource()
            }
        } else if(view.id == binding.photoDescriptionContainer.photoAudioDeleteIv.id) {
            handleDelete()
        } else if (view.id == R.id.photo_description_text && connectedToNetworkWithWarning()) {
            showEventDetails(true)
            Analytics.tagObsolete("Memories: View Details")
        }
    }

    /**
     * With a URI and a memory, an invalid session first logs in through the view model, and the
     * userLoggedInShare observer builds the intent. A valid session builds it at once. Otherwise
     * the provider gets an intent with no stream.
     */
    private fun setSharedImageUri(uri: Uri?) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "image/png"
        if (uri != null && photoViewModel.photoMemory.value != null) {
            with(FSUser.getInstance(requireContext())) {
                if (isSessionInvalid) {
                    userViewModel.loginUserForSharingIntent(
                        this,
                        shareIntent,
                        uri
                    )
                } else {
                    buildSharingIntent(
                        this,
                        shareIntent,
                        uri
                    )
                }
            }
        } else {
            shareActionProvider?.setShareIntent(shareIntent)
        }
    }

    /**
     * Subject and text are added only for memories with a server id, since the link is built from
     * it. The share provider receives the intent only in that case. The wording is chosen by
     * document versus photo and by whether the caller can edit ("added" versus "found").
     */
    private fun buildSharingIntent(user: FSUser, shareIntent: Intent, uri: Uri?) {
        // Make sure the intent is set in the options menu.
        val context = context ?: return
        if (!isAdded) {
            return
        }

        val isDocument =
            photoViewModel.photoMemory.value?.hasContentCategory(ArtifactContentCategory.DOCUMENT) == true

        shareIntent.apply {
            putExtra(Intent.EXTRA_STREAM, uri)
            val userName = user.contactName
            photoViewModel.photoMemory.value?.serverId?.let {
                val url = MemoriesManager.getMemoryUrlForId(
                    context,
                    R.string.memory_base_url,
                    it.value
                )
                putExtra(
                    Intent.EXTRA_SUBJECT, getString(
                        if (isDocument) {
                            R.string.pdf_share_subject
                        } else {
                            R.string.photo_share_subject
                        }, userName
                    )
                )
                putExtra(
                    Intent.EXTRA_TEXT, if (photoViewModel.photoMemory.value?.editableByCaller == true) {
                        if (isDocument) {
                            getString(R.string.pdf_share_short_message_added, url)
                        } else {
                            getString(R.string.photo_share_short_message_added, url)
                        }

                    } else {
                        if (isDocument) {
                            getString(R.string.pdf_share_short_message_found, url)
                        } else {
                            getString(R.string.photo_share_short_message_found, url)
                        }
                    }
                )
                shareActionProvider?.let {
                    it.setShareIntent(shareIntent)
                    it.setOnShareTargetSelectedListener { _, _ ->
                        FSLog.i(LOG_TAG, "Photo was shared")
                        Analytics.tag(context, "photo: share")
                        false
                    }
                }
            }
        }
    }

    /**
     * Passes null when the photo has no synced audio attached.
     */
    private fun loadAssociatedAudioContent(currentImage: Memory?) {
        audioViewModel.loadAudioContent(currentImage?.associatedAudio?.serverId)
    }

    private fun startPhotoDelete() {
        photoViewModel.photoMemory.value?.let {
            DeleteConfirmDialog.createInstance(it).show(childFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
        }
    }

    /**
     * The memory travels in the arguments, so the dialog survives recreation. Confirming only
     * posts a LocalDeleteThreadEvent. Every registered fragment gets it and checks whether it
     * matches the memory it shows.
     */
    class DeleteConfirmDialog : MemoryDeleteConfirmDialog() {
        val photoMemory: Memory
            get() = requireArguments().getParcelable<Memory>("MEMORY_KEY")!!

        companion object {
            fun createInstance(photoMemory: Memory) : DeleteConfirmDialog = DeleteConfirmDialog().apply {
                arguments = bundleOf(
                    "MEMORY_KEY" to photoMemory
                )
            }
        }

        @StringRes
        override fun getMessageResourceId(): Int {
            return if (photoMemory.associatedAudio != null) {
                R.string.delete_memory_with_audio_confirmation_text
            } else {
                super.getMessageResourceId()
            }
        }

        override fun handleYesClicked() {
            EventBus.getDefault().post(LocalDeleteThreadEvent(photoMemory))
        }
    }

    /**
     * Ignores events while detached. A synced memory deleted offline shows a warning, but the
     * delete is still passed to the activity view model.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LocalDeleteThreadEvent) {
        context ?: return

        // Two memories that both lack a server id are told apart by their file paths.
        val shownMemory = photoViewModel.photoMemory.value
        if ((event.photoMemory)?.serverId == shownMemory?.serverId &&
            (shownMemory?.serverId != null || event.photoMemory?.filePath == shownMemory?.filePath)) {
            if (!connectedToNetwork && photoViewModel.photoMemory.value?.isLocalOnly == false) {
                showLongToast(
                    if (photoViewModel.photoMemory.value?.hasContentCategory(ArtifactContentCategory.DOCUMENT) == true) {
                        R.string.pdf_viewer_offline_delete
                    } else {
                        R.string.photo_viewer_offline_delete
                    }
                )
            }
            photoActivityViewModel.deletePhoto(photoViewModel.photoMemory.value)
        }
    }

    /**
     * Reloads audio and clears the title only for the matching photo. The photo cache for this
     * list expires for every such event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ChangeImageTypeEvent) {
        if (event.photoMemory.serverId?.value == photoViewModel.photoMemory.value?.serverId?.value) {
            loadAssociatedAudioContent(event.photoMemory)
            (activity as AppCompatActivity?)?.let { activity ->
                if (isAdded) {
                    activity.supportActionBar?.title = ""
                }
            }
        }
        photoViewModel.expirePhotosCacheData(photoListKey)
    }

    /**
     * Any change to the audio list refreshes the shown memory with the flag set to true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AudioListChangedEvent) {
        val photoMemory = photoViewModel.photoMemory.value
        photoMemory ?: return
        photoViewModel.updatePhotoMemory(photoMemory, true)
    }

    /**
     * New audio queued for this photo's server id appears in the player at once, and the recorder
     * fragment is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: ArtifactSyncRepository.MemoryAddedEvent) {
        val newAudio = ArtifactAdapter.toDomainFromEntity(event.queuedArtifact)
        if (newAudio.isAudio) {
            val attachToArtifact = event.queuedArtifact.attachToArtifact
            val photoMemory = photoViewModel.photoMemory.value
            if (attachToArtifact == photoMemory?.serverId?.value) {
                updateAudioMemory(newAudio)
                addAudioMenuItem?.isVisible = false
                childFragmentManager.findFragmentByTag("AudioRecorderFragment.RECORDER_FRAGMENT_TAG")?.let { fragment ->
                    childFragmentManager.beginTransaction()
                        .remove(fragment)
                        .commit()
                }
            }
        }
    }

    /**
     * An audio match is checked first: playback stops, the player is released, and a deletion
     * clears the audio. Otherwise a change to the shown photo either loads newly attached audio or
     * refreshes the memory. The refresh happens only when rotation is known to be false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MemoryChangedEvent) {
        val audioMemory = audioViewModel.audioMemoryLiveData.value
        // Without a server id, only an event carrying the shown audio itself matches.
        if (audioMemory != null && event.memory?.serverId == audioMemory.serverId &&
            (audioMemory.serverId != null || event.memory == audioMemory)) {
            pauseMP()
            releaseMediaPlayer()

            // the audio was removed
            if (event.changeType == MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED) {
                audioViewModel.loadAudioContent(null)
                binding.photoDescriptionContainer.audioPlayerCurrentPos.gone()
                addAudioMenuItem?.isVisible = true
            }
        } else if (event.memory.isPhoto && (photoViewModel.photoMemory.value?.serverId == event.memory!!.serverId)) {
            // audio was attached to the photo
            if (event.changeType == MemoryChangedEvent.MEMORY_CHANGED_ATTACHED_ARTIFACT_ADDED) {
                addAudioMenuItem?.isVisible = false
                loadAssociatedAudioContent(event.memory)
            } else {
                if(photoViewModel.photoIsRotating.value == false) photoViewModel.updatePhotoMemory(event.memory!!)
            }
        }
    }

    /**
     * A grant starts the download. With a denial, when no rationale would be shown, a dialog
     * explains and then finishes the activity. When a rationale would be shown, the activity
     * finishes at once.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == RequestCodeConstants.PERMISSION_REQUEST_EXTERNAL_STORAGE) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startFileDownload()
                Log.d(LOG_TAG, "External storage permission granted")
            } else {
                Log.d(LOG_TAG, "External storage permission denied")
                if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The dialog is added with state loss allowed, because this callback can come
                    // after state is saved.
                    parentFragmentManager.beginTransaction()
                        .add(ExternalStoragePermissionDialog(), null)
                        .commitAllowingStateLoss()
                } else {
                    requireActivity().finish()
                }
            }
        }
    }

    class ExternalStoragePermissionDialog :
        AbstractMessageDialog() {
        override fun getMessageResourceId(): Int = R.string.permissions_storage_dialog_denied
        override fun getTitleResourceId(): Int = R.string.permissions_storage_dialog_title

        override fun handleOkClicked() {
            activity?.finish()
        }
    }

    /**
     * Stops the elapsed-time loop and pauses playback without clearing `playing`. A recreation
     * that follows therefore saves playing = true and resumes after preparation.
     */
    override fun onPause() {
        super.onPause()
        binding.photoDescriptionContainer.audioPlayerSeekBar.apply {
            removeCallbacks(updateSeekBar)
        }

        mediaPlayer?.let {
            if (it.isPlaying) {
                binding.photoDescriptionContainer.audioPlayerControlButton.visible()
                binding.photoDescriptionContainer.audioPauseControlButton.invisible()
                binding.photoDescriptionContainer.audioPauseControlButton.keepScreenOn = false
                binding.photoDescriptionContainer.audioPlayerControlButton.keepScreenOn = false
                it.pause()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        FSLog.d(LOG_TAG, "onResume: mediaPlayer = $mediaPlayer, playing = $playing")
    }

    /**
     * An existing player only has its listeners and seek range refreshed. A new one is prepared
     * asynchronously, and any setup failure goes through onError, which shows a dialog and
     * releases it.
     */
    private fun setupDataSource() {
        if (mediaPlayer != null) {
            setMediaPlayerListeners()
            binding.photoDescriptionContainer.audioPlayerSeekBar.max = mediaPlayer!!.duration
            updateElapsed()
            // Secondary progress at max marks the whole track as seekable, which onProgressChanged
            // checks.
            binding.photoDescriptionContainer.audioPlayerSeekBar.secondaryProgress =
                binding.photoDescriptionContainer.audioPlayerSeekBar.max
        } else {
            mediaPlayer = MediaPlayer()
            try {
                setDataSource()
                mediaPlayer?.prepareAsync()
            } catch (e: Exception) {
                FSLog.e(LOG_TAG, "Caught exception setting up audio", e)
                onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN)
            }
        }
    }

    /**
     * Synced audio that is in the cache plays from the memory files directory. When the cached
     * memory has no file path, the audio is reloaded and no source is set. Otherwise the URL is
     * used, and synced audio gets the session id appended after an ampersand.
     */
    @Throws(IOException::class)
    private fun setDataSource() {
        setMediaPlayerListeners()
        mediaPlayer?.setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())

        FSLog.d(LOG_TAG, "fetchContent")
        val artifactRepository = ArtifactRepository.getInstance(requireContext())
        val audioMemory = audioViewModel.audioMemoryLiveData.value
        //local first, then remote
        if (audioMemory?.isLocalOnly == false && artifactRepository.isArtifactContentInCacheJava(ArtifactAdapter.toEntity(audioMemory))) {
            val audioFile = audioMemory.filePath
            if (audioFile == null) {
                audioViewModel.loadAudioContent(audioMemory.serverId)
            } else {
                val audioFileAbsolutePath =
                    File(getMemoryExternalFilesDir(requireContext()), audioFile).absolutePath
                FSLog.d(LOG_TAG, "set data source to: $audioFileAbsolutePath")
                mediaPlayer?.setDataSource(audioFileAbsolutePath)
            }
        } else {
            val audioUrl = audioMemory?.let {
                var audioUrl = it.url
                if (!it.isLocalOnly) {
                    audioUrl += "&sessionId=" + FSUser.getInstance(requireContext()).sessionId
                }
                audioUrl
            }
            mediaPlayer?.setDataSource(audioUrl)
        }
    }

    private fun setMediaPlayerListeners() {
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setOnBufferingUpdateListener(this)
        mediaPlayer?.setOnErrorListener(this)
    }

    /**
     * Swaps the buttons, releases the screen wake and clears `playing`, so onPrepared will not
     * restart playback.
     */
    private fun pauseMP() {
        binding.photoDescriptionContainer.audioPlayerControlButton.visible()
        binding.photoDescriptionContainer.audioPauseControlButton.invisible()
        binding.photoDescriptionContainer.audioPauseControlButton.keepScreenOn = false
        binding.photoDescriptionContainer.audioPlayerControlButton.keepScreenOn = false
        mediaPlayer?.let {
            if (it.isPlaying) {
                it.pause()
            }
        }
        playing = false
    }

    /**
     * Rebuilds a player that has reached its end before starting. It seeks to the restored
     * position only when `playing` was already true, then starts the 100 ms update loop.
     */
    private fun playMP() {
        binding.photoDescriptionContainer.audioPlayerControlButton.invisible()
        binding.photoDescriptionContainer.audioPauseControlButton.visible()
        binding.photoDescriptionContainer.audioPauseControlButton.keepScreenOn = true
        resetMediaPlayerIfNecessary()
        binding.photoDescriptionContainer.audioPlayerControlButton.keepScreenOn = true
        if (playing) {
            mediaPlayer?.seekTo(currentTime)
        }
        mediaPlayer?.start()
        playing = true
        updateSeekBarPosition = true
        binding.photoDescriptionContainer.audioPlayerSeekBar.handler.postDelayed(updateSeekBar, 100L)
    }

    /**
     * Resets the controls to the play button, empty progress and "00:00".
     */
    private fun initPlayer() {
        binding.photoDescriptionContainer.audioPauseControlButton.invisible()
        binding.photoDescriptionContainer.audioPlayerControlButton.visible()
        binding.photoDescriptionContainer.audioPlayerSeekBar.progress = 0
        binding.photoDescriptionContainer.audioPlayerCurrentPos.apply {
            text = String.format(Locale.getDefault(), "%1$02d:%2$02d", 0, 0)
            invalidate()
        }
    }

    /**
     * Example: position 125000 ms gives 125000 / 60000 = 2 minutes and 125000 % 60000 / 1000 = 5
     * seconds, shown as "02:05".
     */
    private fun updateElapsed() {
        mediaPlayer?.let {
            val currentPos = it.currentPosition
            if (updateSeekBarPosition) {
                binding.photoDescriptionContainer.audioPlayerSeekBar.progress = currentPos
            }
            val minutes = currentPos / 60000
            val seconds = currentPos % 60000 / 1000
            binding.photoDescriptionContainer.audioPlayerCurrentPos.apply {
                text = String.format(Locale.getDefault(), "%1$02d:%2$02d", minutes, seconds)
                invalidate()
            }
        }
    }

    /**
     * Only a player sitting exactly at its end, while no drag is in progress, is reset and
     * prepared again. onPrepared then restarts it only if `playing` is true.
     */
    private fun resetMediaPlayerIfNecessary() {
        val duration = mediaPlayer?.duration
        val currentPosition = mediaPlayer?.currentPosition
        if (duration == currentPosition && updateSeekBarPosition) {
            mediaPlayer?.reset()

            try {
                setDataSource()
                mediaPlayer?.prepareAsync()
            } catch (e: IOException) {
                FSLog.e(LOG_TAG, "Error resetting media player", e)
            }
        }
    }

    /**
     * Moves the position to the very end, for example from 29990 to 30000 ms. That makes position
     * equal duration, so the final resetMediaPlayerIfNecessary rebuilds the player for the next
     * play.
     */
    override fun onCompletion(mp: MediaPlayer) {
        val player = this.mediaPlayer ?: return
        player.run {
            val dur = duration
            if (currentPosition < dur) {
                seekTo(dur)
            }
        }
        binding.photoDescriptionContainer.audioPlayerCurrentPos.setText(R.string.beginning_time)
        binding.photoDescriptionContainer.audioPlayerSeekBar.progress = 0
        binding.photoDescriptionContainer.audioPlayerControlButton.keepScreenOn = false
        binding.photoDescriptionContainer.audioPauseControlButton.keepScreenOn = false
        binding.photoDescriptionContainer.audioPlayerControlButton.visible()
        binding.photoDescriptionContainer.audioPauseControlButton.invisible()
        playing = false
        resetMediaPlayerIfNecessary()
    }

    /**
     * Example: 40 percent of a 30000 ms track gives 40 × 30000 / 100 = 12000. Multiplying before
     * dividing keeps integer precision.
     */
    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        binding.photoDescriptionContainer.audioPlayerSeekBar.apply {
            secondaryProgress = percent * max / 100
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion. The player is released, and the next play tap builds a new one.
     */
    override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        FSLog.e(LOG_TAG, "onError: $what, $extra")
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.audio_playback_error_title)
            .setMessage(R.string.audio_playback_error_body)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .create()
            .show()
        pauseMP()
        releaseMediaPlayer()
        return true
    }

    /**
     * Null afterwards, which is what tells setupDataSource and onClick to build a new player.
     */
    private fun releaseMediaPlayer() {
        mediaPlayer ?: return
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * A user drag past the buffered secondary progress moves the bar but not the player.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser) {
            if (seekBar.progress > seekBar.secondaryProgress) {
                return
            }
            mediaPlayer?.seekTo(progress)
            updateElapsed()
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        updateSeekBarPosition = false
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        updateSeekBarPosition = true
        resetMediaPlayerIfNecessary()
    }

    /**
     * Opens the full duration for seeking. The shown duration comes from a copy of the audio
     * memory whose width is set to whole seconds (95400 ms gives 95); the LiveData value itself is
     * not changed.
     */
    override fun onPrepared(mp: MediaPlayer) {
        binding.photoDescriptionContainer.audioPlayerSeekBar.apply {
            max = mp.duration
            secondaryProgress = max
        }

        val audioMemory = audioViewModel.audioMemoryLiveData.value?.copy(
            width = mp.duration.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()
        )
        binding.photoDescriptionContainer.audioPlayDuration.text =
            audioMemory?.durationTimestamp?.value.orEmpty()

        if (mediaPlayer != null && playing) {
            FSLog.d(LOG_TAG, "starting media player")
            playMP()
        }
    }

    /**
     * Needs both the photo and its audio. The confirm result is handled by the listener set up in
     * onViewCreated.
     */
    private fun handleDelete() {
        photoViewModel.photoMemory.value?.let { photoMemory ->
            audioViewModel.audioMemoryLiveData.value?.let {
                AudioFromPhotoDeleteConfirmDialog.createInstance(photoMemory, it)
                    .show(childFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
            }
        }
    }

    /**
     * The player row shows unless there is no audio or it is pending deletion. Local-only audio
     * shows the unsynced label, and only synced audio gets a player prepared.
     */
    private fun updateAudioMemory(audio: Memory?) {
        val photoAudioPlayerCl = binding.photoDescriptionContainer.photoAudioPlayerCl
        photoAudioPlayerCl.visibility = when(audio != null && audio.syncStatus != SyncStatus.DELETE) {
            true -> VISIBLE
            else -> GONE
        }

        audio?.durationTimestamp?.value?.let { duration: String ->
            binding.photoDescriptionContainer.audioPlayDuration.text = duration
        }

        binding.photoDescriptionContainer.photoAudioUnsyncedText.visibility = when(audio?.isLocalOnly == true) {
            true -> VISIBLE
            else -> GONE
        }

        if(audio?.isLocalOnly == false) {
            initPlayer()
            setupDataSource()
        }
    }

    private val photoArtifactId: ArtifactIdOrFilePath?
        get() = arguments?.getParcelable<ArtifactIdOrFilePath>("PHOTO_INFO_KEY")

    /**
     * Posted by DeleteConfirmDialog. Every registered photo fragment receives it and compares its
     * memory with the one it shows.
     */
    data class LocalDeleteThreadEvent(val photoMemory: Memory? = null)

    private object MatrixUtils {
        fun animateTransform(imageView: ImageView, matrix: Matrix?) {
            imageView.apply {
                imageMatrix = matrix
                invalidate()
            }
        }

        // Interpolates each of the nine matrix values in a straight line. For example, a scale
        // going from 1 to 3 at fraction 0.25 gives 1.5. The arrays and the returned matrix are
        // reused on every frame, and a null start or end leaves the previous frame's values in its
        // array.
        class MatrixEvaluator : TypeEvaluator<Matrix?> {
            val mTempStartValues = FloatArray(9)
            val mTempEndValues = FloatArray(9)
            val mTempMatrix = Matrix()

            override fun evaluate(fraction: Float, startValue: Matrix?, endValue: Matrix?): Matrix {
                startValue?.getValues(mTempStartValues)
                endValue?.getValues(mTempEndValues)
                for (i in 0..8) {
                    val diff = mTempEndValues[i] - mTempStartValues[i]
                    mTempEndValues[i] = mTempStartValues[i] + fraction * diff
                }
                mTempMatrix.setValues(mTempEndValues)
                return mTempMatrix
            }
        }
    }

    /**
     * Implemented by hosts that must know when the user taps done in tagging mode.
     */
    interface TaggingListener {
        fun onTaggingDone()
    }

    companion object {
        /**
         * The tag list panel takes the lower two thirds of the view, so zoom targets use the top
         * third.
         */
        private const val ANCESTOR_LIST_LAYOUT_PARTS = 3f
        /**
         * The recorder takes half the view: the lower half in portrait, the right half in
         * landscape.
         */
        private const val RECORDER_LAYOUT_PARTS = 2f
        private const val DELETE_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"

        private const val RECORDING_MODE = "RECORDING_MODE"
        private const val TAGGING_MODE = "TAGGING_MODE"

        private val LOG_TAG = "FS Android - ${PhotoViewFragment::class.java}"

        /**
         * Applies each animated matrix to the image view and redraws it. The getter returns null,
         * so animators using this property need explicit start values.
         */
        private val ANIMATED_TRANSFORM_PROPERTY: Property<ImageView, Matrix?> =
            object : Property<ImageView, Matrix?>(Matrix::class.java, "animatedTransform") {
                override fun set(imageView: ImageView, matrix: Matrix?) {
                    MatrixUtils.animateTransform(
                        imageView,
                        matrix
                    )
                }

                override fun get(imageView: ImageView): Matrix? {
                    return null
                }
            }

        private const val PLAYING_KEY = "PhotoViewFragment.PLAYING_KEY"
        private const val CURRENT_POSITION = "PhotoViewFragment.CURRENT_POSITION"

        /**
         * Stores only the artifact id or file path of the memory, plus the list key and the delete
         * flag. The full memory is loaded through the view model.
         */
        @JvmStatic
        fun createInstance(
            photoMemory: Memory?,
            photoListKey: String?,
            hideDeleteAction: Boolean
        ): PhotoViewFragment {
            return PhotoViewFragment().apply {
                arguments = bundleOf(
                    "PHOTO_INFO_KEY" to photoMemory.toArtifactIdOrFilePath(),
                    "PHOTO_LIST_KEY_KEY" to photoListKey,
                    "HIDE_DELETE_ACTION_KEY" to hideDeleteAction
                )
            }
        }
    }

    /**
     * False when the arguments are missing or the key is absent.
     */
    private inline val hideDeleteAction
        get() = arguments?.getBoolean("HIDE_DELETE_ACTION_KEY") == true
}
