/*
 * Hands out the host activity's default ViewModelProvider factory each time it is invoked.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducerAlt(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Fails through requireActivity unless the fragment is attached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
