package org.welraria.mobile.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Always returns the fragment given at construction, unchanged.
 */
class `PhotoViewFragment$special$$inlined$viewModels$default$16`(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
  operator override fun invoke(): Fragment = fragment
}
