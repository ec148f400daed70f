/*
 * Hands back the same fragment reference it was constructed with on every invoke.
 */
package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0

class `PhotoViewFragment$special$$inlined$viewModels$default$16`(private val fragment: Fragment) : () -> Fragment {
  operator override fun invoke(): Fragment = fragment
}
