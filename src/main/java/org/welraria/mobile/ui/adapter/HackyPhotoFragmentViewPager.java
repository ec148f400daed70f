/*
 * A ViewPager whose paging by touch drag and by key events can be switched off at runtime through
 * one flag, which every input override checks before delegating to ViewPager.
 */
package org.welraria.mobile.ui.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class HackyPhotoFragmentViewPager extends ViewPager {

    /**
     * Defaults to true, so the pager behaves like a plain ViewPager until
     * setPageSwipeEnabled(false) is called.
     */
    private boolean pageSwipeEnabled = true;

    public HackyPhotoFragmentViewPager(Context context) {
        super(context);
    }

    public HackyPhotoFragmentViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        try {
            // When disabled, super is skipped, so the pager never intercepts and touches go on to
            // its child views.
            if(pageSwipeEnabled) {
                return super.onInterceptTouchEvent(event);
            }
        } catch (IllegalArgumentException e) {
            // The pager can throw here on some touch sequences; treat it as not intercepted
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The short-circuit makes a disabled pager report the event as unhandled without running
        // ViewPager's drag logic.
        return pageSwipeEnabled && super.onTouchEvent(event);
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        return pageSwipeEnabled && super.executeKeyEvent(event);
    }

    public void setPageSwipeEnabled(boolean enabled) {
        pageSwipeEnabled = enabled;
    }

}
