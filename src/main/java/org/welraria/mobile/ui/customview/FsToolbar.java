package org.welraria.mobile.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar that records whether helper functionality is enabled for it.
 */
public class FsToolbar extends Toolbar
{
    /**
     * Starts enabled. Nothing here re-enables it, so once disableHelperFunctionality() is called
     * this toolbar stays disabled.
     */
    private boolean helperEnabled = true;

    public FsToolbar(Context context)
    {
        this(context, null);
    }

    public FsToolbar(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with a null AttributeSet and a default style of 0.
     */
    public FsToolbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Turns off helper functionality for this Toolbar.
     */
    public void disableHelperFunctionality()
    {
        helperEnabled = false;
    }

    /**
     * @return boolean true if the helper functionality should be enabled, else false.
     */
    public boolean isHelperEnabled()
    {
        return helperEnabled;
    }
}
