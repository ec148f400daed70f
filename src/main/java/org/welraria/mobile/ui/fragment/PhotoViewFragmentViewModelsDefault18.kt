package org.welraria.mobile.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class `PhotoViewFragment$special$$inlined$viewModels$default$18`(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
  /**
   * Forces ownerDelegate, so the owner resolves only when a store is first needed.
   */
  operator override fun invoke(): ViewModelStore {
    return ownerDelegate.value.viewModelStore
  }
}
