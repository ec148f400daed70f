/*
 * Resolves the view model factory for a fragment from a lazily created store owner, asking the
 * owner first and the fragment second.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class `PhotoViewFragment$special$$inlined$viewModels$default$10`(
  private val fragment: Fragment,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelProvider.Factory {
  /**
   * Reading ownerDelegate.value creates the owner on first use; an owner that does not implement
   * HasDefaultViewModelProviderFactory makes the safe cast yield null.
   */
  operator override fun invoke(): ViewModelProvider.Factory {
    // Falls back to the fragment's own factory when the owner has no default one
    return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory ?:
        fragment.defaultViewModelProviderFactory
  }
}
