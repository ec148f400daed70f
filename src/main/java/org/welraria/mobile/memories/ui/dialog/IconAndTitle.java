/*
 * Holds a string tag with int title and icon values, which are read back only through getters.
 */
package org.welraria.mobile.memories.ui.dialog;

public class IconAndTitle {
    private final int title;
    private final String tag;
    private int icon;

    /**
     * Leaves icon at its default 0, so getIcon returns 0 for items built this way.
     */
    public IconAndTitle(String tag, int title) {
        this.title = title;
        this.tag = tag;
    }

    public IconAndTitle(String tag, int title, int icon) {
        this.title = title;
        this.tag = tag;
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }

    public String getTag() {
        return tag;
    }

    public int getTitle() {
        return title;
    }
}
