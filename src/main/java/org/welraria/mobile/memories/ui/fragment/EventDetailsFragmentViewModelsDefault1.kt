/*
 * Supplies the fragment it was built with each time it is invoked.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.fragment.app.Fragment

public class EventDetailsFragmentViewModelsDefault1(
    private val fragment: Fragment
) : Function0<Fragment> {
	override fun invoke(): Fragment = fragment
}
