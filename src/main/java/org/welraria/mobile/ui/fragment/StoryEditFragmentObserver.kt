package org.welraria.mobile.ui.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to [Observer]; two adapters are equal when they
 * wrap the same function.
 */
internal class StoryEditFragmentObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Comparing by the wrapped function lets a new wrapper around the same function match this
     * one, for example when removing an observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashes the same delegate as equals, so equal adapters hash alike.
     */
    override fun hashCode() = getFunctionDelegate().hashCode()
}
