/*
 * Yields the view model store of the owner held by ownerDelegate; the first invoke creates that
 * owner and later invokes reuse the same instance.
 */
package org.welraria.mobile.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class `PhotoViewFragment$special$$inlined$viewModels$default$3`(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
  operator override fun invoke(): ViewModelStore {
    return ownerDelegate.value.viewModelStore
  }
}
