/*
 * Shows the search screen inside the navigation drawer shell. onCreate inflates the binding, sets
 * up the action bar and, on first creation only, adds a search fragment and a results fragment to
 * their two containers in one transaction. The overrides give the NavigationActivity base its
 * title, drawer layout and navigation view, and onResume marks the find item as checked.
 */
package org.welraria.mobile.memories.ui.activity

import android.os.Bundle

import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView

import org.welraria.mobile.memories.R
import org.welraria.mobile.memories.databinding.ActivityMemoriesFindBinding
import org.welraria.mobile.memories.find.MemoriesFindFragment
import org.welraria.mobile.memories.find.MemoriesFindResultsFragment

class MemoriesFindActivity : NavigationActivity() {
    private lateinit var binding: ActivityMemoriesFindBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMemoriesFindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configMainNavActionBar()
        val supportFragmentManager = supportFragmentManager
        // After the activity is recreated, the fragment manager restores the fragments it already
        // had, so this check stops a second pair from being added. Both fragments are added in the
        // same commit, so the search fragment's tag stands for both.
        if (supportFragmentManager.findFragmentByTag("MEMORIES_FIND_FRAGMENT_TAG") == null) {
            supportFragmentManager.beginTransaction().add(
                binding.memoriesFindFragmentContainer.id, MemoriesFindFragment.createInstance(true, null),
                "MEMORIES_FIND_FRAGMENT_TAG"
            ).add(
                binding.memoriesFindResultsFragmentContainer.id, MemoriesFindResultsFragment.createInstance(true),
                "MEMORIES_FIND_RESULTS_FRAGMENT_TAG"
            ).commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the drawer shows this screen's item as checked whenever
        // the activity returns to the foreground.
        binding.navigationDrawerList.setCheckedItem(R.id.nav_item_find)
    }

    override fun getActivityTitle(): String {
        return getString(R.string.memories_find_menu_item)
    }

    override fun getDrawerLayout(): DrawerLayout {
        return binding.navigationDrawerLayout
    }

    override fun getNavigationView(): NavigationView {
        return binding.navigationDrawerList
    }
}
