/*
 * Returns the wrapped fragment unchanged, each time it is invoked.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment

class ObserveCommentsFragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
