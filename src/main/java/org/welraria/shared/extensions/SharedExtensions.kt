/*
 * Provides a null-returning enum lookup and the lookup of a fragment's finish listener.
 */
package org.welraria.shared.extensions

import androidx.fragment.app.Fragment

import org.welraria.shared.common.OnChildFragmentFinishedListener

/**
 * The name match is case-sensitive, and a null or unknown name returns null rather than throwing.
 */
inline fun <reified T : Enum<T>> enumValueOrNull(name: String?): T? {
    return T::class.java.enumConstants?.firstOrNull { it.name == name }
}

/**
 * Checks the parent fragment first, then the hosting activity.
 */
val Fragment.onChildFragmentFinishedListener: OnChildFragmentFinishedListener?
    get() = (parentFragment as? OnChildFragmentFinishedListener) ?: (activity as? OnChildFragmentFinishedListener)
