/*
 * Shows a person's portrait photo and, in the edit modes, lets the user choose a face region on a
 * photo and save it as the new portrait. Intent extras feed the photo view model and set the mode,
 * then LiveData observers connect the photo, tag, portrait and contributor view models to the
 * views. Face detection either rebuilds the stored portrait's region from its fractional
 * coordinates or asks TagViewModel to detect faces, and the chosen region enables the save item.
 * Saving crops the region, builds a SetPortraitModel and either returns the photo to the caller or
 * saves it through PortraitRepository and posts an UpdatePortraitEvent.
 */
package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.activity.viewModels
import java.io.File
import java.io.FileOutputStream
import java.util.Date
import java.util.concurrent.LinkedBlockingDeque
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import org.apache.commons.lang3.StringUtils
import org.welraria.mobile.contributor.ContributorCisViewModel
import org.welraria.mobile.contributor.ContributorModel
import org.welraria.mobile.contributor.enqueueContributorSyncWorker
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.PhotoItem
import org.welraria.mobile.domain.PhotoTag
import org.welraria.mobile.domain.UserMessage
import org.welraria.mobile.domain.toArtifactIdOrFilePath
import org.welraria.mobile.events.PhotoUploadedEvent
import org.welraria.mobile.events.UpdatePortraitEvent
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.launchIO
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.photo.PhotoViewModel
import org.welraria.mobile.portrait.PortraitMode
import org.welraria.mobile.portrait.PortraitPrivateMemoryDialog
import org.welraria.mobile.portrait.PortraitViewModel
import org.welraria.mobile.portrait.client.SetPortraitModel
import org.welraria.mobile.portrait.model.Portrait
import org.welraria.mobile.portrait.repository.PortraitRepository
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityPortraitBinding
import org.welraria.mobile.tagging.FSPhotoViewAttacher
import org.welraria.mobile.tagging.PortraitTagRegion
import org.welraria.mobile.tagging.TagRegion
import org.welraria.mobile.tagging.TagView
import org.welraria.mobile.tagging.TagViewModel
import org.welraria.mobile.ui.dialog.ContactCardDialog
import org.welraria.mobile.ui.dialog.PreferredPortraitDialog
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DateUtility
import org.welraria.mobile.utility.GraphicsUtil
import org.welraria.mobile.utility.GuardAgainstDisconnectedNetwork
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.utility.getUniqueFileName
import org.welraria.shared.constants.memories.VisibilityType
import org.welraria.shared.utility.AppExecutors
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PortraitActivity : LocationPermissionActivity() {
    private lateinit var binding: ActivityPortraitBinding
    private val photoViewModel: PhotoViewModel by viewModels()
    private val tagViewModel: TagViewModel by viewModels()
    private val portraitViewModel: PortraitViewModel by viewModels()
    private val contributorCisViewModel: ContributorCisViewModel by viewModels()
    private lateinit var attacher: FSPhotoViewAttacher
    /**
     * Latest value from portraitViewModel, null until loaded; face detection, isSaveEnabled and
     * savePortrait all read it.
     */
    private var portrait: Portrait? = null
    /**
     * Set from the intent on each update; the activity finishes when the extra is absent.
     */
    private lateinit var pid: String
    /**
     * Any mode other than VIEW turns on tagging, hides the last-modified row and shows the save
     * menu item.
     */
    private var portraitMode = PortraitMode.VIEW
    /**
     * Read from the current intent on every access, so it follows the intent replaced in
     * onNewIntent.
     */
    private val returnToRequester: Boolean
        get() = intent.getBooleanExtra("RETURN_PHOTO_TO_REQUESTER", false)

    /**
     * getIntent adds SINGLE_TOP and CLEAR_TOP, so an existing instance receives new requests here;
     * setIntent must come first so updateStateFromIntent reads the new extras.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        updateStateFromIntent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPortraitBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Must run after the binding is inflated because it touches binding views; registering
        // with EventBus afterwards lets a sticky PhotoUploadedEvent be delivered straight away.
        updateStateFromIntent()
        EventBus.getDefault().register(this)
    }

    private fun updateStateFromIntent() {
        photoViewModel.photoArtifactIdSS.value = intent.getParcelableExtra("PHOTO_INFO_KEY")
        portraitMode = intent.getSerializableExtra("PORTRAIT_MODE") as PortraitMode
        // With no PID the activity finishes and returns early, after the photo extra and mode were
        // already applied but before the attacher or observers are set up.
        pid = intent.getStringExtra("PID_KEY") ?: run { finish(); return }
        configSubNavActionBar(
            getString(
                if (portraitMode == PortraitMode.VIEW) {
                    R.string.portrait_activity_title
                } else {
                    R.string.portrait_activity_edit_title
                }
            )
        )
        // The attacher is rebuilt on every intent update, using the mode just read.
        initPhotoViewAttacher()
        // Observers are registered only while no portrait has been loaded yet.
        if (portrait == null) {
            observeViewModels()
        }
        // Do we need to modify something? If No, Get out of here.
        if (portraitMode != PortraitMode.VIEW) {
            // PORTRAIT_EDIT runs detection on the bitmap already displayed; any other edit mode
            // saves the photo at the intent's data path as a new memory for this PID.
            binding.portraitLastModifiedLayout.gone()
            if (portraitMode == PortraitMode.PORTRAIT_EDIT) {
                faceDetection()
            } else {
                updatePhotoMemory()
            }
        }
    }

    private fun updatePhotoMemory() {
        intent.data?.path?.let { path ->
            photoViewModel.saveNewPhoto(pid, path)
        }
    }

    private fun initPhotoViewAttacher() {
        attacher = FSPhotoViewAttacher(binding.photoDisplay as TagView)
        // Zoom is limited to between 0.5x and 8x, with 3x as the medium step and 1x at start.
        attacher.maximumScale = 8f
        attacher.mediumScale = 3f
        attacher.minimumScale = 0.5f
        attacher.scale = 1f
        if (portraitMode == PortraitMode.VIEW) {
            // Only in VIEW mode does a tap toggle full screen; the fullScreenSS observer then
            // hides or shows the chrome.
            attacher.setOnViewTapListener { _, _, _ ->
                photoViewModel.fullScreenSS.value = !photoViewModel.fullScreenSS.value!!
            }
        }
    }

    override fun onDestroy() {
        // The attacher is never created when the activity finishes early for a missing PID.
        if (::attacher.isInitialized) {
            attacher.cleanup()
        }
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun observeViewModels() {
        observeContributorCisViewModel()
        observeTagViewModel()
        observePhotoViewModel()
        observePortraitViewModel()
        // Each selection change re-runs onPrepareOptionsMenu so the save item follows
        // isSaveEnabled.
        binding.photoDisplay.tagRegionSelectionMutableLiveData.observe(this) {
            invalidateOptionsMenu() // To update save menu item
        }
    }

    private fun observeContributorCisViewModel() {
        // The last-modified row is filled only in VIEW mode, with a loaded portrait, a positive
        // modified time and a contributor with a non-empty contact name.
        contributorCisViewModel.contributorModelLiveData.observe(this) { contributor: ContributorModel? ->
            if (portraitMode == PortraitMode.VIEW && portrait != null && contributor != null && portrait!!.lastModifiedTime > 0 && StringUtils.isNotEmpty(
                    contributor.contactName
                )
            ) {
                binding.portraitLastModifiedByDate.text =
                    DateUtility.getFsDateString(Date(portrait!!.lastModifiedTime))
                binding.portraitLastModifiedByContact.text = contributor.contactName
                binding.portraitLastModifiedLayout.visibility =
                    if (photoViewModel.fullScreenSS.value!!) GONE else VISIBLE
                binding.portraitEditIcon.setOnClickListener { showPreferredPortraitDialog() }
                // The name is coloured and opens a contact card only when the contributor is
                // another user and is contactable.
                if (contributor.cisUserId != FSUser.getInstance(this).authenticatedUserCisId &&
                    contributor.isContactable
                ) {
                    binding.portraitLastModifiedByContact.setTextColor(
                        ScreenUtil.lookupThemeColor(this, R.attr.colorSecondary)
                    )
                    binding.portraitLastModifiedByContact.setOnClickListener {
                        ContactCardDialog.createInstance(UserMessage(contributor))
                            .show(supportFragmentManager, "MessagingDialog.FRAGMENT_TAG")
                    }
                }
            }
        }
    }

    private fun observeTagViewModel() {
        // Fed either by detectFace or by the single region faceDetection builds from the stored
        // portrait.
        tagViewModel.detectedFace.observe(this) { detectedRegions: LinkedBlockingDeque<TagRegion>? ->
            if (detectedRegions != null) {
                binding.photoDisplay.tagRegions = detectedRegions
            }
            // Tagging is enabled in the edit modes and disabled in VIEW.
            attacher.setTaggingMode(portraitMode != PortraitMode.VIEW, null)
            // Every region not flagged as auto-detected is passed to setTagRegionSelection in
            // deque order.
            for (tagRegion in binding.photoDisplay.tagRegions) {
                if (!tagRegion.isAutoDetected) {
                    binding.photoDisplay.setTagRegionSelection(tagRegion)
                }
            }
        }
    }

    private fun observePhotoViewModel() {
        photoViewModel.photoItemLiveData.observe(
            this
        ) { photoItemModel: PhotoItem? ->
            if (photoItemModel != null && photoItemModel.photo != null) {
                binding.photoDisplay.setImageBitmap(photoItemModel.photo)
                // A new bitmap resets the matrix to the origin before it is checked and shown,
                // then detection runs on that bitmap.
                attacher.resetImageMatrix(0f, 0f)
                attacher.checkAndDisplayMatrix()
                faceDetection(photoItemModel.photo)
            }
            photoViewModel.photoMemory.value?.let {
                // In the edit modes, a private photo memory triggers a dialog.
                if (it.visibility == VisibilityType.PRIVATE && portraitMode != PortraitMode.VIEW) {
                    PortraitPrivateMemoryDialog().show(supportFragmentManager, null)
                }
            }
        }
        photoViewModel.isBusy.observe(
            this
        ) { aBoolean: Boolean ->
            binding.commonProgressSpinner.root.visibility = if (aBoolean) VISIBLE else GONE
        }
        photoViewModel.fullScreenSS.liveData.observe(this) { b: Boolean ->
            supportActionBar?.let { actionBar ->
                binding.apply {
                    // When leaving full screen, the else branch overrides this so that the row
                    // shows only in VIEW mode.
                    portraitLastModifiedLayout.visibility = if (b) GONE else VISIBLE
                    if (b) {
                        actionBar.hide()
                        ScreenUtil.makeActivityImmersiveSticky(this@PortraitActivity)
                    } else {
                        binding.portraitLastModifiedLayout.visibility =
                            if (portraitMode == PortraitMode.VIEW) VISIBLE else GONE
                        actionBar.show()
                        // Zero clears the immersive flags set on entry to full screen.
                        window.decorView.systemUiVisibility = 0
                    }
                }
            }
        }
    }

    /**
     * The default argument takes the bitmap currently shown, or null when the drawable is not a
     * BitmapDrawable.
     */
    private fun faceDetection(bitmap: Bitmap? = (binding.photoDisplay.drawable as? BitmapDrawable)?.bitmap) {
        if (portraitMode != PortraitMode.VIEW && bitmap != null) {
            val photo = photoViewModel.photoMemory.value
            val serverId = photo?.serverId
            portrait?.let {
                // The stored region is reused when there is no photo memory or the memory's server
                // id equals the portrait's source artifact; otherwise server detection runs.
                if (photo == null || (serverId != null && it.srcArtifactId.toLong() == serverId.value)
                ) {
                    val bitmapWidth = bitmap.width
                    val bitmapHeight = bitmap.height
                    // Portrait coordinates are fractions of the bitmap size: for a 1000x800 bitmap
                    // with x 0.2, y 0.25, width 0.3 and height 0.25 this gives localX 200, localY
                    // 200, width 300 and height 200, a center of (350, 300) and a radius of 150.
                    val localWidth = it.width.toFloat() * bitmapWidth
                    val localHeight = it.height.toFloat() * bitmapHeight
                    val localX = it.x.toFloat() * bitmapWidth
                    val localY = it.y.toFloat() * bitmapHeight
                    val centerPoint = PointF(
                        localX + localWidth / 2,
                        localY + localHeight / 2
                    )
                    // The radius is half the larger side, so the circle covers the whole
                    // rectangle's width or height.
                    val radius = if (localWidth > localHeight) {
                        localWidth / 2
                    } else {
                        localHeight / 2
                    }
                    val tagRegion: TagRegion = PortraitTagRegion(
                        resources.getDimension(R.dimen.tag_region_minimum_radius), false,
                        centerPoint.x, centerPoint.y, radius
                    )
                    val tagRegions = LinkedBlockingDeque<TagRegion>()
                    tagRegions.add(tagRegion)
                    // Setting this fires the detectedFace observer, which installs the region in
                    // the view.
                    tagViewModel.detectedFace.value = tagRegions
                    // Returning here skips the detectFace request.
                    return
                }
            }
            // Also reached when there is no portrait; serverId may be null here.
            tagViewModel.detectFace(serverId, bitmap, pid)
        }
    }

    private fun observePortraitViewModel() {
        portraitViewModel.personPortraitMutableLiveData.observe(
            this
        ) { portrait: Portrait? ->
            this.portrait = portrait
            if (portrait != null) {
                // When the intent named no photo, the portrait's own photo memory is loaded.
                if (photoViewModel.photoArtifactIdSS.value == null) {
                    photoViewModel.updatePhotoMemory(portrait)
                }
                // A positive modified time and a contributor id are both required; the worker is
                // queued and the id is handed to contributorCisViewModel, whose
                // contributorModelLiveData the contributor observer watches.
                if (StringUtils.isNotEmpty(portrait.contributorCisUserId) && portrait.lastModifiedTime > 0) {
                    enqueueContributorSyncWorker(
                        this@PortraitActivity,
                        "INPUT_CIS_ID",
                        portrait.contributorCisUserId!!
                    )
                    contributorCisViewModel.cisIdLiveData.value = portrait.contributorCisUserId
                }
            }
        }
        // Loading is requested only after the observer above is registered.
        portraitViewModel.updatePersonPortraitMutableLiveData(pid, true)
        // Any completion hides the spinner; only true sets RESULT_OK and closes the activity.
        portraitViewModel.portraitSaveComplete.observe(this) { complete ->
            binding.commonProgressSpinner.root.gone()
            if (complete) {
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    /**
     * As a sticky subscriber this also receives the last posted upload on registration. When the
     * memory's server id matches the local or the server photo, the displayed artifact switches to
     * the server photo.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onEventMainThread(e: PhotoUploadedEvent) {
        photoViewModel.photoMemory.value?.serverId?.let { memoryServerId ->
            if (memoryServerId == e.localPhoto?.serverId || memoryServerId == e.serverPhoto?.serverId) {
                photoViewModel.photoArtifactIdSS.value = e.serverPhoto.toArtifactIdOrFilePath()
            }
        }
        // Refreshed regardless of a match, since an upload can change whether the memory is
        // local-only.
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_save, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.menu_item_save)?.let { item: MenuItem ->
            item.isVisible = portraitMode != PortraitMode.VIEW
            // The item is visible in any edit mode but enabled only when isSaveEnabled also holds.
            item.isEnabled = portraitMode != PortraitMode.VIEW && isSaveEnabled
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Because && binds tighter than ||, saving is blocked when there is no photo memory, or when
     * the memory is local-only and the portrait has no positive source artifact, unless the
     * portrait is a profile portrait. Otherwise a selected tag region is required. For example, a
     * local-only memory with srcArtifactId 0 on a non-profile portrait stays disabled whatever is
     * selected.
     */
    private val isSaveEnabled: Boolean
        private get() {
            val photoMemory = photoViewModel.photoMemory.value
            val localPortrait = portrait
            return if ((photoMemory == null || photoMemory.isLocalOnly &&
                        (localPortrait == null || localPortrait.srcArtifactId <= 0)) && !(localPortrait != null && localPortrait.isProfilePortrait)
            ) {
                false
            } else binding.photoDisplay.tagRegionSelection != null && binding.photoDisplay.tagRegionSelection.isSelected
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // Up navigation cancels without saving.
            android.R.id.home -> {
                setResult(RESULT_CANCELED)
                finish()
                true
            }
            R.id.menu_item_save -> {
                // Saving runs only when this connectivity check returns true; the item is consumed
                // either way.
                if (GuardAgainstDisconnectedNetwork.getInstance(this)
                        .connectedToNetworkWithWarning(supportFragmentManager)
                ) {
                    savePortrait()
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun savePortrait() {
        // The spinner is shown before any check, and the portraitSaveComplete observer hides it.
        binding.commonProgressSpinner.root.visible()
        binding.photoDisplay.tagRegionSelection?.let { tagRegion ->
            val photoDrawable = binding.photoDisplay.drawable
            val photoBitmap = (photoDrawable as BitmapDrawable).bitmap
            if (photoBitmap != null) {
                val newPortraitAnalytics =
                    if (photoViewModel.photoMemory.value != null) "change" else "edit"
                Analytics.tagObsolete("portrait: save", "type", newPortraitAnalytics)
                val pid = pid
                val photoWidth = photoBitmap.width.toFloat()
                val photoHeight = photoBitmap.height.toFloat()
                // Zero sizes would make the fractional coordinates below divide by zero.
                if (photoWidth > 0 && photoHeight > 0) {
                    // Cropping, scaling, file writes and the repository call all run off the main
                    // thread.
                    CoroutineScope(Dispatchers.IO).launchIO {
                        val repo = PortraitRepository(applicationContext, AppExecutors())
                        val tagRect = tagRegion.rectF
                        val portraitBitmap = GraphicsUtil.getLocalPortraitBitmap(photoBitmap, tagRegion)
                        // Position comes from the tag rect's top-left and size from the cropped
                        // bitmap, each divided by the photo size and passed through
                        // validRectFValue. For a 1000x800 photo with left 250, top 200 and a
                        // 300x300 crop this gives 0.25, 0.25, 0.3 and 0.375. The source is the
                        // memory's server id, or else the portrait's srcArtifactId, and a portrait
                        // id is sent only in PORTRAIT_EDIT mode.
                        val portraitModel = SetPortraitModel(
                            pid,
                            PhotoTag.validRectFValue(tagRect.left / photoWidth).toDouble(),
                            PhotoTag.validRectFValue(tagRect.top / photoHeight).toDouble(),
                            PhotoTag.validRectFValue(portraitBitmap.width / photoWidth).toDouble(),
                            PhotoTag.validRectFValue(portraitBitmap.height / photoHeight).toDouble(),
                            photoViewModel.photoMemory.value?.serverId?.value?.toInt()
                                ?: portrait!!.srcArtifactId,
                            portraitMode.takeIf { it == PortraitMode.PORTRAIT_EDIT }
                                ?.run { portrait?.id }
                        )

                        // The crop is scaled to a fixed 200x200 square whatever its aspect ratio.
                        val portraitResolution = 200
                        val scaledPortraitBitmap =
                            Bitmap.createScaledBitmap(
                                portraitBitmap,
                                portraitResolution,
                                portraitResolution,
                                true
                            )
                        if (returnToRequester) {
                            // The requester gets the full uncropped photo's path plus the model,
                            // and saves nothing here.
                            val fileFullPath: String = saveBitmap(photoBitmap)
                            setResult(RESULT_OK, Intent().apply {
                                data = Uri.parse(fileFullPath)
                                putExtra(PORTRAIT_MODEL_KEY, portraitModel)
                            })
                            finish()
                        } else {
                            // The scaled crop is written to a file and handed to the repository;
                            // the event carries the bitmap only when the repository returns a
                            // portrait.
                            val fileFullPath: String = saveBitmap(scaledPortraitBitmap)
                            val newCroppedPortrait = repo.savePortrait(portraitModel, fileFullPath)
                            EventBus.getDefault()
                                .post(UpdatePortraitEvent(pid, newCroppedPortrait?.let { scaledPortraitBitmap }))
                            // brief pause before reporting the save as complete
                            delay(500)
                            // postValue is used because this runs on an IO thread; the observer
                            // then finishes the activity.
                            portraitViewModel.portraitSaveComplete.postValue(true)
                        }
                    }
                }
            }
        }
    }

    private fun saveBitmap(bitmap: Bitmap): String {
        // A unique name in the external cache keeps each save from overwriting earlier temp files.
        val cleanFileName = getUniqueFileName(externalCacheDir, TEMP_LOCAL_PORTRAIT_FILENAME)
        try {
            FileOutputStream(File(externalCacheDir, cleanFileName)).use {
                // JPEG at quality 100; a failed write is only printed, and the path is still
                // returned.
                bitmap.compress(
                    Bitmap.CompressFormat.JPEG,
                    100, it
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return "$externalCacheDir${File.separator}$cleanFileName"
    }

    private fun showPreferredPortraitDialog() {
        PreferredPortraitDialog.createDialog(pid)
            .show(supportFragmentManager, PREFERRED_PORTRAIT_DIALOG_TAG)
    }

    companion object {
        /**
         * Fragment tag for the preferred-portrait dialog opened from the edit icon.
         */
        const val PREFERRED_PORTRAIT_DIALOG_TAG = "PREFERRED_PORTRAIT_DIALOG_TAG"
        /**
         * Extra under which the SetPortraitModel is returned to a requester.
         */
        const val PORTRAIT_MODEL_KEY = "PORTRAIT_MODEL_KEY"
        /**
         * Base name that getUniqueFileName turns into a unique temp file name.
         */
        const val TEMP_LOCAL_PORTRAIT_FILENAME = "temp_portrait.jpg"

        @JvmStatic
        fun getIntent(
            context: Context, photoMemory: Memory?, pid: String?
        ): Intent {
            // VIEW mode, without returning the photo to the requester.
            return getIntent(context, photoMemory, pid, PortraitMode.VIEW, false)
        }

        @JvmStatic
        fun getIntent(
            context: Context, photoMemory: Memory?, pid: String?,
            portraitMode: PortraitMode
        ): Intent {
            // Given mode, with the photo not returned to the requester.
            return getIntent(context, photoMemory, pid, portraitMode, false)
        }

        @JvmStatic
        fun getIntent(
            context: Context, photoMemory: Memory?, pid: String?,
            portraitMode: PortraitMode = PortraitMode.VIEW,
            returnToRequester: Boolean = false
        ): Intent {
            // The extra keys must match those read in updateStateFromIntent and returnToRequester;
            // the flags let a running instance get the intent through onNewIntent.
            return Intent(context, PortraitActivity::class.java)
                .putExtra("PHOTO_INFO_KEY", photoMemory.toArtifactIdOrFilePath())
                .putExtra("PID_KEY", pid)
                .putExtra("PORTRAIT_MODE", portraitMode)
                .putExtra("RETURN_PHOTO_TO_REQUESTER", returnToRequester)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
    }
}
