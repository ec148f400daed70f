/*
 * Shows the signed-in user's recently deleted list inside the navigation drawer shell. onCreate
 * adds a RecentlyDeletedListFragment, built from the current user's pid, only when no fragment
 * with the tag is present. Back presses first dismiss a pending tooltip and record that in
 * OverlayStateManager, so it stays dismissed; otherwise they fall through to the normal back
 * handling. The overrides give the NavigationActivity base its title and drawer parts.
 */
package org.welraria.mobile.memories.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView

import org.welraria.mobile.extensions.gone
import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.databinding.ActivityMemoriesBinding
import org.welraria.mobile.memories.ui.fragment.RecentlyDeletedListFragment
import org.welraria.mobile.overlays.OverlayStateManager
import org.welraria.mobile.security.FSUser

class RecentlyDeletedActivity : NavigationActivity() {
    private lateinit var binding: ActivityMemoriesBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemoriesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configMainNavActionBar()
        // When the activity is recreated, the restored fragment already carries this tag, so
        // skipping the add avoids a duplicate list.
        if (supportFragmentManager.findFragmentByTag(MEMORIES_FILTERING_VIEW) == null) {
            // The pid is read once, when the fragment is created, and passed in as its argument.
            val fragment = RecentlyDeletedListFragment.createInstance(FSUser.getInstance(this).pid)
            supportFragmentManager.beginTransaction().add(
                R.id.activity_memories_content, fragment, MEMORIES_FILTERING_VIEW
            ).commit()
        }
    }

    // A visible, not yet dismissed tooltip consumes the back press.
    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        val overlayStateManager = OverlayStateManager.getInstance(this)
        val tooltip: View? = findViewById(R.id.tooltip)
        // Both conditions must hold. If the tooltip view is not in the current layout, back
        // proceeds normally even though the flag is still not dismissed.
        if (overlayStateManager.isNotOverlayDismissed("RecentlyDeletedListFragment.TOOLTIP_ID") && tooltip != null) {
            // The dismissed flag is stored before the view is hidden. Later back presses then fail
            // the check and reach super.
            overlayStateManager.setOverlayDismissed("RecentlyDeletedListFragment.TOOLTIP_ID", true)
            tooltip.gone()
        } else {
            // The superclass is called only on this branch, which is why the MissingSuperCall lint
            // warning is suppressed.
            super.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        binding.navigationDrawerList.setCheckedItem(R.id.nav_item_recently_deleted)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.recently_deleted_menu_item)
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.navigationDrawerLayout
    }

    override fun getNavigationView(): NavigationView {
        return binding.navigationDrawerList
    }

    companion object {
        /**
         * This is the tag used both to look up the list fragment and to add it.
         */
        private const val MEMORIES_FILTERING_VIEW = "PersonMemoriesListFragment"
    }
}
