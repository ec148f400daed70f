/*
 * Creates a new album from a list of memories passed in the launch intent, or renames an existing
 * album, depending on whether a non-zero album id was supplied. The companion starters put the id,
 * the name and the memory list into the intent. onCreate fills the name field, and each text
 * change re-runs onPrepareOptionsMenu to choose between the Done and Save items. Save builds an
 * Album and passes it to the view model after a network check, showing a spinner. The observer on
 * albumUpdatedEvent hides the spinner, posts EventBus events, shows a toast and finishes the
 * screen only on success.
 */
package org.welraria.mobile.memories.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView
import org.welraria.mobile.domain.Album
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.domain.MemoryList
import org.welraria.mobile.events.AlbumChangedEvent
import org.welraria.mobile.events.AlbumListChangedEvent
import org.welraria.mobile.extensions.connectedToNetworkWithWarning
import org.welraria.mobile.extensions.getStringText
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.memories.AlbumsViewModel
import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.databinding.ActivityAddAlbumBinding
import org.welraria.mobile.ui.fragment.MemoriesAbstractListFragment
import org.welraria.mobile.utility.Analytics
import org.welraria.mobile.utility.DoubleClickGuard
import org.greenrobot.eventbus.EventBus

class AlbumAddUpdateActivity : NavigationActivity() {
    /**
     * The name the screen was opened with. It is empty in create mode because startAddActivity
     * passes a null display name.
     */
    private val albumName by lazy { intent.getStringExtra("DISPLAY_NAME") ?: "" }
    /**
     * A value of 0 selects create mode: startAddActivity passes 0 explicitly, and a missing extra
     * also reads as 0.
     */
    private val existingAlbumId by lazy { intent.getLongExtra("ALBUM_ID_KEY", 0) }

    private lateinit var binding: ActivityAddAlbumBinding
    private val viewModel: AlbumAddUpdateViewModel by viewModels()
    private val albumsViewModel: AlbumsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddAlbumBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar()
        configSubNavActionBar(activityTitle)

        // The field is filled only on first creation, so after recreation the text restored into
        // the EditText is not overwritten.
        if (savedInstanceState == null) {
            binding.etAlbumName.setText(intent.getStringExtra("DISPLAY_NAME") ?: "")
        }

        binding.etAlbumName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Invalidating makes onPrepareOptionsMenu run again on every edit, so Done and
                // Save visibility tracks the current text.
                invalidateOptionsMenu()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })

        viewModel.albumUpdatedEvent.observe(this) { event ->
            showProgressSpinner(false)
            if (event.isEdit) {
                if (event.success) {
                    Analytics.tag(this, "memories: album", "action", "edit")
                    // Only the edit path refreshes albumsViewModel here; the create path below
                    // posts AlbumListChangedEvent instead.
                    EventBus.getDefault().post(AlbumChangedEvent(event.album, AlbumChangedEvent.ALBUM_CHANGED_TITLE_UPDATED))
                    albumsViewModel.fetchAlbums(true)
                    showLongToast(R.string.album_updated)
                    finish()
                } else {
                    showLongToast(R.string.album_update_fail)
                }
            } else {
                if (event.success) {
                    Analytics.tag(this, "memories: album", "action", "create")
                    EventBus.getDefault().post(AlbumListChangedEvent())
                    // After a create, a selection-clearing event is posted as well, since the
                    // selected memories were used for the new album.
                    EventBus.getDefault().post(MemoriesAbstractListFragment.ClearMemorySelectionEvent())
                    showLongToast(R.string.album_created)
                    finish()
                } else {
                    showLongToast(R.string.album_create_fail)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.album_edit_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val menuItemDone = menu?.findItem(R.id.album_edit_done)
        val menuItemSave = menu?.findItem(R.id.album_edit_save)

        val albumName = binding.etAlbumName.text.toString()
        // Done shows only when the text is non-blank and equals the original name. With original
        // "Trip": "Trip" shows Done, while "Trips" or "" shows Save. In create mode the original
        // is "", so Save is always shown.
        val showDoneMenuItem = albumName.isNotBlank() && albumName == this.albumName
        menuItemDone?.isVisible = showDoneMenuItem
        menuItemSave?.isVisible = !showDoneMenuItem

        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // A tap that comes too soon after the previous one returns false unhandled, so rapid taps
        // cannot send duplicate add or edit requests.
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) {
            return false
        }

        when (item.itemId) {
            android.R.id.home, R.id.album_edit_done -> {
                finish()
            }
            R.id.album_edit_save -> {
                // An empty field falls back to the default album name resource instead of sending
                // an empty name.
                val albumName = if (binding.etAlbumName.getStringText() == "") {
                    getString(R.string.default_album_name)
                } else {
                    binding.etAlbumName.text.toString()
                }

                if (existingAlbumId == 0L) {
                    //new album
                    val album = Album().apply {
                        name = albumName
                    }
                    // When the check returns false, nothing is sent and the screen stays open.
                    if (connectedToNetworkWithWarning()) {
                        showProgressSpinner(true)
                        // A missing memory list extra becomes an empty list, so the album is
                        // created with no memories.
                        val memories = intent.getParcelableExtra<MemoryList>("MEMORY_LIST_KEY")
                        viewModel.addAlbum(memories?.memoryList ?: emptyList(), album)
                    }
                } else {
                    //existing album
                    val album = Album().apply {
                        albumId = existingAlbumId
                        name = albumName
                    }
                    if (connectedToNetworkWithWarning()) {
                        showProgressSpinner(true)
                        viewModel.editAlbum(album)
                    }
                }
            }
        }

        // The base implementation still runs after the menu actions above.
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both drawer hooks return null, so this screen has no navigation drawer.
     */
    override fun getNavigationView(): NavigationView? = null
    override fun getDrawerLayout(): DrawerLayout? = null
    override fun getActivityTitle(): String = getString(R.string.add_album)

    private fun showProgressSpinner(showSpinner: Boolean) {
        binding.commonProgressSpinner.root.setVisibility(
            if (showSpinner) View.VISIBLE else View.GONE
        )
    }

    companion object {
        @JvmStatic
        fun startAddActivity(activity: Activity, memories: List<Memory>?) {
            startActivity(activity, null, 0, memories)
        }

        fun startEditActivity(activity: Activity, displayName: String?, albumId: Long) {
            startActivity(activity, displayName, albumId, null)
        }

        /**
         * All three extras are always written. A null memories argument is wrapped as an empty
         * MemoryList, and the name extra may be null.
         */
        private fun startActivity(activity: Activity, displayName: String?, albumId: Long, memories: List<Memory>?) {
            val intent = Intent(activity, AlbumAddUpdateActivity::class.java)
                .putExtra("ALBUM_ID_KEY", albumId)
                .putExtra("DISPLAY_NAME", displayName)
                .putExtra("MEMORY_LIST_KEY", MemoryList(memories ?: emptyList()))

            activity.startActivity(intent)
        }
    }
}
