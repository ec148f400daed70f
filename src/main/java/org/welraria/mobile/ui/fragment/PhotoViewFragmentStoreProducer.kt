/*
 * Yields the ViewModelStore of a lazily resolved owner, resolving that owner on first invocation.
 */
package org.welraria.mobile.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class PhotoViewFragmentStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
