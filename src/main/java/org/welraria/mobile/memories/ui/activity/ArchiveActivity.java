/*
 * Hosts the archive list. The layout is inflated and the navigation action bar is configured, then
 * an ArchiveListFragment is added under a fixed tag only if none exists yet. Drawer, title and
 * navigation view come from this layout for the shared NavigationActivity behaviour, and the
 * Archive drawer item is re-checked on each resume.
 */
package org.welraria.mobile.memories.ui.activity;

import android.os.Bundle;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.welraria.mobile.memories.R;
import org.welraria.mobile.memories.databinding.ActivityMemoriesBinding;
import org.welraria.mobile.memories.ui.fragment.ArchiveListFragment;

public class ArchiveActivity extends NavigationActivity {
    /**
     * Fragment tag used to find a fragment that was already added before the activity was
     * recreated.
     */
    private static final String MEMORIES_FILTERING_VIEW = "PersonMemoriesListFragment";

    private ActivityMemoriesBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityMemoriesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        configMainNavActionBar();

        // After a configuration change the fragment manager restores the earlier fragment, so
        // looking it up by tag first prevents a second copy being stacked in the same container.
        Fragment memoriesListFragment = getSupportFragmentManager().findFragmentByTag(MEMORIES_FILTERING_VIEW);
        if (memoriesListFragment == null) {
            memoriesListFragment = ArchiveListFragment.createInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_memories_content, memoriesListFragment, MEMORIES_FILTERING_VIEW)
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.navigationDrawerList.setCheckedItem(R.id.nav_item_archive);
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.archive_menu_item);
    }

    @Override
    protected DrawerLayout getDrawerLayout() {
        return binding.navigationDrawerLayout;
    }

    @Override
    protected NavigationView getNavigationView() {
        return binding.navigationDrawerList;
    }
}
