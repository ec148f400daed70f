/*
 * Supplies ViewModel creation extras, preferring the caller's producer and otherwise using the
 * host activity's default extras.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // requireActivity throws while the fragment is detached, so invoke this only after
        // attachment.
        return extrasProducer?.invoke() ?: (fragment.requireActivity().defaultViewModelCreationExtras)
    }
}
