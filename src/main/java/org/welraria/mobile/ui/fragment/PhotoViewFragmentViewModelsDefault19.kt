/*
 * Picks the creation extras used when a view model is built, consulting the lazy owner only when
 * no extras producer was supplied.
 */
package org.welraria.mobile.ui.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy
import kotlin.jvm.functions.Function0

class `PhotoViewFragment$special$$inlined$viewModels$default$19`(
  private val extrasProducer: Function0<CreationExtras>?,
  private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
  /**
   * Example: with extrasProducer null and an owner lacking HasDefaultViewModelProviderFactory,
   * both lookups give null, so CreationExtras.Empty is returned.
   */
  operator override fun invoke(): CreationExtras {
    // Explicit extras first, then the owner's defaults, then empty extras
    return extrasProducer?.invoke() ?:
        (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
  }
}
