package org.welraria.mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * This is a response that ultimately comes from the server.  If there is no connection, an error
 * will be reported into a sharedFlow.
 */
internal class ServerFlowResponse<DATA, ERROR>(
    private val serverBlock: suspend (MutableStateFlow<Boolean>, MutableSharedFlow<ERROR?>) -> DATA
) : ServerFlowResponseBase<DATA, ERROR>() {
    // Every refresh signal re-runs the server block and emits its result.
    override val serverFlow: Flow<DATA> =
        _refreshFlow
            .map { serverBlock(_busyFlow, _errorFlow) }
            .flowOn(Dispatchers.Default)
            .onStartFirstFetch()
}
