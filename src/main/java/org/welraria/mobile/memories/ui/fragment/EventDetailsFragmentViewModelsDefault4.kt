/*
 * Supplies CreationExtras for ViewModel creation: the given producer's result if one was passed,
 * otherwise the owner's default extras.
 */
package org.welraria.mobile.memories.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

public class EventDetailsFragmentViewModelsDefault4(
    private val extrasProducer: Function0<CreationExtras>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
	/**
	 * A null producer falls through to the owner, which is resolved only on that path. An owner
	 * without defaults yields CreationExtras.Empty.
	 */
	override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: run {
	    val owner = ownerDelegate.value
	    if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
	}
}
