/*
 * Chooses a ViewModel factory: the lazily resolved owner's default factory if the owner offers
 * one, otherwise the fragment's own default factory.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

public class EventDetailsFragmentViewModelsDefault5(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		// The first read of value runs the owner producer, and later calls reuse that owner.
		val owner = ownerDelegate.value
		return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
	    }
}
