package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

class PhotoViewFragmentOwnerProducer(private val ownerProducer: () -> Fragment) :
    () -> ViewModelStoreOwner {
    /**
     * Fragment implements ViewModelStoreOwner, so this cast succeeds for any fragment.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer() as ViewModelStoreOwner
}
