/*
 * Screen for finding memories by topic tag, with a back-only action bar. It stacks a
 * MemoriesFindFragment with its search options hidden above a MemoriesFindResultsFragment, each in
 * its own container. It passes along any search criteria that came in the launching intent. It
 * adds the two fragments only on the first creation, because the fragment manager restores them
 * itself after the activity is recreated.
 */
package org.welraria.mobile.memories.topictags

import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.commit
import org.welraria.mobile.memories.find.MEMORIES_FIND_FRAGMENT_TAG
import org.welraria.mobile.memories.find.MEMORIES_FIND_RESULTS_FRAGMENT_TAG
import org.welraria.mobile.memories.find.MemoriesFindFragment
import org.welraria.mobile.memories.find.MemoriesFindResultsFragment
import org.welraria.mobile.memories.find.SEARCH_CRITERIA
import org.welraria.mobile.shared.R
import org.welraria.mobile.shared.databinding.ActivityTopicTagsFindBinding
import org.welraria.mobile.ui.activity.InteractionActionBarActivity
import org.welraria.mobile.utility.DoubleClickGuard

class TopicTagsFindActivity : InteractionActionBarActivity() {

    private lateinit var binding: ActivityTopicTagsFindBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTopicTagsFindBinding.inflate(layoutInflater)
        setContentView(binding.root)
        configSubNavActionBar(getString(R.string.memories_find_menu_item))
        // The find fragment's tag is the marker: if it already exists, both fragments were
        // restored, and adding them again would stack duplicates.
        if (supportFragmentManager.findFragmentByTag(MEMORIES_FIND_FRAGMENT_TAG) == null) {
            supportFragmentManager.commit {
                add(
                    binding.memoriesFindFragmentContainer.id,
                    MemoriesFindFragment.createInstance(showSearchOptions = false, searchCriteria = intent.getStringExtra(SEARCH_CRITERIA)), MEMORIES_FIND_FRAGMENT_TAG
                )
                add(binding.memoriesFindResultsFragmentContainer.id, MemoriesFindResultsFragment.createInstance(true), MEMORIES_FIND_RESULTS_FRAGMENT_TAG)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Taps that come too soon after the last accepted click are dropped and reported as
        // unhandled.
        if (!DoubleClickGuard.minimumClickIntervalElapsed()) return false
        // The home/up arrow just closes this activity instead of going up to a parent screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
