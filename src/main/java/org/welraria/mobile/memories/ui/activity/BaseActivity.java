/*
 * Abstract navigation activity with a static helper that shows the what's-new dialog, created with
 * newInstance(true), under an empty tag.
 */
package org.welraria.mobile.memories.ui.activity;

import androidx.fragment.app.FragmentManager;

import org.welraria.mobile.ui.dialog.WhatsNewDialog;

public abstract class BaseActivity extends NavigationActivity {
    public static void forceShowWhatsNew(FragmentManager fragmentManager) {
        WhatsNewDialog dialog = WhatsNewDialog.newInstance(true);
        dialog.show(fragmentManager, "");
    }
}
