/*
 * Shows one album's items in a list fragment and lets the user add a photo, audio recording, story
 * or document to it, edit its title, or delete it. The album id and display name come from the
 * launching intent's extras and are read again wherever they are needed. Adding a memory first
 * passes a submitter-agreement check. When that check returns false, the flow resumes only if
 * onActivityResult later gets RESULT_OK with the same request code, and that method also records
 * acceptance. Deletion runs from a confirm dialog through the view model, whose result event posts
 * an AlbumChangedEvent on the EventBus and closes the screen.
 */
package org.welraria.mobile.memories.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import androidx.activity.viewModels
import androidx.appcompat.app.ActionBar
import org.welraria.mobile.domain.Album
import org.welraria.mobile.events.AlbumChangedEvent
import org.welraria.mobile.events.MultiSelectActionModeEvent
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.databinding.ActivityAlbumViewBinding
import org.welraria.mobile.memories.ui.fragment.AlbumItemListFragment
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.ui.activity.AgreementActivity
import org.welraria.mobile.ui.activity.AudioRecorderActivity2
import org.welraria.mobile.ui.activity.InteractionActionBarActivity
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.activity.createNewStoryInAlbumIntent
import org.welraria.mobile.ui.components.fab.FsFloatingActionButton
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.FSLog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements FsFloatingActionButton.OnClickListener so taps on the floating button's items arrive
 * in onClick as an index.
 */
class AlbumViewActivity : InteractionActionBarActivity(), FsFloatingActionButton.OnClickListener {
    private lateinit var binding: ActivityAlbumViewBinding
    /**
     * Kept so that a title change received from the EventBus can update the bar. It stays null if
     * configSubNavActionBar returns null.
     */
    private var actionBar: ActionBar? = null
    private val viewModel: AlbumViewViewModel by viewModels()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering lets the @Subscribe handlers below receive events while the activity lives.
        // The matching unregister in onDestroy stops the bus from keeping a reference to the
        // destroyed activity.
        EventBus.getDefault().register(this)
        binding = ActivityAlbumViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setFabItems()
        // A missing DISPLAY_NAME extra gives an empty title.
        actionBar = configSubNavActionBar(intent.getStringExtra("DISPLAY_NAME") ?: "")

        // add fragment
        var fragment =
            supportFragmentManager.findFragmentByTag(MEMORIES_FILTERING_VIEW)

        // After recreation the fragment manager restores the fragment under its tag, so creating
        // one only when none is found avoids adding a second list. A missing ALBUM_ID_KEY extra
        // becomes 0.
        if (fragment == null) {
            fragment = AlbumItemListFragment.createInstance(intent.getLongExtra("ALBUM_ID_KEY", 0))
            val fragmentManager = supportFragmentManager
            val fragmentTransaction = fragmentManager.beginTransaction()
            fragmentTransaction.add(R.id.activity_album_content, fragment, MEMORIES_FILTERING_VIEW)
            fragmentTransaction.commit()
        }
        // The spinner is hidden on both outcomes. On success, other subscribers learn of the
        // deletion through the posted event before the screen finishes. On failure the user stays
        // here.
        viewModel.deleteAlbumEvent.observe(this) { event ->
            showProgressSpinner(false)
            if (event.success) {
                Analytics.tag(this, "memories: album", "action", "delete")
                EventBus.getDefault().post(AlbumChangedEvent(event.album, AlbumChangedEvent.ALBUM_CHANGED_DELETED))
                showLongToast(this, R.string.album_deleted)
                finish()
            } else {
                showLongToast(this, R.string.album_delete_fail)
            }
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setFabItems() {
        binding.addButton.visible()
        binding.addButton.apply {
            addOnClickListener(this@AlbumViewActivity)
        }
        // The first item uses -1 as its label. onClick maps indices 0 to 3 to photo, audio, story
        // and document, the same order as the four labelled items.
        val items = ArrayList<FsFloatingActionButton.Item>()
        items.add(FsFloatingActionButton.Item(R.drawable.plus_icon_white, -1, true))
        items.add(FsFloatingActionButton.Item(R.drawable.photo_fab, R.string.fab_add_photo))
        items.add(FsFloatingActionButton.Item(R.drawable.record_fab, R.string.fab_record_audio))
        items.add(FsFloatingActionButton.Item(R.drawable.story_fab, R.string.fab_write_story))
        items.add(FsFloatingActionButton.Item(R.drawable.document_fab, R.string.fab_add_document))

        binding.addButton.setItems(items)
        binding.addButton.isHidden = false
        // Grows the button from 10% to full size around a pivot at 45% of its own width and
        // height, over 150 ms.
        val s = ScaleAnimation(
            0.1f, 1.0f, 0.1f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.45f, Animation.RELATIVE_TO_SELF, 0.45f
        )
        s.duration = 150
        binding.addButton.startAnimation(s)
    }

    override fun onClick(index: Int) {
        // A tap that arrives before the minimum interval since the previous one is dropped, so a
        // double tap cannot open two screens.
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) return

        // request codes: 1002 photo, 1015 audio, 1016 story, 1018 document
        when (index) {
            // Any index outside 0 to 3 does nothing.
            0 -> newMemoryActivity(1002)
            1 -> newMemoryActivity(1015)
            2 -> newMemoryActivity(1016)
            3 -> newMemoryActivity(1018)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(LOG_TAG, "onActivityResult: requestCode = $requestCode resultCode = $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored. Only the four codes that newMemoryActivity hands to the
        // agreement check are handled, so results with other codes fall through.
        if (resultCode == Activity.RESULT_OK) {
            val settingsManager = SettingsManagerFactory.getInstance(this)
            when (requestCode) {
                1002 -> {
                    // Each branch saves acceptance before resuming, so later agreement checks can
                    // pass. The photo and document branches call showPhotoDialog directly, which
                    // matches what newMemoryActivityAgreementAccepted would do.
                    settingsManager.setSubmitterAgreementAccepted(true)
                    FSLog.d(
                        LOG_TAG,
                        "ADD_PHOTO_AFTER_AGREEMENT: setting submissionAgreement to true"
                    )
                    showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_PHOTO)
                }
                1015 -> {
                    settingsManager.setSubmitterAgreementAccepted(true)
                    FSLog.d(LOG_TAG, "ADD_AUDIO_AFTER_AGREEMENT: setting submissionAgreement to true")
                    newMemoryActivityAgreementAccepted(requestCode)
                }
                1016 -> {
                    settingsManager.setSubmitterAgreementAccepted(true)
                    FSLog.d(LOG_TAG, "ADD_STORY_AFTER_AGREEMENT: setting submissionAgreement to true")
                    newMemoryActivityAgreementAccepted(requestCode)
                }
                1018 -> {
                    settingsManager.setSubmitterAgreementAccepted(true)
                    FSLog.d(
                        LOG_TAG,
                        "ADD_DOCUMENT_AFTER_AGREEMENT: setting submissionAgreement to true"
                    )
                    showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT)
                }
            }
        }
    }

    /**
     * Opens the photo chooser. The RequestCodeConstants value is used both as the chooser's
     * argument and as the request code of its result.
     */
    private fun showPhotoDialog(requestCodeConstant: Int) {
        val photoTaggerIntent = SelectPhotoActivity.getIntent(
            this,
            null,
            requestCodeConstant,
            false,
            false,
            true,
            PhotoChooserActivity.ActionButton.UPLOAD
        )

        // Add album id to intent extras
        photoTaggerIntent.putExtra("ALBUM_ID_KEY", intent.getLongExtra("ALBUM_ID_KEY", 0))
        startActivityForResult(photoTaggerIntent, requestCodeConstant)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.memories_album_actions, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_edit_album -> {
                // Edit and delete both need a network. When the check returns false nothing else
                // happens, but true is still returned, so the selection counts as handled.
                if (connectedToNetworkWithWarning(this)) {
                    AlbumAddUpdateActivity.startEditActivity(
                        this,
                        intent.getStringExtra("DISPLAY_NAME"),
                        intent.getLongExtra("ALBUM_ID_KEY", 0)
                    )
                }
                true
            }
            android.R.id.home -> {
                finish()
                true
            }
            R.id.action_delete_album -> {
                if (connectedToNetworkWithWarning(this)) {
                    val deleteConfirmationDialog = DeleteConfirmDialog()
                    deleteConfirmationDialog.show(supportFragmentManager, DELETE_CONFIRM_DIALOG_TAG)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Only the id is set on a new Album. The spinner stays visible until deleteAlbumEvent delivers
     * a result.
     */
    private fun performDelete() {
        val album = Album()
        album.albumId = intent.getLongExtra("ALBUM_ID_KEY", 0)
        showProgressSpinner(true)
        viewModel.deleteAlbum(album)
    }

    /**
     * When the check returns true the chosen flow starts at once. Otherwise it continues only
     * through onActivityResult with the same request code.
     */
    private fun newMemoryActivity(afterAgreementRequestCode: Int) {
        if (AgreementActivity.checkSubmitterAgreementAccepted(
                this, null, afterAgreementRequestCode
            )
        ) {
            newMemoryActivityAgreementAccepted(afterAgreementRequestCode)
        }
    }

    private fun showProgressSpinner(show: Boolean) {
        binding.commonProgressSpinner.root.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    private fun newMemoryActivityAgreementAccepted(requestCode: Int) {
        when (requestCode) {
            1002 -> showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_PHOTO)
            1015 -> startNewRecordingActivity()
            1016 -> startNewStory()
            1018 -> showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT)
        }
    }

    private fun startNewRecordingActivity(): Intent {
        val intent = Intent(this, AudioRecorderActivity2::class.java)
        //passing data in to intent ...
        intent.putExtra("PID_KEY", FSUser.getInstance(this).pid)
        intent.putExtra("ALBUM_ID_KEY", getIntent().getLongExtra("ALBUM_ID_KEY", 0))
        // Starts with request code 0, which onActivityResult does not match, so this result is not
        // acted on here.
        startActivityForResult(intent, 0)
        return intent
    }

    private fun startNewStory() {
        // Without a pid the story flow does nothing and shows no message.
        val personId = FSUser.getInstance(this).pid ?: return
        startActivity(
            createNewStoryInAlbumIntent(
                this,
                personId,
                getIntent().getLongExtra("ALBUM_ID_KEY", 0)
            )
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: AlbumChangedEvent) {
        // The new name is also written into the intent's extras, so later reads of DISPLAY_NAME,
        // such as the edit action, see the current title. Other change types are ignored.
        if (event.changeType == AlbumChangedEvent.ALBUM_CHANGED_TITLE_UPDATED) {
            getIntent().putExtra("DISPLAY_NAME", event.album.name)
            actionBar?.title = event.album.name
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MultiSelectActionModeEvent) {
        // Hides the add button while multi-select mode is on and shows it again when the mode
        // ends.
        binding.addButton.visibility = if (event.selectionMode) View.GONE else View.VISIBLE
    }

    /**
     * Supplies the title, message and button text resources for the delete prompt. A yes answer
     * calls back into the host activity.
     */
    class DeleteConfirmDialog : AbstractConfirmDialog() {
        override fun getMessageString(): String? {
            return messageString
        }

        /**
         * Nothing in this class assigns this field, so getMessageString returns null.
         */
        private var messageString: String? = null
        override fun getMessageResourceId(): Int {
            return messageResourceId
        }

        private val messageResourceId: Int = R.string.delete_album_confirmation_text
        override fun getTitleResourceId(): Int {
            return titleResourceId
        }

        private val titleResourceId: Int = R.string.delete_album_confirmation_title
        override val positiveResourceId: Int = R.string.delete_album_confirmation_positive
        override val negativeResourceId: Int = R.string.delete_confirmation_negative

        public override fun handleYesClicked() {
            // If the dialog is not attached, activity is null and nothing is deleted. A non-null
            // host of another type would make the cast throw.
            val activity = activity as AlbumViewActivity?
            activity?.performDelete()
        }

        public override fun handleNoClicked() {
            dismiss()
        }
    }

    companion object {
        /**
         * The tag embeds the Class object's string form, for example "class " followed by the full
         * class name.
         */
        private val LOG_TAG = "FS Android - ${AlbumViewActivity::class.java}"
        private const val MEMORIES_FILTERING_VIEW = "AlbumItemListFragment"
        private const val DELETE_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"
    }
}
