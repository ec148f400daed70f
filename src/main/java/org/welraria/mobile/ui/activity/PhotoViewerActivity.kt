package org.welraria.mobile.ui.activity

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.appcompat.widget.ShareActionProvider
import androidx.core.view.MenuItemCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.util.ArrayList
import org.welraria.data.persistence.artifact.ArtifactId
import org.welraria.mobile.domain.ArtifactIdOrFilePath
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.toArtifactIdOrFilePath
import org.welraria.mobile.memories.ui.dialog.DiscardEventDetailsChangesDialog
import org.welraria.mobile.memories.ui.dialog.DiscardMemoryChangesDialog
import org.welraria.mobile.memories.ui.fragment.EventDetailsFragment
import org.welraria.mobile.memories.ui.fragment.EventDetailsSavedEvent
import org.welraria.mobile.photo.PhotoViewModel
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityPhotoViewerBinding
import org.welraria.mobile.ui.adapter.PhotoFragmentPagerAdapter
import org.welraria.mobile.ui.fragment.ImageTypeDialogFragment
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment
import org.welraria.mobile.ui.fragment.PhotoViewFragment
import org.welraria.mobile.utility.DoubleClickGuard
import org.welraria.mobile.utility.ScreenUtil
import org.welraria.mobile.viewmodel.AudioRecorderViewModel
import org.welraria.shared.constants.memories.ArtifactContentCategory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Pages through photos (or document images), one [PhotoViewFragment] per page. The list comes from
 * [PhotoViewerViewModel]: a single photo, a given list, the archive, an album, or a person's or
 * the user's photos. The fragments share the activity's [PhotoViewModel] for full screen,
 * rotation and deletion, and the activity's [AudioRecorderViewModel] for recording audio onto a
 * photo. A deleted or rotated photo is reported back with RESULT_OK.
 */
open class PhotoViewerActivity : InteractionActionBarActivity(), PhotoViewFragment.TaggingListener {

    private lateinit var binding: ActivityPhotoViewerBinding

    private val viewModel: PhotoViewerViewModel by viewModels()

    /**
     * Shared with the pages through activityViewModels.
     */
    private val photoActivityViewModel: PhotoViewModel by viewModels()
    private val audioRecorderViewModel: AudioRecorderViewModel by viewModels()

    private var pagerAdapter: PhotoFragmentPagerAdapter? = null

    /**
     * The photo to show once the list arrives: the current page after recreation, otherwise the
     * photo the viewer was opened on. Cleared once applied.
     */
    private var pendingPhoto: ArtifactIdOrFilePath? = null

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            // The menu belongs to the page shown, so it is rebuilt for the new page.
            invalidateOptionsMenu()
        }
    }

    /**
     * The fragment of the page shown; FragmentStateAdapter tags its fragments "f" + item id.
     */
    private val currentPhotoFragment: PhotoViewFragment?
        get() {
            val adapter = pagerAdapter ?: return null
            val position = binding.photoPager.currentItem
            if (position !in 0 until adapter.itemCount) return null
            return supportFragmentManager.findFragmentByTag("f" + adapter.getItemId(position)) as? PhotoViewFragment
        }

    private val currentPhoto: Memory?
        get() = pagerAdapter?.photoList?.getOrNull(binding.photoPager.currentItem)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhotoViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configSubNavActionBar("")

        pendingPhoto = savedInstanceState?.getParcelable(CURRENT_PHOTO_KEY) ?: viewModel.photoArtifactIdSS.value
        binding.photoPager.registerOnPageChangeCallback(pageChangeCallback)
        // Neighbouring pages are kept, so swiping back does not reload the photo.
        binding.photoPager.offscreenPageLimit = 1
        updatePageSwipe()

        viewModel.photoListLiveData.observe(this) { photos -> showPhotos(photos) }

        photoActivityViewModel.photoRotatedLiveEvent.observe(this) { rotated ->
            // The page keeps its place; its memory is replaced so a recreated page shows the
            // rotated photo, and the caller refreshes its thumbnails.
            pagerAdapter?.photoList?.let { photos ->
                val index = photos.indexOfFirst { samePhoto(it, rotated) }
                if (index >= 0) photos[index] = rotated
            }
            setResult(Activity.RESULT_OK)
        }

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        binding.photoPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        currentPhoto?.toArtifactIdOrFilePath()?.let { outState.putParcelable(CURRENT_PHOTO_KEY, it) }
    }

    private fun showPhotos(photos: List<Memory>) {
        val target = pendingPhoto ?: currentPhoto?.toArtifactIdOrFilePath()
        val adapter = pagerAdapter
        if (adapter == null) {
            pagerAdapter = PhotoFragmentPagerAdapter(
                supportFragmentManager,
                lifecycle,
                photos.toMutableList(),
                viewModel.photoListKeySS.value,
                viewModel.hideDeleteActionSS.value
            ).also { binding.photoPager.adapter = it }
        } else if (adapter.photoList != photos) {
            // The view model loads again for each of its inputs; only a changed list rebuilds the pages.
            adapter.photoList.clear()
            adapter.photoList.addAll(photos)
            @Suppress("NotifyDataSetChanged")
            adapter.notifyDataSetChanged()
        }
        if (photos.isEmpty()) {
            return
        }
        val index = target?.let { wanted -> photos.indexOfFirst { ArtifactIdOrFilePath(it) == wanted } } ?: -1
        if (index >= 0) {
            binding.photoPager.setCurrentItem(index, false)
            pendingPhoto = null
        } else {
            // The wanted photo is not in this list (yet): stay within range. A later list that
            // holds it still moves there.
            binding.photoPager.setCurrentItem(binding.photoPager.currentItem.coerceAtMost(photos.size - 1), false)
        }
        invalidateOptionsMenu()
    }

    private fun samePhoto(a: Memory, b: Memory): Boolean =
        (a.serverId != null && a.serverId == b.serverId) ||
            (a.anyValidId != null && a.anyValidId == b.anyValidId) ||
            (a.anyValidId == null && a.filePath != null && a.filePath == b.filePath)

    /**
     * Swiping to the next photo is possible only with more than one photo and while the page shows
     * the plain photo (no tagging, panel or recorder open).
     */
    private fun updatePageSwipe() {
        val fragment = currentPhotoFragment
        val pageBusy = fragment != null && (fragment.isTaggingMode || fragment.isEventDetailsMode ||
            fragment.isCommentsMode || fragment.isTopicTagsMode || fragment.isRecording())
        binding.photoPager.isUserInputEnabled =
            viewModel.canPageSwipeSS.value && !viewModel.singlePhotoMode.value && !pageBusy
    }

    private fun PhotoViewFragment.isRecording(): Boolean =
        isAdded && childFragmentManager.findFragmentByTag(RECORDER_FRAGMENT_TAG) != null

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The page's menu shares through a ShareActionProvider, which the page reads when it
        // prepares the menu.
        menu.findItem(R.id.action_share)?.let { shareItem ->
            if (MenuItemCompat.getActionProvider(shareItem) == null) {
                MenuItemCompat.setActionProvider(shareItem, ShareActionProvider(this))
            }
        }
        val prepared = super.onPrepareOptionsMenu(menu)
        // Photo or document: offered with the page's own actions for an editable, synced photo.
        val photo = currentPhoto
        val plainPhotoMenu = menu.findItem(R.id.action_delete) != null
        if (plainPhotoMenu && menu.findItem(CHANGE_TYPE_ITEM_ID) == null) {
            menu.add(Menu.NONE, CHANGE_TYPE_ITEM_ID, Menu.NONE, R.string.event_image_type_header)
        }
        menu.findItem(CHANGE_TYPE_ITEM_ID)?.isVisible =
            plainPhotoMenu && photo?.editableByCaller == true && !photo.isLocalOnly
        updatePageSwipe()
        return prepared
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
            R.id.action_add_audio -> {
                if (!DoubleClickGuard.minimumClickIntervalElapsed()) return true
                currentPhotoFragment?.showAudioRecorder()
                return true
            }
            CHANGE_TYPE_ITEM_ID -> {
                if (!DoubleClickGuard.minimumClickIntervalElapsed()) return true
                ImageTypeDialogFragment.createInstance(currentPhoto)
                    .show(supportFragmentManager, ImageTypeDialogFragment.TAG)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back closes what the page has open first: the report-abuse form, the recorder, a panel or
     * tagging. Only a page showing the plain photo lets the viewer close.
     */
    override fun onBackPressed() {
        val fragment = currentPhotoFragment
        when {
            fragment == null -> super.onBackPressed()
            fragment.childFragmentManager.backStackEntryCount > 0 ->
                fragment.childFragmentManager.popBackStack()
            fragment.isRecording() -> {
                if (audioRecorderViewModel.unsavedDataExists) {
                    AlertDialog.Builder(this)
                        .setTitle(R.string.delete_confirm_title)
                        .setMessage(R.string.delete_confirm_body)
                        .setNegativeButton(R.string.cancel, null)
                        .setPositiveButton(R.string.delete) { dialog, _ ->
                            dialog.dismiss()
                            File(audioRecorderViewModel.fileName).delete()
                            currentPhotoFragment?.hideAudioRecorder()
                        }
                        .create()
                        .show()
                } else {
                    fragment.hideAudioRecorder()
                }
            }
            fragment.isEventDetailsMode -> {
                val eventDetailsFragment = fragment.childFragmentManager
                    .findFragmentByTag("TAG_FRAGMENT_EVENT_DETAILS") as? EventDetailsFragment
                if (eventDetailsFragment?.isSaveEnabled() == true) {
                    DiscardEventDetailsChangesDialog().show(supportFragmentManager, DISCARD_DIALOG_TAG)
                } else {
                    fragment.showEventDetails(false)
                }
            }
            fragment.isCommentsMode -> fragment.showComments(false)
            fragment.isTopicTagsMode -> fragment.showTopicTags(false)
            fragment.isTaggingMode -> {
                if (fragment.isDirty) {
                    DiscardTagChangesDialog().show(supportFragmentManager, DISCARD_DIALOG_TAG)
                } else {
                    leaveTagging(fragment, undo = false)
                }
            }
            else -> {
                ScreenUtil.dismissKeyboard(this)
                super.onBackPressed()
            }
        }
        invalidateOptionsMenu()
    }

    private fun leaveTagging(fragment: PhotoViewFragment, undo: Boolean) {
        if (undo) {
            fragment.undoChanges()
        }
        fragment.showPhotoTagList(show = false, showTaggedPeople = false)
        fragment.setTaggingMode(false)
    }

    override fun onTaggingDone() {
        // The page saves its tags and leaves tagging itself; swiping is possible again.
        invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: DiscardTagChangesEvent) {
        currentPhotoFragment?.let { leaveTagging(it, undo = true) }
        invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: DiscardMemoryChangesDialog.DiscardEventDetailsChangesEvent) {
        currentPhotoFragment?.showEventDetails(false)
        invalidateOptionsMenu()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(@Suppress("UNUSED_PARAMETER") event: EventDetailsSavedEvent) {
        ScreenUtil.dismissKeyboard(this)
        currentPhotoFragment?.showEventDetails(false)
        setResult(Activity.RESULT_OK)
        invalidateOptionsMenu()
    }

    /**
     * A confirmed delete on any page: the page asks its view model to delete, and the viewer drops
     * the photo from the pager, closing when none are left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: PhotoViewFragment.LocalDeleteThreadEvent) {
        val deleted = event.photoMemory ?: return
        val adapter = pagerAdapter ?: return
        val index = adapter.photoList.indexOfFirst { samePhoto(it, deleted) }
        setResult(Activity.RESULT_OK)
        if (index < 0) return
        adapter.photoList.removeAt(index)
        adapter.notifyItemRemoved(index)
        if (adapter.photoList.isEmpty()) {
            finish()
        } else {
            invalidateOptionsMenu()
        }
    }

    /**
     * Confirms leaving tagging without saving; the activity undoes the page's tag edits.
     */
    class DiscardTagChangesDialog : DiscardMemoryChangesDialog() {
        override fun handleYesClicked() {
            EventBus.getDefault().post(DiscardTagChangesEvent())
            dismiss()
        }
    }

    class DiscardTagChangesEvent

    companion object {
        private const val CURRENT_PHOTO_KEY = "PhotoViewerActivity.CURRENT_PHOTO_KEY"
        private const val DISCARD_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"
        private const val RECORDER_FRAGMENT_TAG = "AudioRecorderFragment.RECORDER_FRAGMENT_TAG"

        /**
         * Menu item id for switching a photo between photo and document.
         */
        private const val CHANGE_TYPE_ITEM_ID = 0x50564131

        /**
         * The keys are those of [PhotoViewerViewModel]'s saved state, which takes its first values
         * from these extras. An archive viewer shows archived photos; every other viewer leaves
         * them out.
         */
        @JvmStatic
        fun createIntent(
            context: Context,
            photoArtifactId: ArtifactIdOrFilePath?,
            photoList: List<ArtifactIdOrFilePath>?,
            singlePhotoMode: Boolean,
            hideDeleteAction: Boolean,
            filter: MemoriesAbstractListFragment.Filter,
            personId: String?,
            albumId: Long,
            archive: Boolean
        ): Intent = Intent(context, PhotoViewerActivity::class.java)
            .putExtra("PHOTO_INFO_KEY", photoArtifactId)
            .putParcelableArrayListExtra("PHOTO_INFO_LIST_KEY", photoList?.let { ArrayList(it) })
            .putExtra("SINGLE_PHOTO_MODE", singlePhotoMode)
            .putExtra("HIDE_DELETE_ACTION_KEY", hideDeleteAction)
            .putExtra("MEMORY_LIST_FILTER_KEY", filter)
            .putExtra("PHOTO_LIST_KEY_KEY", personId)
            .putExtra("ALBUM_ID_KEY", albumId)
            .putExtra("ARCHIVE_KEY", archive)
            .putExtra("EXCLUDE_ARCHIVE_KEY", !archive)
    }
}

fun launchPhotoViewerActivity(
    context: Context,
    fragment: Fragment,
    photoMemory: Memory?,
    singlePhotoMode: Boolean,
    hideDeleteAction: Boolean,
    filter: MemoriesAbstractListFragment.Filter,
    photoListKey: String?,
    requestCode: Int,
    albumId: Long,
    archive: Boolean
) {
    // The null second argument passes no photo list, and photoListKey travels as personId. The
    // result returns to the fragment's onActivityResult with requestCode.
    fragment.startActivityForResult(
        PhotoViewerActivity.createIntent(
            context,
            photoMemory.toArtifactIdOrFilePath(),
            null,
            singlePhotoMode,
            hideDeleteAction,
            filter,
            personId = photoListKey,
            albumId = albumId,
            archive = archive
        ),
        requestCode
    )
}

fun launchPhotoViewerActivityWithList(
    activity: Activity,
    photoMemory: Memory?,
    photoMemoryList: List<Memory>,
    hideDeleteAction: Boolean,
    intentFlags: Int? = null,
    requestCode: Int? = null
) {
    // Memories that map to null are dropped, so the list passed on can be shorter than
    // photoMemoryList.
    val intent = PhotoViewerActivity.createIntent(
        activity,
        photoMemory.toArtifactIdOrFilePath(),
        photoMemoryList.mapNotNull { it.toArtifactIdOrFilePath() },
        singlePhotoMode = false,
        hideDeleteAction = hideDeleteAction,
        filter = MemoriesAbstractListFragment.Filter.NONE,
        personId = null,
        albumId = -1L,
        archive = false
    )
    intentFlags?.let { intent.addFlags(it) }
    // With a request code the result comes back to the activity's onActivityResult. Without one
    // the activity is started and no result is delivered.
    requestCode?.let { activity.startActivityForResult(intent, it) } ?: activity.startActivity(intent)
}

/**
 * personId is required here and forwarded unchanged, with albumId fixed at 0L.
 */
fun createPhotoViewerActivityIntent(context: Context, artifactId: ArtifactId, personId: String, singlePhotoMode: Boolean): Intent {
    return PhotoViewerActivity.createIntent(
        context,
        ArtifactIdOrFilePath(artifactId),
        null,
        singlePhotoMode = singlePhotoMode,
        hideDeleteAction = false,
        filter = MemoriesAbstractListFragment.Filter.NONE,
        personId = personId,
        albumId = 0L,
        archive = false
    )
}

fun createChatPhotoViewerActivityIntent(context: Context, artifactId: ArtifactId): Intent {
    return PhotoViewerActivity.createIntent(
        context,
        ArtifactIdOrFilePath(artifactId),
        null,
        singlePhotoMode = true,
        hideDeleteAction = true,
        filter = MemoriesAbstractListFragment.Filter.NONE,
        personId = null,
        albumId = -1L,
        archive = false
    )
}
