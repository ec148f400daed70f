/*
 * Calls the wrapped owner producer each time, so any caching depends on that producer.
 */
package org.welraria.mobile.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ObserveContributorOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
