/*
 * Returns the ViewModelStore of the lazily resolved owner, so ViewModels are held in that owner's
 * store. The first call resolves the owner.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

public class EventDetailsFragmentViewModelsDefault3(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
