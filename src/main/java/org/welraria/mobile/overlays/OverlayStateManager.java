/*
 * Persists per-overlay dismissed flags, plus hide-all and hide-dialog flags, as ints in a private
 * SharedPreferences set. getInstance hands out one shared instance built on the application
 * context and holds it only weakly, so a new one is created once the old one has been collected.
 * Each flag is stored as 0 for true and 1 for false, and a missing key reads as false.
 * clearAllOverlaySettings resets the two global flags and every stored key that contains
 * ToolTip.ID_SUFFIX.
 */
package org.welraria.mobile.overlays;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.Set;

/**
 * Manager/Model for overlay visibility state
 */
public class OverlayStateManager {

    private static final String PREFERENCE_SET_ID = "OVERLAY_STATE_PREFS";
    private static final String HIDE_ALL_KEY = "HIDE_ALL";
    private static final String HIDE_DIALOG_SHOWN_KEY = "HIDE_DIALOG_SHOWN";

    private final Context mContext;

    private static WeakReference<OverlayStateManager> singleton = new WeakReference<>(null);

    public static synchronized OverlayStateManager getInstance(final Context context) {
        // Returns the cached instance while something still holds it strongly. The method is
        // synchronized so two threads cannot each build an instance.
        OverlayStateManager singleton = OverlayStateManager.singleton.get();
        if (singleton != null) {
            return singleton;
        }
        singleton = new OverlayStateManager(context);
        OverlayStateManager.singleton = new WeakReference<>(singleton);
        return singleton;
    }

    private OverlayStateManager(final Context context) {
        // Keeping the application context avoids holding on to whichever activity requested the
        // instance.
        mContext = context.getApplicationContext();
    }

    /**
     * True when the overlay's key is absent or stored as 1, for example for a tooltip that was
     * never touched.
     */
    public boolean isNotOverlayDismissed(String overlayId) {
        return !getShowHelpBoolean(overlayId);
    }

    public void setOverlayDismissed(final String overlayId, final boolean wasDismissed) {
        setShowHelpBoolean(overlayId, wasDismissed);
    }

    private void setHideAllOverlays(final boolean hideAll) {
        setShowHelpBoolean(HIDE_ALL_KEY, hideAll);
    }

    private void setHideDialogShown(final boolean overlayDialogShown) {
        setShowHelpBoolean(HIDE_DIALOG_SHOWN_KEY, overlayDialogShown);
    }

    private boolean getShowHelpBoolean(final String showHelp) {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCE_SET_ID, Context.MODE_PRIVATE);
        // A missing key defaults to 1, which maps to false.
        int val = prefs.getInt(showHelp, 1);
        return val != 1;
    }

    private void setShowHelpBoolean(final String key, final boolean showHelp) {
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCE_SET_ID, Context.MODE_PRIVATE);
        prefs.edit().putInt(key, showHelp ? 0 : 1).apply();
    }

    public void clearAllOverlaySettings() {
        setHideAllOverlays(false);
        setHideDialogShown(false);
        final SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCE_SET_ID, Context.MODE_PRIVATE);
        // Only keys already written are visited, so overlays that were never dismissed need no
        // reset.
        final Set<String> keys = prefs.getAll().keySet();
        for (String key : keys) {
            if (key.contains(ToolTip.ID_SUFFIX)) {
                setOverlayDismissed(key, false);
            }
        }
    }
}
