/*
 * Adapts a fragment-returning producer into a ViewModelStoreOwner producer, calling it anew on
 * every invocation.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class PhotoViewFragmentOwnerProducer(private val ownerProducer: () -> Fragment) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
