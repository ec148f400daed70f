package org.welraria.mobile.utility;

import android.graphics.Paint;

/**
 * A utility class to perform calculations used when drawing text with a {@link android.graphics.Canvas}.
 */
public class CanvasPaintUtil {
    /**
     * Returns the text unchanged when it fits. Otherwise it drops trailing characters and appends
     * "...". Null returns "".
     */
    public static String adjustStringWidthForDisplay(String inString, Paint paint, float width)
    {
        if (inString == null) return "";

        float stringWidth = paint.measureText(inString);
        // The comparison is strict, so text exactly as wide as the limit still gets truncated.
        if (stringWidth < width) return inString;

        String newString = inString;

        // drop trailing characters until the string plus an ellipsis fits
        do {
            // Each pass removes one character and measures again. If nothing fits, the result is
            // just "...", which may still exceed the width.
            newString = newString.substring(0, newString.length() - 1);
        } while (!newString.isEmpty() && paint.measureText(newString + "...") > width);

        return newString + "...";
    }

    /**
     * Returns the x coordinate where you need to start drawing text in order for it to be centered
     * within the given width.
     *
     * @param inText     the text to be painted
     * @param paint      the paint that will be used to measure the text
     * @param startX     the x coordinate of the start of the area that the text will be centered on
     * @param nodeWidth  the width of the area
     *
     * @return the x coordinate where you need to start painting text in order for it to be center justified
     *         within the area.
     */
    public static float calculateCenterJustifiedTextX(String inText, Paint paint, float startX, float nodeWidth) {
        // Example: startX 10, nodeWidth 100, text width 40 gives 10 + 50 - 20 = 40. Null or empty
        // text gives the area's centre.
        float drawStartX = startX + (nodeWidth / 2);

        if (inText != null && inText.length() > 0) {
            float textWidth = paint.measureText(inText);
            drawStartX -= (textWidth/2);
        }

        return drawStartX;
    }
}
