package org.welraria.mobile.ui.activity

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Wraps a Kotlin function as a LiveData Observer; wrappers of the same function compare equal
internal class AudioViewActivityObserverAdapter(private val function: (`object`: Any?) -> Unit) :
    Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = function(value)

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    /**
     * Equal wrappers let removeObserver match one registered through another wrapper of the same
     * function.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()

    /**
     * Must stay consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
