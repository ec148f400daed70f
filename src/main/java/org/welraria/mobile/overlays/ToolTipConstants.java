/*
 * Tooltip ids end in ToolTip.ID_SUFFIX, so clearAllOverlaySettings resets their dismissal.
 */
package org.welraria.mobile.overlays;

public class ToolTipConstants {

    public static final String OVERLAY_ID_LONG_PRESS = "OVERLAY_ID_LONG_PRESS" + ToolTip.ID_SUFFIX;
}
