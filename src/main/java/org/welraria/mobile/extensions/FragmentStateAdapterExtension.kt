/*
 * Gets the fragment that a FragmentStateAdapter holds for a position by reading the adapter's
 * private fragment map through reflection.
 */
package org.welraria.mobile.extensions

import androidx.collection.LongSparseArray
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import kotlin.reflect.full.superclasses

fun FragmentStateAdapter.getItem(position: Int): Fragment? {
    // Only direct superclasses are searched, so an adapter that extends FragmentStateAdapter
    // through another class yields null.
    val super1 = this::class.superclasses.find { it == FragmentStateAdapter::class }
    val field = super1?.java?.getDeclaredField("mFragments")
    field?.isAccessible = true
    // The map is keyed by getItemId, so this gives null when no fragment is stored for that id.
    return field?.let { (it.get(this) as LongSparseArray<Fragment>).get(getItemId(position)) }

}
