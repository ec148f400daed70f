/*
 * Callback that a fragment's host implements to learn that a fragment was swiped.
 */
package org.welraria.mobile.ui.fragment;

public interface FragmentSwipeListener {
    void fragmentSwiped();
}
