package org.welraria.mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class MutableDatabaseFlowResponse<KEY:Any,DATA,ERROR:Any>(
  private val parameterFlow:Flow<KEY>,
  val dbFlowBlock:(KEY)->Flow<DATA>,
  private val expireBlock:suspend (KEY)->Unit,
  private val updateBlock:suspend (KEY,MutableStateFlow<Boolean>,MutableSharedFlow<ERROR?>)->Unit,
):FlowResponseBase<DATA,ERROR>() {
  
  // emits the database flow for each parameter value
  @OptIn(ExperimentalCoroutinesApi::class)
  val dbFlow=parameterFlow.flatMapLatest { key->
    // Keys are handled in turn: a new key cancels the current database flow and starts its own.
    dbFlowBlock(key).onStartFirstFetch()
  }
  
  // optionally expires the stored data for the current key, then updates it
  suspend fun refresh(expire:Boolean) {
    withContext(Dispatchers.Default) {
      // Suspends until parameterFlow emits, then uses only that first key.
      val key=parameterFlow.first()
      if(expire)
        expireBlock(key)
      updateBlock(key,_busyFlow,_errorFlow)
    }
  }
  
  override suspend fun doFirstFetch() {
    // The first fetch updates without expiring the stored data.
    refresh(false)
  }
}
