/*
 * Hosts the tag list fragment for one memory and asks before leaving with unsaved tag changes. The
 * artifact id from the launching intent is stored in the shared view model, the fragment is
 * created with it, and the view model's change count is copied into a field. Up navigation and
 * back read that count: above zero shows a confirmation dialog, otherwise the screen is left at
 * once. The dialog's yes posts an event on the default EventBus, and this activity receives it on
 * the main thread and leaves the same way. The activity is registered in onCreate and unregistered
 * in onDestroy.
 */
package org.welraria.mobile.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import org.welraria.mobile.context.AppConfig
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.memories.ui.dialog.DiscardMemoryChangesDialog
import org.welraria.mobile.memories.ui.dialog.DiscardMemoryChangesDialog.DiscardMemoryChangesEvent
import org.welraria.mobile.memories.ui.fragment.TagListFragment
import org.welraria.mobile.memories.utility.TagListViewModel
import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.ScreenUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Activity which launches and handles interaction with the TagListFragment which allows the user to add and remove tags.
 */
open class TagListActivity : InteractionActionBarActivity() {
    private val tagListViewModel: TagListViewModel by viewModels()
    /**
     * Last value from countChangedLiveData; any value above zero means leaving needs confirmation.
     */
    private var tagChangeCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tag_list)
        setSupportActionBar()
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            if ("FS-Android-Tree" == AppConfig.getSimpleAppName()) {
                setHomeAsUpIndicator(R.drawable.icon_arrow_back)
            }
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(true)
            ScreenUtil.setActionBarTitle(this, getString(R.string.tag_icon_title))
        }

        // Only on first creation: the view model keeps its id across recreation and the fragment
        // manager restores the fragment.
        if (savedInstanceState == null) {
            tagListViewModel.memoryArtifactIdSS.value = intent.getParcelableExtra("ARTIFACT_ID_KEY")

            // The tag check keeps a second fragment from being added under the same tag.
            if (supportFragmentManager.findFragmentByTag("TAG_LIST") == null) {
                supportFragmentManager.beginTransaction()
                    .add(
                        R.id.container,
                        TagListFragment.createInstance(tagListViewModel.memoryArtifactIdSS.value),
                        "TAG_LIST"
                    )
                    .commit()
            }
        }

        EventBus.getDefault().register(this)
        observeViewModels()
    }

    private fun observeViewModels() {

        tagListViewModel.countChangedLiveData.observe(this) { tagChangeCount = it }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // With no pending changes this falls through and returns false, leaving the home press
            // to other handling.
            if (tagChangeCount > 0) {
                DiscardTagChangesDialog().show(supportFragmentManager, "DELETE_CONFIRM_DIALOG_TAG")
                return true
            }
        }
        return false
    }

    override fun onBackPressed() {
        if (tagChangeCount > 0) {
            DiscardTagChangesDialog().show(supportFragmentManager, "DELETE_CONFIRM_DIALOG_TAG")
        } else {
            dismiss()
        }
    }

    /**
     * Fires for any DiscardMemoryChangesEvent posted while registered; the main thread is needed
     * because dismiss touches fragments and the keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: DiscardMemoryChangesEvent?) {
        dismiss()
    }

    /**
     * Calls super.onBackPressed rather than this class's override, so the change count is not
     * checked again and the dialog is not reopened.
     */
    private fun dismiss() {
            val tagListFragment =
                supportFragmentManager.findFragmentByTag("TAG_LIST") as TagListFragment?
            tagListFragment?.undoChanges()
            ScreenUtil.dismissKeyboard(this)
            super.onBackPressed()
    }

    /**
     * Answering yes posts an event instead of calling the activity directly; the activity reacts
     * through its subscriber.
     */
    class DiscardTagChangesDialog : DiscardMemoryChangesDialog() {
        override fun handleYesClicked() {
            EventBus.getDefault().post(DiscardMemoryChangesEvent())
        }
    }

    companion object {
        /**
         * A null memory, or one without a serverId, puts a null extra, so the view model and the
         * fragment both get a null id.
         */
        fun createIntent(context: Context, memory: Memory?): Intent {
            return Intent(context, TagListActivity::class.java)
                .putExtra("ARTIFACT_ID_KEY", memory?.serverId)
        }
    }
}
