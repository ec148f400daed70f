/*
 * Shows a grid of the user's memories and hands the chosen ones back to whoever started it. In-app
 * callers get a Memory array under SELECTED_PHOTOS_KEY. When another app starts it with
 * ACTION_GET_CONTENT, the caller gets a content URI that the view model resolves. onCreate copies
 * the launch extras into PhotoChooserViewModel's saved state. observeLiveData then feeds uiState
 * into the adapter and the action item, and fullPhotoUris into the result. With an action button,
 * taps toggle selection and the menu item finishes; without one, a single tap returns that photo
 * at once.
 */
package org.welraria.mobile.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.memories.MemoriesAbstractListViewModel.SelectableMemory
import org.welraria.mobile.security.FSUser
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.PhotoChooserLayoutBinding
import org.welraria.mobile.shared.databinding.SelectableSquareImageViewBinding
import org.welraria.mobile.utility.GlideApp
import org.welraria.mobile.utility.GlideBitmapLoader
import org.welraria.mobile.utility.GlideRequests
import org.welraria.mobile.utility.ScreenUtil

private const val SELECTED_MEMORIES_SS_KEY = "SELECTED_MEMORIES_SS_KEY"
private const val MULTISELECT_SS_KEY = "MULTISELECT_SS_KEY"

class PhotoChooserActivity : InteractionActionBarActivity() {

    enum class ActionButton {
        SHARE, UPLOAD, CHOOSE, NONE
    }
    /**
     * Set in onCreate from titleFromEnum. When true, taps toggle selection and every cell shows
     * its checkbox; when false, a tap returns the tapped photo immediately.
     */
    private var useActionButton = false
    /**
     * Read from the ALLOW_MULTIPLE_KEY extra, defaulting to false, and pushed into the view
     * model's multiselectSS.
     */
    private var isMultiSelect = false

    /**
     * Found in onCreateOptionsMenu and null until the menu is built, which is why uiState updates
     * reach it through actionBlock.
     */
    var actionItem: MenuItem? = null
    private lateinit var binding: PhotoChooserLayoutBinding
    /**
     * Lazy, so the adapter and its Glide request manager are only created when onCreate first
     * assigns it to the grid.
     */
    private val imageAdapter by lazy { SelectableImageAdapter(this, ::onMemoryClicked) }
    private val viewModel by viewModels<PhotoChooserViewModel>()

    /**
     * True if this activity was requested by an external app using androids GET_CONTENT intent
     */
    private var externalAppRequest = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PhotoChooserLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val contentIntent = Intent(Intent.ACTION_GET_CONTENT)

        // Only a launch whose action equals ACTION_GET_CONTENT counts as external; only external
        // requests take the URI result path in onActionClick.
        externalAppRequest = contentIntent.action == intent.action

        // An external request needs either a session id or stored credentials. With neither, the
        // user sees the not-signed-in toast and the activity closes before any view model or grid
        // setup.
        if (externalAppRequest && (fsUser.sessionId == null && !fsUser.isCredentialsSet)) {
            showLongToast(this, R.string.not_signed_in_toast)
            finish()
            return
        }

        isMultiSelect = intent.extras?.getBoolean("ALLOW_MULTIPLE_KEY", false) ?: false
        // An action button exists when ACTION_BUTTON_KEY names SHARE, UPLOAD or CHOOSE, or for any
        // external request. titleFromEnum reads externalAppRequest, so it must be set first.
        useActionButton = titleFromEnum != null

        binding.photoChooserGridRecyclerview.layoutManager =
            GridLayoutManager(this, ScreenUtil.getNumberOfColumnsFromItemWidth(this, 150, 2))
        // Every side of every cell gets 5, so neighbouring cells end up 10 apart and the outer
        // cells 5 from the grid edge.
        binding.photoChooserGridRecyclerview.addItemDecoration(GridPaddingDecoration(5))

        binding.photoChooserGridRecyclerview.adapter = imageAdapter

        viewModel.multiselectSS.value = isMultiSelect
        // Missing extras fall back to request code 0, save option true and a null PID.
        viewModel.argumentsSS.value = (
            PhotoChooserViewModel.PhotoChooserArgs(
                intent.extras?.getInt("REQUEST_CODE_CONSTANT") ?: 0,
                intent.extras?.getBoolean("FS_SAVE_OPTION", true) ?: true,
                intent.getStringExtra("PID_KEY"),
            )
        )

        // The same request code also decides, in loadPhotoList, whether the portrait question is
        // shown.
        val title = if (viewModel.argumentsSS.value.requestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
            getString(R.string.pick_default_portrait)
        } else {
            getString(R.string.add_photo_select_title)
        }
        configSubNavActionBar(title)?.apply {

            setHomeAsUpIndicator(R.drawable.icon_arrow_back)
        }

        observeLiveData()
    }

    private fun observeLiveData() {
        // Each state replaces the grid contents and records how the action item should be enabled.
        // invalidateOptionsMenu rebuilds the menu so onCreateOptionsMenu runs that block against
        // the new item.
        viewModel.uiState.observe(this) { (actionEnabled, list) ->
            loadPhotoList(list)
            actionBlock = { actionItem?.isEnabled = actionEnabled }
            invalidateOptionsMenu()
        }

        // A non-empty list returns only its first URI, with read permission granted and its type
        // taken from the content resolver. A null or empty list cancels. Both cases finish the
        // activity.
        viewModel.fullPhotoUris.observe(this) { list ->
            val intent = Intent()
            if (!list.isNullOrEmpty()) {
                intent.action = Intent.ACTION_SEND
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.setDataAndType(list.first(), contentResolver.getType(list.first()))
                setResult(Activity.RESULT_OK, intent)
            } else {
                intent.setDataAndType(null, "")
                setResult(Activity.RESULT_CANCELED, intent)
            }
            finish()
        }

        viewModel.isBusy.observe(this) { isBusy ->
            binding.photoChooserProgressSpinner.visibility = if (isBusy) View.VISIBLE else View.GONE
        }
    }

    private fun loadPhotoList(photoList: List<SelectableMemory>?) {
        // The portrait question shows only for a non-empty list in the default-portrait flow; the
        // empty-state container shows for a null or empty list.
        binding.portraitSelectQuestionTextview.visibility =
            if (!photoList.isNullOrEmpty() && viewModel.argumentsSS.value.requestCode == RequestCodeConstants.PICK_DEFAULT_PHOTO) {
                View.VISIBLE
            } else {
                View.GONE
            }

        binding.photoChooserNoPhotosContainer.visibility = if (photoList.isNullOrEmpty()) View.VISIBLE else View.GONE
        imageAdapter.submitList(photoList)
    }

    /**
     * Passed to the adapter as its click handler.
     */
    fun onMemoryClicked(selectableMemory: SelectableMemory) {
        if (!useActionButton) {
            onActionClick(selectableMemory)
        } else {
            viewModel.toggleSelection(selectableMemory)
        }
    }

    private val titleFromEnum: Int?
        get() {
            val actionButtonName = intent.extras?.getString("ACTION_BUTTON_KEY")
            // Matches the extra against the enum names. A missing, unknown or NONE name yields the
            // choose title for external requests and null otherwise. Recomputed on every read.
            return when (ActionButton.values().firstOrNull { it.name == actionButtonName }) {
                ActionButton.SHARE -> R.string.user_message_share
                ActionButton.UPLOAD -> R.string.upload_action
                ActionButton.CHOOSE -> R.string.choose_action
                else -> if (externalAppRequest) R.string.choose_action else null
            }
        }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.single_button_menu, menu)
        actionItem = menu?.findItem(R.id.action_item)?.apply {
            // With no title the item is hidden entirely, so a chooser without an action button
            // shows no menu action.
            titleFromEnum?.let { setTitle(it) } ?: run { isVisible = false }
        }
        // Applies the enabled state from the latest uiState to the freshly inflated item; before
        // any state it is a no-op.
        actionBlock()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        R.id.action_item -> {
            onActionClick(null)
            true
        }
        else -> false
    }

    private fun onActionClick(clickedPhotoMemory: SelectableMemory?) {
        // A tapped memory wins. A null argument, which comes from the menu item, takes every item
        // currently marked selected in the adapter, possibly none.
        val photos = clickedPhotoMemory?.memory?.let { listOf(it) }
            ?: imageAdapter.currentList.filter { it.isSelected }.map { it.memory }

        if (externalAppRequest) {
            handleExternalAppRequest(photos)
        } else {
            // In-app callers get the photos as a parcelable array, plus the value under the
            // R.string.PID key copied from the launching intent; getSelectedPhotos reads the array
            // back.
            setResult(
                RESULT_OK,
                Intent()
                    .putExtra(SELECTED_PHOTOS_KEY, photos.toTypedArray())
                    .putExtra(getString(R.string.PID), intent.getStringExtra(getString(R.string.PID)))
            )
            finish()
        }
    }

    private fun handleExternalAppRequest(photos: List<Memory>) {
        // Without a network a warning is shown and nothing else happens. Otherwise the view model
        // resolves the URIs and the fullPhotoUris observer finishes the activity.
        if (!connectedToNetworkWithWarning(this)) return

        viewModel.getFullPhotoUris(photos)
    }

    /**
     * Inner, so binding can read the activity's useActionButton to decide checkbox visibility.
     */
    private inner class SelectableImageAdapter(
        activity: Activity,
        private val onImageClicked: (SelectableMemory) -> Unit,
    ) : ListAdapter<SelectableMemory, SelectableImageAdapter.PhotoViewHolder>(PhotoCallback()) {

        private val glideRequests: GlideRequests = GlideApp.with(activity)

        private inner class PhotoViewHolder(binding: SelectableSquareImageViewBinding) : RecyclerView.ViewHolder(binding.root) {
            val checkBox: ImageView = binding.checkbox
            val image: ImageView = binding.squareImageView
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder = PhotoViewHolder(
            SelectableSquareImageViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            val memory = getItem(position)
            // The listener captures this position's item, so the cell must be rebound for a click
            // to see a changed selection.
            holder.itemView.setOnClickListener { onImageClicked(memory) }

            holder.checkBox.apply {
                setImageResource(if (memory.isSelected) R.drawable.checkbox_checked else R.drawable.checkbox_unchecked)
                visibility = if (useActionButton) View.VISIBLE else View.GONE
            }

            GlideBitmapLoader.loadBitmap(
                memory.memory.thumbUrl,
                holder.image,
                R.drawable.ft_empty,
                null,
                true,
                glideRequests = glideRequests,
            )
        }
    }

    class GridPaddingDecoration(private val padding: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = padding
            outRect.right = padding
            outRect.bottom = padding
            outRect.top = padding
        }
    }

    class PhotoCallback : DiffUtil.ItemCallback<SelectableMemory>() {
        /**
         * Items match by serverId, so toggling selection on the same memory is a content change
         * that rebinds that cell rather than replacing it. Contents compare by SelectableMemory
         * equality.
         */
        override fun areItemsTheSame(oldItem: SelectableMemory, newItem: SelectableMemory): Boolean =
            oldItem.memory.serverId == newItem.memory.serverId

        override fun areContentsTheSame(oldItem: SelectableMemory, newItem: SelectableMemory): Boolean = oldItem == newItem
    }

    companion object {
        const val SELECTED_PHOTOS_KEY = "org.welraria.PhotoChooserActivity.selected_photos"

        /**
         * Writes exactly the extras onCreate reads. actionButton travels as its enum name and is
         * matched back in titleFromEnum.
         */
        fun getIntent(
            context: Context,
            selectPhotoRequestCode: Int,
            pid: String?,
            includeMyMemories: Boolean,
            isMultiSelect: Boolean,
            actionButton: ActionButton,
        ) = Intent(context, PhotoChooserActivity::class.java)
            .putExtra("REQUEST_CODE_CONSTANT", selectPhotoRequestCode)
            .putExtra("PID_KEY", pid)
            .putExtra("FS_SAVE_OPTION", includeMyMemories)
            .putExtra("ALLOW_MULTIPLE_KEY", isMultiSelect)
            .putExtra("ACTION_BUTTON_KEY", actionButton.name)

        @JvmStatic
        fun getSelectedPhotos(data: Intent) =
            data.getParcelableArrayExtra(SELECTED_PHOTOS_KEY)?.filterIsInstance<Memory>() ?: listOf()
    }

    private val fsUser: FSUser
        get() = FSUser.getInstance(this)
    /**
     * Starts as a no-op, so a menu built before the first uiState keeps the item's inflated state.
     */
    private var actionBlock: () -> Unit = {}
}
