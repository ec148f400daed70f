/*
 * Wraps a database flow so each collection of dbFlow first runs updateBlock on the default
 * dispatcher, handing it the inherited busy and error flows to report through.
 */
package org.welraria.mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class DatabaseFlowResponse<DATA, ERROR>(
    private val _dbFlow: Flow<DATA>,
    private val expireBlock: suspend () -> Unit,
    private val updateBlock: suspend (MutableStateFlow<Boolean>, MutableSharedFlow<ERROR?>) -> Unit
) : FlowResponseBase<DATA, ERROR>() {

    val dbFlow: Flow<DATA> = _dbFlow.onStartFirstFetch()

    suspend fun refresh(expire: Boolean) {
        withContext(Dispatchers.Default) {
            // expireBlock runs before the update only on an explicit expiry request; the first
            // fetch passes false.
            if (expire) expireBlock()
            updateBlock(_busyFlow, _errorFlow)
        }
    }

    override suspend fun doFirstFetch() {
        refresh(false)
    }
}
