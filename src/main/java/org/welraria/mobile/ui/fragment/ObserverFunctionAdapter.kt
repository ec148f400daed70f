package org.welraria.mobile.ui.fragment

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapts a Kotlin function to a LiveData [Observer]; equality and hash code follow the
 * wrapped function.
 */
private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) :
    Observer<Any?>,
    FunctionAdapter {

    override fun onChanged(t: Any?) {
        function(t)
    }

    override val functionDelegate: Function<*>
        get()= function

    override fun equals(other: Any?): Boolean {
        // Only an Observer that is also a FunctionAdapter can match, so two adapters wrapping one
        // function count as the same observer.
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
