/*
 * Hosts the memories list screen with a navigation drawer and a floating add button whose choices
 * start photo, audio, story or document creation. Each choice first goes through a submitter
 * agreement check keyed by a request code, and when that returns OK, onActivityResult records
 * acceptance and resumes the same action through the same code. Content shared into the app by
 * send intents takes the agreement path too, with its request code picked from the first item's
 * MIME type. On creation the activity adds the list fragment if it is absent and may show the
 * what's-new dialog once per app version. On first creation only, it also logs app and device
 * language to analytics.
 */
package org.welraria.mobile.memories.ui.activity

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.LocaleManagerCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView

import java.util.LinkedHashMap
import java.util.Locale

import org.apache.commons.lang3.StringUtils
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.events.MultiSelectActionModeEvent
import org.welraria.mobile.manager.SettingsManagerBase
import org.welraria.mobile.manager.SettingsManagerFactory
import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.databinding.ActivityMemoriesBinding
import org.welraria.mobile.memories.ui.fragment.UserMemoriesListFragment
import org.welraria.mobile.overlays.OverlayStateManager
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.ui.activity.AgreementActivity
import org.welraria.mobile.ui.activity.AudioRecorderActivity2
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.ui.activity.createNewStoryIntent
import org.welraria.mobile.ui.components.fab.FsFloatingActionButton
import org.welraria.mobile.ui.dialog.WhatsNewDialog
import org.welraria.mobile.utility.AgreementFlagFetch
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.EnvironmentInfo
import org.welraria.mobile.utility.FSLog
import org.welraria.mobile.utility.isImageMime
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MemoriesActivity : BaseActivity(), FsFloatingActionButton.OnClickListener {

    /**
     * Set in onCreate; every view access below goes through it, so nothing may use it before
     * setContentView runs.
     */
    private lateinit var binding: ActivityMemoriesBinding

    /**
     * Assigned in setFabItems during onCreate; the multi-select event handler later toggles its
     * visibility.
     */
    private lateinit var addButton: FsFloatingActionButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        configMainNavActionBar()

        // Pre-fetch agreement flag
        Thread(AgreementFlagFetch(applicationContext)).start()

        // Checked on every creation, but needsWhatsNew returns false while the dialog's tag is
        // still present, so a recreated activity does not stack a second dialog.
        if (needsWhatsNew()) {
            showWhatsNew()
        }

        setFabItems()

        // Looking the fragment up by tag first stops a recreated activity, whose fragment the
        // manager restores, from adding a second list on top.
        if (supportFragmentManager.findFragmentByTag(MEMORIES_FILTERING_VIEW) == null) {
            val fragment = UserMemoriesListFragment.createInstance()
            supportFragmentManager.beginTransaction()
                .add(R.id.activity_memories_content, fragment, MEMORIES_FILTERING_VIEW).commit()
        }

        val intent = intent
        // Share intents are handled only on a fresh start; after recreation the same launch intent
        // would otherwise open the share flow again.
        if (savedInstanceState == null) {
            handleSendIntents(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Shares delivered to an instance that is already running arrive here rather than in
        // onCreate.
        handleSendIntents(intent)
    }

    private fun handleSendIntents(intent: Intent) {
        // Single and multiple sends go to the same handler, which reads only the first ClipData
        // item.
        if (intent.action == Intent.ACTION_SEND || intent.action == Intent.ACTION_SEND_MULTIPLE) {
            newMemoryActivityFromAppShare(intent.clipData)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-marks the memories entry in the drawer each time the screen comes back to the front.
        binding.navigationDrawerList.setCheckedItem(R.id.nav_item_my_memories)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        if (savedInstanceState == null) {
            // Log language information on first creation only
            val map: MutableMap<String, String> = LinkedHashMap()
            // Only the first locale of each list is logged; an empty list leaves the locale null,
            // and mapLocale then adds no keys for it.
            val applicationLocales = AppCompatDelegate.getApplicationLocales()
            var appLocales: Locale? = null
            if (!applicationLocales.isEmpty) {
                appLocales = applicationLocales[0]
            }
            var deviceLocales: Locale? = null
            val systemLocales = LocaleManagerCompat.getSystemLocales(this)
            if (!systemLocales.isEmpty) {
                deviceLocales = systemLocales[0]
            }
            mapLocale(map, appLocales, "app lang code", "app lang variant")
            mapLocale(map, deviceLocales, "device lang code", "device lang variant")
            Log.d(LOG_TAG, "Languages: map=$map")
            Analytics.tag(this, "language", map)
        }
    }

    override fun getActivityTitle(): String {
        return getString(R.string.memories_menu_item)
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.navigationDrawerLayout
    }

    override fun getNavigationView(): NavigationView {
        return binding.navigationDrawerList
    }

    private fun setFabItems() {
        addButton = binding.addButton
        addButton.visibility = View.VISIBLE
        addButton.addOnClickListener(this)
        addButton.setItems(
            mutableListOf(
                FsFloatingActionButton.Item(R.drawable.plus_icon_white, -1, true),
                FsFloatingActionButton.Item(R.drawable.photo_fab, R.string.fab_add_photo),
                FsFloatingActionButton.Item(R.drawable.record_fab, R.string.fab_record_audio),
                FsFloatingActionButton.Item(R.drawable.story_fab, R.string.fab_write_story),
                FsFloatingActionButton.Item(R.drawable.document_fab, R.string.fab_add_document)
            )
        )
        addButton.visibility = View.VISIBLE
        addButton.isHidden = false
        // Grows the button from 10% to full size over 150 ms, around a pivot at 45% of its width
        // and height.
        val scale = ScaleAnimation(
            .1f, 1f, .1f, 1f,
            Animation.RELATIVE_TO_SELF, .45f, Animation.RELATIVE_TO_SELF, .45f
        )
        scale.duration = 150L
        addButton.startAnimation(scale)
    }

    override fun onClick(index: Int) {
        // Returns early, ignoring the tap, when DoubleClickGuard reports that the minimum interval
        // has not passed.
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) return
        // Each index maps to the request code used both by the agreement check and by
        // onActivityResult; an index outside 0 to 3 does nothing.
        when (index) {
            0 -> newMemoryActivity(1002)
            1 -> newMemoryActivity(1015)
            2 -> newMemoryActivity(1016)
            3 -> newMemoryActivity(1018)
        }
    }

    override fun onBackPressed() {
        val overlayManager = OverlayStateManager.getInstance(this)
        // Check to see if we're showing the tooltip
        val tooltip = findViewById<View>(R.id.tooltip)
        val overlayDismissed = !overlayManager.isNotOverlayDismissed("UserMemoriesListFragment.TOOLTIP_ID")
        // If the tooltip is showing, dismiss it instead of leaving this activity
        if (overlayDismissed || tooltip == null) {
            super.onBackPressed()
        } else {
            overlayManager.setOverlayDismissed("UserMemoriesListFragment.TOOLTIP_ID", true)
            tooltip.visibility = View.GONE
        }
    }

    private fun isWhatsNewDialogPresent(): Boolean {
        return supportFragmentManager.findFragmentByTag(WHATS_NEW_TAG) != null
    }

    private fun needsWhatsNew(): Boolean {
        if (isWhatsNewDialogPresent()) {
            return false
        }
        val currentVersion = EnvironmentInfo().getVersionString(this)
        val manager: SettingsManagerBase? =
            AppConfig.getFsSharedObjectFactory().getSettingsManager(this)
        if (manager != null) {
            val whatsNewVersion = manager.lastWhatsNewVersion
            // StringUtils.equals treats two nulls as equal, so the dialog is due whenever the
            // stored version differs from the current one, including when nothing is stored yet.
            return !StringUtils.equals(currentVersion, whatsNewVersion)
        }

        // Without a settings manager the dialog is never shown.
        return false
    }

    private fun showWhatsNew() {
        val manager: SettingsManagerBase? =
            AppConfig.getFsSharedObjectFactory().getSettingsManager(this)
        if (manager != null) {
            // Storing the version before showing means the dialog appears once per version, even
            // if the user leaves without closing it.
            manager.storeCurrentVersionInWhatsNewVersion()
        }

        val fragment = WhatsNewDialog.newInstance(true)
        fragment.show(supportFragmentManager, WHATS_NEW_TAG)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Log.d(LOG_TAG, "onActivityResult: requestCode = $requestCode resultCode = $resultCode")
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results end here: nothing is recorded and no action starts.
        if (resultCode != Activity.RESULT_OK) return
        val manager = SettingsManagerFactory.getInstance(this)
        // Every branch marks the submitter agreement as accepted and then continues the action for
        // its code. 1016 and 1015 go back through newMemoryActivityAgreementAccepted, while 1002
        // and 1018 open the photo chooser directly. Other codes, such as 0 from the recorder, fall
        // through untouched.
        when (requestCode) {
            1016 -> {
                manager.setSubmitterAgreementAccepted(true)
                FSLog.d(LOG_TAG, "ADD_STORY_AFTER_AGREEMENT: setting submissionAgreement to true")
                newMemoryActivityAgreementAccepted(requestCode)
            }
            1015 -> {
                manager.setSubmitterAgreementAccepted(true)
                FSLog.d(LOG_TAG, "ADD_AUDIO_AFTER_AGREEMENT: setting submissionAgreement to true")
                newMemoryActivityAgreementAccepted(requestCode)
            }
            1002 -> {
                manager.setSubmitterAgreementAccepted(true)
                FSLog.d(LOG_TAG, "ADD_PHOTO_AFTER_AGREEMENT: setting submissionAgreement to true")
                showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_PHOTO)
            }
            1018 -> {
                manager.setSubmitterAgreementAccepted(true)
                FSLog.d(LOG_TAG, "ADD_DOCUMENT_AFTER_AGREEMENT: setting submissionAgreement to true")
                showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT)
            }
        }
    }

    private fun showPhotoDialog(requestCodeConstant: Int) {
        // Photos and documents share this chooser; only the constant differs, and it also serves
        // as the request code for the result.
        val photoIntent = SelectPhotoActivity.getIntent(
            this,
            null,
            requestCodeConstant,
            false,
            false,
            true,
            PhotoChooserActivity.ActionButton.UPLOAD
        )
        startActivityForResult(photoIntent, requestCodeConstant)
    }

    private fun newMemoryActivityFromAppShare(clipData: ClipData?) {
        // Only the first item is inspected; a null ClipData leaves the URI null as well.
        val clipDataItem = clipData?.getItemAt(0)
        val imageUri = clipDataItem?.uri
        val mimeType = SelectPhotoActivity.getMimeTypeFromUri(imageUri, contentResolver)
        // Shared PDFs become documents, shared images become photos
        var origin = 0
        if ("application/pdf" == mimeType) {
            origin = 1124
        } else if (isImageMime(mimeType)) {
            origin = 1123
        }
        // Continues only when the agreement is already accepted; onActivityResult has no branch
        // for 1123, 1124 or 0.
        if (AgreementActivity.checkSubmitterAgreementAccepted(this, null, origin)) {
            val selectPhotoIntent = SelectPhotoActivity.getIntent(this, origin, clipData, imageUri)
            // getIntent may return null, in which case nothing starts.
            if (selectPhotoIntent != null) {
                startActivityForResult(selectPhotoIntent, origin)
            }
        }
    }

    /**
     * The request code is handed to the agreement check, and onActivityResult matches the same
     * codes to mark acceptance and resume.
     */
    private fun newMemoryActivity(afterAgreementRequestCode: Int) {
        if (AgreementActivity.checkSubmitterAgreementAccepted(
                this,
                null,
                afterAgreementRequestCode
            )
        ) {
            newMemoryActivityAgreementAccepted(afterAgreementRequestCode)
        }
    }

    /**
     * Reached from both the first attempt and onActivityResult, so both routes start the same
     * screen for a given code; unknown codes do nothing.
     */
    private fun newMemoryActivityAgreementAccepted(requestCode: Int) {
        when (requestCode) {
            1016 -> startNewStory()
            1015 -> startNewRecordingActivity()
            1002 -> showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_PHOTO)
            1018 -> showPhotoDialog(RequestCodeConstants.ADD_PHOTO_AS_DOCUMENT)
        }
    }

    private fun startNewRecordingActivity() {
        val intent = Intent(this, AudioRecorderActivity2::class.java)
        // The user's pid is passed as an extra, and request code 0 has no branch in
        // onActivityResult, so the recorder's result is not acted on.
        intent.putExtra("PID_KEY", FSUser.getInstance(this).pid)
        startActivityForResult(intent, 0)
    }

    private fun startNewStory() {
        val user = FSUser.getInstance(this)
        val pid = user.pid
        // Without a pid, no story editor opens.
        if (pid != null) {
            val intent = createNewStoryIntent(this, pid)
            startActivity(intent)
        }
    }

    /**
     * Hides the add button while list multi-select is active and shows it again when it ends;
     * delivery on the main thread lets the view be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: MultiSelectActionModeEvent) {
        addButton.visibility = if (event.selectionMode) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * Concatenating the Class object uses its toString, which gives the word class followed by
         * the fully qualified name.
         */
        private val LOG_TAG = "FS Android - " + MemoriesActivity::class.java

        // Fragment tag for filtering view
        private const val MEMORIES_FILTERING_VIEW = "PersonMemoriesListFragment"

        // Whats new dialog
        private const val WHATS_NEW_TAG = "MemoriesActivity.WHATS_NEW_TAG"

        /**
         * Writes the language subtag and the lowercased full tag, so pt-BR yields pt and pt-br. A
         * null locale adds no keys, and the LinkedHashMap built in onPostCreate keeps app keys
         * ahead of device keys.
         */
        private fun mapLocale(
            map: MutableMap<String, String>, locale: Locale?, keyLang: String,
            keyVariant: String
        ) {
            if (locale != null) {
                map[keyLang] = locale.language
                map[keyVariant] = locale.toLanguageTag().lowercase(Locale.US)
            }
        }
    }
}
