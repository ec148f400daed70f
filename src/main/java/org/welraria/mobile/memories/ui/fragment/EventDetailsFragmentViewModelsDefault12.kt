/*
 * Wraps another owner producer and returns whatever it yields, calling it again on every invoke.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.lifecycle.ViewModelStoreOwner

public class EventDetailsFragmentViewModelsDefault12(
    private val ownerProducer: Function0<ViewModelStoreOwner>
) : Function0<ViewModelStoreOwner> {
	override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
