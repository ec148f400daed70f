package org.welraria.mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * This is a response that ultimately comes from the server.  If there is no connection, an error
 * will be reported into a sharedFlow.
 */
sealed class ServerFlowResponseBase<DATA, ERROR> : FlowResponseBase<DATA, ERROR>() {
    /**
     * Replay of one keeps the latest refresh signal, so a collector that subscribes after
     * refresh() still sees it and runs the server block once.
     */
    protected val _refreshFlow = MutableSharedFlow<Unit>(1)

    /**
     * Manually trigger a refresh of the server endpoint.  This is
     *  useful for creating a pull-to-refresh feature.
     *
     * @return nothing
     */
    suspend fun refresh() = withContext(Dispatchers.Default) {
        // With no collector this returns at once, and the signal waits in the replay slot.
        _refreshFlow.emit(Unit)
    }

    override suspend fun doFirstFetch() {
        refresh()
    }

    /**
     * This is the data flow with refresh errors in the error flow and refresh progress in the
     * working flow.  To avoid memory leaks, please include this variable in a lifecycle like so:
     * <code>
     * with(LocalLifecycleOwner.current) {
     *     lifecycleScope.launch {
     *         repeatOnLifecycle(Lifecycle.State.STARTED) {
     *             this.with(ActualInjector.current) {
     *                  actualValue = serverResponse
     *                      .serverFlow
     *                      .provideFlowValue()
     *             }
     *         }
     *     }
     * }
     * </code>
     */
    abstract val serverFlow: Flow<DATA>
}
