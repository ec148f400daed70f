package org.welraria.mobile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

sealed class FlowResponseBase<DATA, ERROR> {
    protected val _busyFlow = MutableStateFlow(false)
    val busyFlow: Flow<Boolean>
        get() = _busyFlow
    /**
     * replay = 1 lets a collector that subscribes late still get the latest error.
     */
    protected val _errorFlow = MutableSharedFlow<ERROR?>(replay = 1)

    // Once an error has been delivered, replace the replayed value with null so it is not delivered again.
    val errorFlow = _errorFlow.onEach {
        if (it != null) _errorFlow.emit(null)
    }

    protected fun Flow<DATA>.onStartFirstFetch(): Flow<DATA> {
        return onStart { doFirstFetch() }
    }

    /**
     * Runs each time a flow wrapped by onStartFirstFetch starts being collected, not only once.
     */
    protected abstract suspend fun doFirstFetch()
}
