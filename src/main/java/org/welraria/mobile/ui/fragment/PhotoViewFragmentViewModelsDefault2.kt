/*
 * Forwards every invoke to ownerProducer and returns its result; nothing is cached, so the
 * producer runs once per call.
 */
package org.welraria.mobile.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0

class `PhotoViewFragment$special$$inlined$viewModels$default$2`(private val ownerProducer: Function0<ViewModelStoreOwner>) : () -> ViewModelStoreOwner {
  operator override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
