/*
 * Returns the same fragment it was built with each time it is invoked.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment

class PhotoViewFragmentSelfProducer(
    private val viewModelsFragment: Fragment
) : () -> Fragment {
    override fun invoke(): Fragment = viewModelsFragment
}
