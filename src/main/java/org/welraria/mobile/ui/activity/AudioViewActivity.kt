/*
 * Plays one audio memory and hosts overlay panels for event details, comments and topic tags on
 * the same screen. onCreate loads the memory into AudioViewModel using the artifact id from the
 * intent. That memory's observer fills the views, creates or reuses a MediaPlayer, and starts the
 * contributor, comment and topic-tag view models. Playback runs prepareAsync, then onPrepared,
 * then playMP, and a Runnable reposted every 100 ms moves the seek bar and the mm:ss label. The
 * playing flag, the position and the overlay mode flags are saved across recreation and decide
 * whether playback resumes and which menu appears. EventBus events close the screen on deletion,
 * reload the memory on detail changes and close the details panel.
 */
package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.content.ContextCompat
import androidx.core.view.MenuItemCompat
import java.io.File
import java.io.IOException
import java.util.Locale
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.MemoryChangedEvent
import org.welraria.mobile.UserViewModel
import org.welraria.mobile.artifact.ArtifactAdapter
import org.welraria.mobile.artifact.ArtifactRepository
import org.welraria.mobile.audio.AudioDeleteConfirmDialog
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.ContributorPatronViewModel
import org.welraria.mobile.contributor.enqueueContributorSyncWorker
import org.welraria.mobile.data.AudioViewModel
import org.welraria.mobile.domain.DurationFormat
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.getConnectedToNetwork
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.MemoriesManager
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.memories.client.CommentViewModel
import org.welraria.mobile.memories.topictags.TopicTagsViewModel
import org.welraria.mobile.memories.topictags.enqueueTopicTagsSyncWork
import org.welraria.mobile.memories.ui.dialog.DiscardEventDetailsChangesDialog
import org.welraria.mobile.memories.ui.dialog.DiscardMemoryChangesDialog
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
import org.welraria.mobile.shared.databinding.AudioViewLayoutBinding
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.ui.fragment.ReportAbuseFragment
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DateUtility
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.getMemoryExternalFilesDir
import org.welraria.mobile.worker.enqueueCommentsSyncWork
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The activity implements the MediaPlayer and SeekBar callbacks itself, so this one instance is
 * registered as every listener. Subclasses can override findViewsAndResources and
 * startTagListActivity.
 */
open class AudioViewActivity : InteractionActionBarActivity(),
    MediaPlayer.OnPreparedListener,
    MediaPlayer.OnCompletionListener,
    MediaPlayer.OnBufferingUpdateListener,
    MediaPlayer.OnErrorListener,
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener {

    /**
     * Scoped to the activity, so a loaded memory survives rotation and onCreate skips the reload
     * when a value is already present.
     */
    private val audioViewModel: AudioViewModel by viewModels()
    private val tagListViewModel: TagListViewModel by viewModels()
    private val userViewModel: UserViewModel by viewModels()

    /**
     * Whether playback should be active. playMP sets it and pauseMP, onCompletion and onRestart
     * clear it; it is saved across recreation. When it is true, onPrepared starts playback and
     * playMP first seeks to currentTime.
     */
    private var playing = false
    /**
     * Set in onCreateOptionsMenu. It is null when the share item's provider is not a
     * ShareActionProvider, and then buildSharingIntent does nothing.
     */
    private var shareActionProvider: ShareActionProvider? = null
    /**
     * Playback position in milliseconds restored from saved state; playMP reads it only while
     * playing is true.
     */
    private var currentTime = 0
    private var pid: String? = null
    /**
     * Each flag is true while its overlay fragment is showing. If any is true, onCreateOptionsMenu
     * clears the menu and onPrepareOptionsMenu leaves it empty.
     */
    private var eventDetailsMode = false
    private var topicTagsMode = false
    private var commentsMode = false
    /**
     * Badge numbers for the comment, topic-tag and tag menu icons. Their LiveData observers update
     * them and then invalidate the menu.
     */
    private var commentCount = 0
    private var topicTagsCount = 0
    /**
     * Cleared while the user drags the seek bar, so the polling Runnable does not move the thumb
     * under their finger. It also gates resetMediaPlayerIfNecessary.
     */
    private var updateSeekBarPosition = false
    /**
     * Ticks every 100 ms while the player is playing; playMP starts it and onPause removes it.
     */
    private lateinit var updateSeekBar: Runnable
    private var taggedCount = 0
    private var audioTimeView: TextView? = null
    private lateinit var binding: AudioViewLayoutBinding
    /**
     * Null before the first setup and after releaseMediaPlayer; onClick creates a new player when
     * it finds null here.
     */
    private var mediaPlayer: MediaPlayer? = null

    /**
     * Uses the seek bar's own Handler, so every tick runs on the thread that owns the views.
     */
    private val handler: Handler
        get() = binding.audioPlayerSeekBar.handler

    /**
     * Looked up again on each access rather than cached.
     */
    private val settingsManager: SettingsManagerBase
        get() = AppConfig.getFsSharedObjectFactory().getSettingsManager(this)

    /**
     * False when no player exists as well as when it is paused.
     */
    private val isPlaying: Boolean
        get() = mediaPlayer?.isPlaying == true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // binding must be set before anything else here, because the handler getter and every view
        // access go through it.
        binding = AudioViewLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Registered on every creation, including recreation, so a delete-confirm dialog restored
        // by the fragment manager still has its result handled.
        AudioDeleteConfirmDialog.setupFragmentResultListener(
            context = this,
            fragmentManager = supportFragmentManager,
            lifecycleOwner = this
        )

        // After rotation the view model already holds the memory, so the content is loaded only on
        // first creation.
        if (audioViewModel.audioMemoryLiveData.getValue() == null) {
            val extraArtifactIdServer = intent.getParcelableExtra<ArtifactId.Server>("ARTIFACT_ID_KEY")
            // Without a server artifact id there is nothing to play, so the screen closes at once.
            if (extraArtifactIdServer == null) {
                finish()
                return
            }
            audioViewModel.loadAudioContent(extraArtifactIdServer)
        }

        pid = intent.getStringExtra("PID_KEY")

        if (savedInstanceState == null) { // not a rotation
            Analytics.tagObsolete("audio playback")

            val discoveryType = intent.getStringExtra("discovery: notification selected")
            if (discoveryType?.isNotBlank() == true) {
                Analytics.tagObsolete("discovery: notification selected", "type", discoveryType)
            }
        }

        // The spinner also makes the play and pause buttons unclickable until onPrepared, onError
        // or a MemoryChangedEvent removes it.
        showProgressSpinner()
        configSubNavActionBar("")

        observeViewModels(savedInstanceState)

        // Needed for the three onEventMainThread handlers; onDestroy unregisters it.
        EventBus.getDefault().register(this)

        updateSeekBar = Runnable workerNew@{
            // Once the player stops playing, the Runnable returns without reposting, which ends
            // the loop; a pause therefore needs no explicit cancel.
            if (!isPlaying) {
                return@workerNew
            }
            // If updateElapsed throws an NPE, the repost is skipped and the loop ends after the
            // error is logged.
            try {
                updateElapsed()
                handler.postDelayed(updateSeekBar, 100)
            } catch (e: NullPointerException) {
                FSLog.e(LOG_TAG, "Swallowing NPE", e)
            }
        }
    }

    /**
     * The memory observer runs on every new value, including the reload after a details change.
     * For that reason setupMediaPlayer must cope with a player that already exists.
     */
    private fun observeViewModels(savedInstanceState: Bundle?) {
        audioViewModel.audioMemoryLiveData.observe(this) { audioMemory ->
            if (audioMemory == null) {
                return@observe
            }
            tagListViewModel.memoryArtifactIdSS.setIfStateIsNull(audioMemory.serverId)
            findViewsAndResources()
            setupMediaPlayer(audioMemory)
            // Sync work for comments, topic tags and the contributor is queued only on first
            // creation, not after rotation.
            if (savedInstanceState == null) {
                enqueueCommentsSyncWork(this, audioMemory.serverId, false)
                enqueueTopicTagsSyncWork(this, audioMemory.serverId, false)
                enqueueContributorSyncWorker(
                    this,
                    "INPUT_ARTIFACT_PATRON_ID",
                    audioMemory.contributorPatronId.toString()
                )
            }
            observeContributor(audioMemory)
            observeComments(audioMemory)
            observeTopicTags(audioMemory)
        }

        // Finishes the share setup that onCreateOptionsMenu deferred: once loginUser yields a
        // user, a new ACTION_SEND intent is built for the provider.
        userViewModel.userLoggedIn.observe(this) { user: FSUser? ->
            user?.let { buildSharingIntent(Intent(Intent.ACTION_SEND).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION), it) }
        }

        // The tag count only changes the badge on the tag menu icon, so the menu is redrawn.
        tagListViewModel.taggedCountLiveData.observe(this) { count ->
            taggedCount = count
            invalidateOptionsMenu()
        }
    }

    /**
     * viewModels() here resolves from the activity's ViewModelStore, so repeated calls get the
     * same ContributorPatronViewModel. The patron id is set before observing.
     */
    private fun observeContributor(audioMemory: Memory) {
        val contributorPatronViewModel: ContributorPatronViewModel by viewModels()
        contributorPatronViewModel.patronIdLiveData.setValue(audioMemory.contributorPatronId)

        // setContributor ignores null models and blank names, so the contributor text keeps its
        // last value until a usable model arrives.
        contributorPatronViewModel.contributorModelLiveData.observe(this) { contributorModel ->
            setContributor(contributorModel, audioMemory)
        }
    }

    /**
     * Keeps commentCount in step with CommentViewModel and redraws the menu so the comments badge
     * changes.
     */
    private fun observeComments(audioMemory: Memory) {
        val commentViewModel: CommentViewModel by viewModels()

        commentViewModel.commentCountLiveData.observe(this) { count ->
            commentCount = count
            invalidateOptionsMenu()
        }

        commentViewModel.artifactIdLiveData.setValue(audioMemory.serverId)
    }

    /**
     * Mirrors observeComments for the topic-tag badge count.
     */
    private fun observeTopicTags(audioMemory: Memory) {
        val topicTagsViewModel: TopicTagsViewModel by viewModels()

        topicTagsViewModel.topicTagsCountLiveData.observe(this) { count ->
            topicTagsCount = count
            invalidateOptionsMenu()
        }

        topicTagsViewModel.artifactIdLiveData.setValue(audioMemory.serverId)
    }

    /**
     * Does nothing until a memory is loaded. It runs again on each memory emission, which
     * refreshes the title, date and duration text.
     */
    protected open fun findViewsAndResources() {
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return

        // The play button, pause button and report-abuse link all route to onClick, which tells
        // them apart by view id.
        binding.audioPlayerSeekBar.setOnSeekBarChangeListener(this)
        binding.audioPlayerControlButton.setOnClickListener(this)
        binding.audioPauseControlButton.setOnClickListener(this)

        val duration = binding.audioPlayDuration

        val durationText = audioMemory.durationTimestamp
        duration.text = durationText.value

        if (audioTimeView != null && audioMemory.duration.isPositive()) {
            setAudioDurationText(audioMemory.getDurationMinSec(this))
        }

        binding.audioPlayerReportAbuse.setOnClickListener(this)

        val dateCreated = binding.audioPlayerDate
        binding.audioPlayTitle.text = audioMemory.title
        dateCreated.text = DateUtility.getFsDateString(audioMemory.uploadDate)
    }

    /**
     * The menu only shows memory actions for server-backed memories. While a null memory is
     * loading, the comparison with false hides details and delete.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // In an overlay mode the menu was cleared in onCreateOptionsMenu, so nothing is looked up
        // here.
        if (eventDetailsMode || commentsMode || topicTagsMode) {
            return true
        }
        // Leaves the menu untouched while the report-abuse panel is on screen.
        if (supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_REPORT_ABUSE") != null) {
            return true
        }

        super.onPrepareOptionsMenu(menu)

        val audioMemory = audioViewModel.audioMemoryLiveData.getValue()

        menu.findItem(R.id.action_event_details).isVisible = audioMemory?.isLocalOnly == false

        val itemTopicTags = menu.findItem(R.id.action_topic_tags)
        buildTopicTagsAction(itemTopicTags, audioMemory)

        val actionComment = menu.findItem(R.id.action_comments)
        buildCommentAction(actionComment, audioMemory)

        val actionTag = menu.findItem(R.id.action_tag)
        buildTagAction(actionTag, audioMemory)

        menu.findItem(R.id.action_audio_delete).isVisible = audioMemory?.isLocalOnly == false
        return true
    }

    /**
     * Hidden for a null or local-only memory. Otherwise a badge is drawn when the count is above
     * zero, for example 3 topic tags gives a badge reading 3; with zero, the plain icon is used.
     */
    private fun buildTopicTagsAction(item: MenuItem, audioMemory: Memory?) {
        if (audioMemory == null || audioMemory.isLocalOnly) {
            item.isVisible = false
        } else {
            val context: Context = this
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_topic_tags)
            if (drawable != null && topicTagsCount > 0) {
                GraphicsUtil.addBadge(context, item, drawable, topicTagsCount)
            } else {
                item.icon = drawable
            }
            item.isVisible = true
        }
    }

    /**
     * Same rule as buildTopicTagsAction, using commentCount and the comments icon.
     */
    private fun buildCommentAction(item: MenuItem, audioMemory: Memory?) {
        if (audioMemory == null || audioMemory.isLocalOnly) {
            item.isVisible = false
        } else {
            val context: Context = this
            val drawable = ContextCompat.getDrawable(context, R.drawable.icon_comments)
            if (drawable != null && commentCount > 0) {
                GraphicsUtil.addBadge(context, item, drawable, commentCount)
            } else {
                item.icon = drawable
            }
            item.isVisible = true
        }
    }

    /**
     * Hidden for a null or local-only memory. It is also hidden offline unless the settings record
     * that the tag list fetch completed, which lets tagging open from the cached list.
     */
    private fun buildTagAction(item: MenuItem, audioMemory: Memory?) {
        var visibility = false
        if (audioMemory != null && !audioMemory.isLocalOnly) {
            val context: Context = this
            if (getConnectedToNetwork(context) || settingsManager.tagListFetchComplete) {
                val drawable = ContextCompat.getDrawable(context, R.drawable.icon_add_tag)
                if (drawable != null && taggedCount > 0) {
                    GraphicsUtil.addBadge(context, item, drawable, taggedCount)
                } else {
                    item.icon = drawable
                }
                visibility = true
            }
        }
        item.isVisible = visibility
    }

    /**
     * Updates the label on every call but moves the seek bar only when the user is not dragging
     * it.
     */
    private fun updateElapsed() {
        val mp = mediaPlayer ?: return
        val currentPosition = mp.currentPosition

        if (updateSeekBarPosition) {
            binding.audioPlayerSeekBar.setProgress(currentPosition)
        }

        // Example: a position of 125500 ms gives 125500 / 60000 = 2 minutes, and (125500 % 60000)
        // / 1000 = 5 seconds, so the label shows 02:05.
        val minutes = currentPosition / MILLISECONDS_PER_MINUTE
        val seconds = currentPosition % MILLISECONDS_PER_MINUTE / MILLISECONDS_PER_SECOND

        binding.audioPlayerCurrentPos.text = String.format(Locale.getDefault(), "%1\$02d:%2\$02d", minutes, seconds)
        binding.audioPlayerCurrentPos.invalidate()
    }

    /**
     * The spinner is removed for any event, even one about another memory, before the match test.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MemoryChangedEvent) {
        removeProgressSpinner()

        val currentAudioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return
        // Events for other memories are ignored; without a server id, only an event carrying the
        // current memory itself matches.
        if (event.memory?.serverId != currentAudioMemory.serverId ||
            (currentAudioMemory.serverId == null && event.memory != currentAudioMemory)) {
            return
        }

        // 1: memory deleted, 7: memory updated
        if (event.changeType == MemoryChangedEvent.MEMORY_CHANGED_MEMORY_DELETED) {
            finish()
        } else if (event.changeType == MemoryChangedEvent.MEMORY_CHANGED_DETAILS_CHANGED) {
            // Reloading emits a new memory value. Its observer then refreshes the views and reuses
            // the current player without preparing it again.
            audioViewModel.loadAudioContent(event.memory?.serverId)
        }
    }

    /**
     * Saves what onRestoreInstanceState reads back. The position is stored only when a player
     * exists; otherwise currentTime restores to 0.
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(PLAYING_KEY, playing)
        mediaPlayer?.let {
            outState.putInt(CURRENT_POSITION, it.currentPosition)
        }

        outState.putBoolean("EVENT_DETAILS_MODE", eventDetailsMode)
        outState.putBoolean("COMMENTS_MODE", commentsMode)
        outState.putBoolean("TOPIC_TAGS_MODE", topicTagsMode)
    }

    /**
     * Restores the values read by onPrepared and playMP. If playing comes back true, the new
     * player starts on prepare and seeks to currentTime.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        topicTagsMode = savedInstanceState.getBoolean("TOPIC_TAGS_MODE")
        commentsMode = savedInstanceState.getBoolean("COMMENTS_MODE")
        eventDetailsMode = savedInstanceState.getBoolean("EVENT_DETAILS_MODE")

        currentTime = savedInstanceState.getInt(CURRENT_POSITION)
        playing = savedInstanceState.getBoolean(PLAYING_KEY)
    }

    /**
     * Returning from the stopped state keeps the old player. Clearing playing stops playMP from
     * seeking back to a stale currentTime on the next play.
     */
    override fun onRestart() {
        super.onRestart()
        playing = false
    }

    /**
     * Stops the seek-bar loop and pauses audio. playing stays as it was, so a recreation that
     * follows saves true and resumes playback.
     */
    public override fun onPause() {
        super.onPause()
        handler.removeCallbacks(updateSeekBar)

        val mp = mediaPlayer ?: return
        if (isPlaying) {
            visible(binding.audioPlayerControlButton)
            gone(binding.audioPauseControlButton)

            binding.audioPauseControlButton.keepScreenOn = false
            binding.audioPlayerControlButton.keepScreenOn = false
            mp.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        FSLog.d(LOG_TAG, "onResume: mediaPlayer = " + mediaPlayer + ", playing = " + playing)
    }

    /**
     * Unregisters from EventBus before the player is released; after this the player field is
     * null.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        releaseMediaPlayer()
        super.onDestroy()
    }

    /**
     * Resets the controls to the start state, then re-prepares the same source so play can start
     * again from the beginning.
     */
    override fun onCompletion(mp: MediaPlayer) {
        val mediaPlayer = mediaPlayer ?: return

        val duration = mediaPlayer.duration
        // Moves a player that stopped short of the end onto its duration, which is the condition
        // resetMediaPlayerIfNecessary checks.
        if (mediaPlayer.currentPosition < duration) {
            mediaPlayer.seekTo(duration)
        }
        binding.audioPlayerCurrentPos.setText(R.string.beginning_time)
        binding.audioPlayerSeekBar.progress = 0

        binding.audioPlayerControlButton.keepScreenOn = false
        binding.audioPauseControlButton.keepScreenOn = false

        visible(binding.audioPlayerControlButton)
        gone(binding.audioPauseControlButton)

        // playing is cleared before the reset, so the onPrepared that follows does not start
        // playback on its own.
        playing = false
        resetMediaPlayerIfNecessary()
    }

    /**
     * Scales the buffered percentage to the seek bar's millisecond range. Example: 40 percent of a
     * 180000 ms max gives a secondary progress of 72000.
     */
    override fun onBufferingUpdate(mp: MediaPlayer, percent: Int) {
        binding.audioPlayerSeekBar.secondaryProgress = percent * binding.audioPlayerSeekBar.max / 100
    }

    /**
     * Shows an error dialog, then pauses and releases the player so the next tap on play builds a
     * fresh one. The spinner is removed so the buttons respond again.
     */
    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        FSLog.e(LOG_TAG, "onError: $what, $extra")
        AlertDialog.Builder(this)
            .setTitle(R.string.audio_playback_error_title)
            .setMessage(R.string.audio_playback_error_body)
            .setPositiveButton(
                R.string.ok
            ) { dialog, which -> dialog.dismiss() }.create().show()
        pauseMP()
        releaseMediaPlayer()
        removeProgressSpinner()
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion.
        return true
    }

    /**
     * A player that already exists has a source bound, so only the listeners and the UI are
     * brought back in step with it. Otherwise a new player is created and prepared.
     */
    private fun setupMediaPlayer(audioMemory: Memory) {
        // Check if mediaPlayer is already bound to an audio stream
        val mp = mediaPlayer
        if (mp != null) {
            setMediaPlayerListeners()
            binding.audioPlayerSeekBar.max = mp.duration
            val currentPosition = mp.currentPosition
            binding.audioPlayerSeekBar.progress = currentPosition
            val minutes = currentPosition / MILLISECONDS_PER_MINUTE
            val seconds = currentPosition % MILLISECONDS_PER_MINUTE / MILLISECONDS_PER_SECOND
            binding.audioPlayerCurrentPos.text = String.format(
                Locale.getDefault(),
                "%1\$02d:%2\$02d", minutes,
                seconds
            )
            binding.audioPlayerCurrentPos.invalidate()
            // A reused player is treated as fully buffered, so onProgressChanged lets the user
            // seek anywhere.
            binding.audioPlayerSeekBar.secondaryProgress = binding.audioPlayerSeekBar.max
            removeProgressSpinner()
        } else {
            // Set up the data source for a new media player and buffer
            setupDataSource(audioMemory)
        }
    }

    /**
     * Shows the contributor's name. A tappable contact card is added only for a contactable
     * contributor who is not the signed-in user; that case also gets the theme's secondary colour.
     */
    private fun setContributor(contributorModel: ContributorModel?, audioMemory: Memory) {
        if (contributorModel == null || contributorModel.contactName.isNullOrBlank()) {
            return
        }
        val contributor = binding.audioPlayerContributor
        contributor.text = contributorModel.contactName

        if (contributorModel.isContactable &&
            contributorModel.cisUserId != FSUser.getInstance(this).authenticatedUserCisId
        ) {
            contributor.setTextColor(ScreenUtil.lookupThemeColor(contributor.context, R.attr.colorSecondary))
            contributor.setOnClickListener {
                val messageDialog = ContactCardDialog.createInstance(
                    ContactCardDialog.buildUserMessage(
                        this,
                        contributorModel,
                        audioMemory
                    )
                )
                messageDialog.show(supportFragmentManager, "MessagingDialog.FRAGMENT_TAG")
            }
        }
    }

    /**
     * Any exception from setting the source or starting prepare goes through onError. The user
     * then sees the error dialog and the new player is released.
     */
    private fun setupDataSource(audioMemory: Memory) {
        mediaPlayer = MediaPlayer()
        try {
            setDataSource(audioMemory)
            mediaPlayer!!.prepareAsync()
        } catch (e: Exception) {
            FSLog.e(LOG_TAG, "Caught exception setting up audio", e)
            onError(mediaPlayer!!, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNKNOWN)
        }
    }

    /**
     * Chooses between cached local content and a network stream. Listeners are attached first so
     * the prepare callbacks reach this activity.
     */
    @Throws(IOException::class)
    private fun setDataSource(audioMemory: Memory) {
        setMediaPlayerListeners()
        mediaPlayer?.setAudioAttributes(
            AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build()
        )

        FSLog.d(LOG_TAG, "fetchContent")
        val context: Context = this

        val artifactRepository = ArtifactRepository.getInstance(context)
        // Local-only memories always take the stream branch. Server memories use the file only
        // when the repository reports the content as cached.
        if (!audioMemory.isLocalOnly &&
            artifactRepository.isArtifactContentInCacheJava(
                ArtifactAdapter.toEntity(audioMemory)
            )
        ) {
            // load content file from local storage. if there is no path, fetch again
            val contentFilename = audioMemory.filePath
            // With no file path the memory is reloaded and no data source is set here.
            if (contentFilename == null) {
                audioViewModel.loadAudioContent(audioMemory.serverId)
                return
            }
            // The stored filename is resolved against the app's memory external files directory.
            val localFilePath = File(getMemoryExternalFilesDir(context), contentFilename).absolutePath
            FSLog.d(LOG_TAG, "set data source to: $localFilePath")
            mediaPlayer?.setDataSource(localFilePath)
        } else {
            var streamUrl = audioMemory.url

            if (!audioMemory.isLocalOnly) {
                // The session id is added with "&", so a server memory's url is expected to
                // already carry a query string.
                streamUrl += "&sessionId=" + FSUser.getInstance(context).sessionId
            }
            mediaPlayer?.setDataSource(streamUrl)
        }
    }

    private fun setMediaPlayerListeners() {
        mediaPlayer?.setOnCompletionListener(this)
        mediaPlayer?.setOnPreparedListener(this)
        mediaPlayer?.setOnBufferingUpdateListener(this)
        mediaPlayer?.setOnErrorListener(this)
    }

    /**
     * Swaps the buttons, lets the screen sleep again and clears playing; currentTime is left as it
     * is.
     */
    private fun pauseMP() {
        visible(binding.audioPlayerControlButton)
        gone(binding.audioPauseControlButton)
        binding.audioPauseControlButton.keepScreenOn = false
        binding.audioPlayerControlButton.keepScreenOn = false
        mediaPlayer?.pause()
        playing = false
    }

    /**
     * Shows the pause button and keeps the screen on while playing. It starts the 100 ms seek-bar
     * loop that the Runnable keeps going while audio plays.
     */
    private fun playMP() {
        gone(binding.audioPlayerControlButton)
        visible(binding.audioPauseControlButton)
        binding.audioPauseControlButton.keepScreenOn = true

        // A player left at its end is reset and prepared again before start.
        resetMediaPlayerIfNecessary()

        binding.audioPlayerControlButton.keepScreenOn = true
        // playing is true here only when it was restored from saved state. In that case playback
        // resumes at the saved position instead of where the new player starts.
        if (playing) {
            mediaPlayer?.seekTo(currentTime)
        }
        mediaPlayer?.start()

        playing = true
        updateSeekBarPosition = true
        handler.postDelayed(updateSeekBar, 100)
    }

    /**
     * Re-prepares a player that has reached its end, unless the user is mid-drag. Example: a 90000
     * ms clip with position 90000 resets, while position 89900 does not.
     */
    private fun resetMediaPlayerIfNecessary() {
        val mp = mediaPlayer ?: return
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return

        if (mp.duration == mp.currentPosition && updateSeekBarPosition) {
            // reset returns the player to its idle state, so the source must be set and prepared
            // again before it can play.
            mp.reset()
            try {
                setDataSource(audioMemory)
                mp.prepareAsync()
            } catch (e: IOException) {
                FSLog.e(LOG_TAG, "Error resetting media player", e)
                removeProgressSpinner()
            }
        }
    }

    /**
     * Blocks the play and pause buttons while loading; removeProgressSpinner reverses this.
     */
    private fun showProgressSpinner() {
        binding.audioPlayerControlButton.isClickable = false
        binding.audioPauseControlButton.isClickable = false
        visible(binding.audioPlayProgressSpinner)
    }

    /**
     * In an overlay mode the menu is emptied. Otherwise the audio menu is inflated and sharing is
     * set up for a server memory while online.
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (eventDetailsMode || commentsMode || topicTagsMode) {
            menu.clear()
        } else {
            val memory = audioViewModel.audioMemoryLiveData.getValue()

            menuInflater.inflate(R.menu.audio_view_menu, menu)

            // Look up the action provider of the share menu item
            val actionProvider = MenuItemCompat.getActionProvider(menu.findItem(R.id.action_audio_share))

            // A different provider type yields null here, and buildSharingIntent then leaves
            // sharing unset.
            shareActionProvider = actionProvider as? ShareActionProvider

            val audioIntent = Intent(Intent.ACTION_SEND)

            // this allows the user to open the audio file via other apps
            audioIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

            if (memory == null || memory.isLocalOnly || !getConnectedToNetwork(this)) {
                // we won't add share capabilities for local only or when not connected
            } else {
                val user = FSUser.getInstance(this)

                // With an expired session, a login is started and the userLoggedIn observer builds
                // the share intent later. The intent created here is then not used.
                if (user.isSessionInvalid) {
                    userViewModel.loginUser(user)
                } else {
                    buildSharingIntent(audioIntent, user)
                }
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Needs a loaded memory with a server id and a share provider; otherwise it returns without
     * change. The shared text links to the memory page built from serverId.value.
     */
    private fun buildSharingIntent(audioIntent: Intent, user: FSUser) {
        val memory = audioViewModel.audioMemoryLiveData.getValue() ?: return
        val serverId = memory.serverId ?: return

        if (shareActionProvider != null) {
            Analytics.tag(this, "audio: share")
            audioIntent.type = "text/plain"
            audioIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.audio_share_subject, user.contactName))

            // Memories the caller can edit get a different message from those they only found;
            // both contain the same memory URL.
            audioIntent.putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    if (memory.editableByCaller) R.string.audio_share_sms_message else R.string.audio_share_sms_message_found,
                    MemoriesManager.getMemoryUrlForId(this, R.string.memory_base_url, serverId.value)
                )
            )

            shareActionProvider!!.setShareIntent(audioIntent)
        }
    }

    /**
     * Sets the seek bar range to the clip length in milliseconds and shows the measured duration.
     * It then records the length bucket, re-enables the controls and resumes playback if it was
     * active.
     */
    override fun onPrepared(mp: MediaPlayer) {
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return

        binding.audioPlayerSeekBar.max = mp.duration
        // Full secondary progress lets the user seek anywhere; buffering updates for a stream can
        // lower it later.
        binding.audioPlayerSeekBar.secondaryProgress = binding.audioPlayerSeekBar.max

        val milliseconds = mp.duration
        // The player's length in whole seconds is put into a copy of the memory, and its
        // durationTimestamp becomes the label. Example: 125400 ms gives 125.
        val audioMemoryWithDuration = audioMemory.copy(
            width = milliseconds.toDuration(DurationUnit.MILLISECONDS).inWholeSeconds.toInt()
        )
        val durationText = audioMemoryWithDuration.durationTimestamp
        binding.audioPlayDuration.text = durationText.value

        if (audioTimeView != null) {
            setAudioDurationText(audioMemoryWithDuration.getDurationMinSec(this))
        }

        // Track the length of the audio
        val minutes = audioMemory.duration.inWholeMinutes
        // Bucket limits are inclusive on whole minutes from the stored duration. For example, 3
        // min 40 s gives 3, which falls in "1 to 3 minutes", and 15 min 59 s gives 15, which falls
        // in "8 to 15 minutes".
        val eventProperty = when {
            minutes <= 1 -> "0 to 1 minutes"
            minutes <= 3 -> "1 to 3 minutes"
            minutes <= 8 -> "3 to 8 minutes"
            minutes <= 15 -> "8 to 15 minutes"
            else -> "over 15 minutes"
        }
        Analytics.tagObsolete("audio length", "length", eventProperty)

        removeProgressSpinner()

        // Auto-start happens only when playing was restored as true, for example after rotation.
        if (mediaPlayer != null && playing) {
            FSLog.d(LOG_TAG, "starting media player")
            playMP()
        }
    }

    /**
     * Back closes the open overlay first, in this order: topic tags, comments, event details, then
     * the report-abuse panel. Only with none open does back release the player and finish. The
     * mode flags are checked too, because hidden topic-tag and comment fragments stay attached.
     */
    override fun onBackPressed() {
        val topicTagsFragment = supportFragmentManager.findFragmentByTag(
            "TAG_FRAGMENT_TOPIC_TAGS"
        ) as TopicTagsFragment?
        val commentsFragment = supportFragmentManager.findFragmentByTag(
            "TAG_FRAGMENT_COMMENTS"
        ) as CommentsFragment?
        val eventDetailsFragment = supportFragmentManager.findFragmentByTag(
            "TAG_FRAGMENT_EVENT_DETAILS"
        ) as EventDetailsFragment?

        if (topicTagsFragment != null && topicTagsMode) {
            showTopicTags(false)
        } else if (commentsFragment != null && commentsMode) {
            showComments(false)
        } else if (eventDetailsFragment != null && eventDetailsMode) {
            // Unsaved detail edits ask for confirmation first. The discard choice comes back as
            // the DiscardEventDetailsChangesEvent handled below.
            if (eventDetailsFragment.isSaveEnabled()) {
                val discardDialog = DiscardEventDetailsChangesDialog()
                discardDialog.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
            } else {
                showEventDetails(false)
            }
        } else if (supportFragmentManager
            .findFragmentByTag("TAG_FRAGMENT_REPORT_ABUSE") != null
        ) {
            // The report-abuse panel was added to the back stack, so the default back action pops
            // it and leaves playback state alone.
            super.onBackPressed()
        } else {
            // Releasing here as well as in onDestroy is harmless, because releaseMediaPlayer
            // checks for null.
            super.onBackPressed()
            releaseMediaPlayer()
            finish()
        }
    }

    /**
     * Closes the details panel once the user confirms discarding edits.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER") // event as a parameter is required by EventBus
    fun onEventMainThread(discardEventChangesEvent: DiscardMemoryChangesDialog.DiscardEventDetailsChangesEvent?) {
        showEventDetails(false)
    }

    /**
     * After a save, the keyboard is dismissed and the details panel is removed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Suppress("UNUSED_PARAMETER") // event as a parameter is required by EventBus
    fun onEventMainThread(eventSavedEvent: EventDetailsSavedEvent?) {
        ScreenUtil.dismissKeyboard(this)
        showEventDetails(false)
    }

    /**
     * Play and pause share one path that toggles on the player's live state. The report-abuse link
     * pauses audio before opening its panel.
     */
    override fun onClick(view: View) {
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue()
        when (view.id) {
            binding.audioPlayerControlButton.id, binding.audioPauseControlButton.id ->
                if (mediaPlayer != null) {
                    if (isPlaying) {
                        pauseMP()
                    } else {
                        playMP()
                        Analytics.tag(this, "audio: listen")
                    }
                } else {
                    if (audioMemory == null) {
                        return
                    }
                    // With no player, for example after onError released it, a new one is
                    // prepared. playing is false at this point, so the user must tap again to
                    // start.
                    setupDataSource(audioMemory)
                }
            binding.audioPlayerReportAbuse.id -> {
                if (isPlaying) {
                    pauseMP()
                }
                if (audioMemory == null) {
                    return
                }
                onReportAbuse(audioMemory)
            }
        }
    }

    /**
     * Slides the report-abuse panel over the content and adds it to the back stack. onBackPressed
     * and onPrepareOptionsMenu detect it by its tag.
     */
    private fun onReportAbuse(audioMemory: Memory) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.setCustomAnimations(R.anim.slideinup, R.anim.slideoutdown, R.anim.slideinup, R.anim.slideoutdown)
        fragmentTransaction.add(
            R.id.audio_player_content_container,
            ReportAbuseFragment.createInstance(audioMemory),
            "TAG_FRAGMENT_REPORT_ABUSE"
        )
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    /**
     * Only user drags seek, and only within the buffered range. Example: with 72000 ms buffered, a
     * drag to 80000 is ignored, while 60000 seeks and updates the label.
     */
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        if (fromUser && seekBar.progress <= seekBar.secondaryProgress) {
            mediaPlayer?.seekTo(progress)
            updateElapsed()
        }
    }

    /**
     * Stops the polling loop from moving the thumb during a drag.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        updateSeekBarPosition = false
    }

    /**
     * Resumes thumb updates. A drag that ends exactly at the clip's end re-prepares the player.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        updateSeekBarPosition = true
        resetMediaPlayerIfNecessary()
    }

    private fun setAudioDurationText(durationTimestamp: DurationFormat.MinSec) {
        audioTimeView?.text = durationTimestamp.value
        audioTimeView?.invalidate()
    }

    /**
     * Nulling the field is what later null checks use to decide that a new player is needed.
     */
    private fun releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer!!.release()
        }
        this.mediaPlayer = null
    }

    /**
     * Opens the delete confirmation; its result goes to the listener registered in onCreate.
     */
    private fun handleDeleteMenuClick() {
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return
        val confirmDialog = AudioDeleteConfirmDialog.createInstance(audioMemory)
        confirmDialog.show(supportFragmentManager, AudioViewActivity.DELETE_CONFIRM_DIALOG_TAG)
    }

    private fun removeProgressSpinner() {
        binding.audioPlayerControlButton.isClickable = true
        binding.audioPauseControlButton.isClickable = true
        gone(binding.audioPlayProgressSpinner)
    }

    /**
     * Delete, home and tag consume the click here. The details, comments and topic-tag branches
     * fall through to super after opening their panel.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == R.id.action_audio_delete) {
            handleDeleteMenuClick()
            return true
        } else if (itemId == android.R.id.home) {
            val eventDetailsFragment = supportFragmentManager.findFragmentByTag(
                "TAG_FRAGMENT_EVENT_DETAILS"
            ) as EventDetailsFragment?
            if (eventDetailsMode && eventDetailsFragment != null &&
                eventDetailsFragment.isSaveEnabled()
            ) {
                // Home with unsaved detail edits asks before leaving. Otherwise it dismisses the
                // keyboard, releases the player and finishes.
                val discardDialog = DiscardEventDetailsChangesDialog()
                discardDialog.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
            } else {
                ScreenUtil.dismissKeyboard(this)
                super.onBackPressed()
                releaseMediaPlayer()
                finish()
            }
            return true
        } else if (itemId == R.id.action_tag) {
            startTagListActivity()
            return true
        } else if (itemId == R.id.action_event_details) {
            // Details open only when online; the helper handles the offline warning itself.
            if (connectedToNetworkWithWarning(this)) {
                showEventDetails(true)
                Analytics.tagObsolete("Memories: View Details")
            }
        } else if (itemId == R.id.action_comments) {
            showComments(true)
            Analytics.tag(this, "memories: comment view")
        } else if (itemId == R.id.action_topic_tags) {
            showTopicTags(true)
            Analytics.tagObsolete("topic tags: view")
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Passes the current memory, which may still be null if nothing has loaded yet.
     */
    protected open fun startTagListActivity() {
        val intent = TagListActivity.createIntent(this, audioViewModel.audioMemoryLiveData.getValue())
        startActivity(intent)
    }

    /**
     * Unlike comments and topic tags, the details fragment is removed on close. Each open
     * therefore builds a fresh fragment from the current memory.
     */
    private fun showEventDetails(show: Boolean) {
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        var eventDetailsFragment = supportFragmentManager.findFragmentByTag(
            "TAG_FRAGMENT_EVENT_DETAILS"
        ) as EventDetailsFragment?
        if (show) {
            if (eventDetailsFragment == null) {
                eventDetailsFragment = createEventDetailsInstance(audioMemory)
                fragmentTransaction.add(
                    R.id.audio_player_content_container, eventDetailsFragment,
                    "TAG_FRAGMENT_EVENT_DETAILS"
                )
            }
            fragmentTransaction.show(eventDetailsFragment)
        } else {
            if (eventDetailsFragment != null) {
                fragmentTransaction.remove(eventDetailsFragment)
            }
        }
        fragmentTransaction.setCustomAnimations(
            R.anim.slideinup,
            R.anim.slideoutdown
        )
        fragmentTransaction.commit()
        setEventDetailsMode(show)
    }

    /**
     * Records the mode, sets the action bar title to Details or clears it, and invalidates the
     * menu so it is rebuilt for the new mode.
     */
    private fun setEventDetailsMode(eventDetailsMode: Boolean) {
        this.eventDetailsMode = eventDetailsMode
        ScreenUtil.dismissKeyboard(this)
        val actionBar = supportActionBar
        if (actionBar != null) {
            ScreenUtil.setActionBarTitle(actionBar, if (eventDetailsMode) getString(R.string.details) else "")
        }
        invalidateOptionsMenu()
    }

    /**
     * The topic-tags fragment is created once and then only shown or hidden. Closing when none
     * exists still adds a new fragment, which this transaction then hides.
     */
    private fun showTopicTags(show: Boolean) {
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        var topicTagsFragment = supportFragmentManager
            .findFragmentByTag("TAG_FRAGMENT_TOPIC_TAGS") as TopicTagsFragment?
        if (topicTagsFragment == null) {
            topicTagsFragment = createTopicTagsInstance(audioMemory)
            fragmentTransaction.add(
                R.id.audio_player_content_container, topicTagsFragment,
                "TAG_FRAGMENT_TOPIC_TAGS"
            )
        }
        fragmentTransaction.setCustomAnimations(
            R.anim.slideinup,
            R.anim.slideoutdown
        )
        if (show) {
            fragmentTransaction.show(topicTagsFragment)
        } else {
            fragmentTransaction.hide(topicTagsFragment)
        }
        fragmentTransaction.commit()
        setTopicTagsMode(show)
    }

    /**
     * Same as setEventDetailsMode, with the topic tags title.
     */
    private fun setTopicTagsMode(topicTagsMode: Boolean) {
        this.topicTagsMode = topicTagsMode
        ScreenUtil.dismissKeyboard(this)
        val actionBar = supportActionBar
        if (actionBar != null) {
            ScreenUtil.setActionBarTitle(actionBar, if (topicTagsMode) getString(R.string.topic_tags_label) else "")
        }
        invalidateOptionsMenu()
    }

    /**
     * Follows the same keep-and-hide pattern as showTopicTags for the comments fragment.
     */
    private fun showComments(show: Boolean) {
        val audioMemory = audioViewModel.audioMemoryLiveData.getValue() ?: return
        val fragmentTransaction = supportFragmentManager.beginTransaction()

        var commentsFragment = supportFragmentManager.findFragmentByTag(
            "TAG_FRAGMENT_COMMENTS"
        ) as CommentsFragment?
        if (commentsFragment == null) {
            commentsFragment = createCommentsInstance(audioMemory)
            fragmentTransaction.add(
                R.id.audio_player_content_container, commentsFragment,
                "TAG_FRAGMENT_COMMENTS"
            )
        }
        fragmentTransaction.setCustomAnimations(
            R.anim.slideinup,
            R.anim.slideoutdown
        )
        if (show) {
            fragmentTransaction.show(commentsFragment)
        } else {
            fragmentTransaction.hide(commentsFragment)
        }
        fragmentTransaction.commit()
        setCommentsMode(show)
    }

    /**
     * Same as setEventDetailsMode, with the comments title.
     */
    private fun setCommentsMode(commentsMode: Boolean) {
        this.commentsMode = commentsMode
        ScreenUtil.dismissKeyboard(this)
        val actionBar = supportActionBar
        if (actionBar != null) {
            ScreenUtil.setActionBarTitle(actionBar, if (commentsMode) getString(R.string.comments_label) else "")
        }
        invalidateOptionsMenu()
    }

    companion object {
        private val LOG_TAG = "FS Android - " + AudioViewActivity::class.java

        /**
         * Saved-state keys shared by onSaveInstanceState and onRestoreInstanceState.
         */
        private const val CURRENT_POSITION = "AudioViewActivity.CURRENT_POSITION"
        private const val PLAYING_KEY = "AudioViewActivity.PLAYING_KEY"
        private const val DELETE_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"

        /**
         * Divisors for the mm:ss labels in updateElapsed and setupMediaPlayer.
         */
        private const val MILLISECONDS_PER_MINUTE = 60000
        private const val MILLISECONDS_PER_SECOND = 1000
    }
}

/**
 * The extra keys must match those read in onCreate. A missing artifact id makes the activity
 * finish, while pid may be null.
 */
fun createAudioViewActivityIntent(
        context: Context,
        artifactId: ArtifactId.Server,
        pid: String? = null
): Intent = Intent(context, AudioViewActivity::class.java)
        .putExtra("ARTIFACT_ID_KEY", artifactId)
        .putExtra("PID_KEY", pid)
