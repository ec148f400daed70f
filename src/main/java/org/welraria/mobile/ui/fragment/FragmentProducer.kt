/*
 * Returns the same fragment instance it was built with, on every call.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment

class FragmentProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
