/*
 * Picks the ViewModel factory from the lazily resolved owner when it offers a default one,
 * otherwise from the fragment itself.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy

class ObserveCommentsFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy here runs the owner producer on first use; later calls get the same
        // owner.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // An owner that is only a ViewModelStoreOwner falls back to the fragment's own default
            // factory.
            fragment.defaultViewModelProviderFactory
        }
    }
}
