package org.welraria.mobile.memories.ui.activity;

public class SelectPhotoActivity2 extends SelectPhotoActivity {

    /**
     * Overrides the parent hook with no action, so the action bar stays unset.
     */
    @Override
    protected void setSupportActionBar() {
        // Intentionally does not set up the support action bar.
    }
}
