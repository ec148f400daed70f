package org.welraria.mobile.ui.activity;

import android.content.Intent;

/**
 * Interface for sharing activities that can be set with the sharing intent.
 */
public interface SharingActivity {

    /**
     * Sets the sharing Intent to retrieve when offering a share action.
     */
    void setSharingIntent(Intent sharingIntent);

}
