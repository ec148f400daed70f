/*
 * Wraps a lambda as a LiveData Observer whose equality and hash come from the wrapped function, so
 * the same lambda can be matched again later.
 */
package org.welraria.mobile.pedigree

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a lambda to an [Observer]; wrappers around the same function compare equal.
 */
internal class ObserverFunctionWrapper<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(t: T) = function.invoke(t)

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter counts as equal when its function delegate
        // matches.
        return if (other is Observer<*> && other is FunctionAdapter) {
            getFunctionDelegate() == other.getFunctionDelegate()
        } else {
            false
        }
    }

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
