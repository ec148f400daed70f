/*
 * Loads server data for each key: every new key, or every signal on the refresh flow, reruns the
 * server block on the default dispatcher, which reports progress and errors through the inherited
 * busy and error flows.
 */
package org.welraria.mobile

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class MutableServerFlowResponse<KEY:Any,DATA,ERROR:Any>(
  dataFlow:Flow<KEY>,
  val serverBlock:suspend (KEY,MutableStateFlow<Boolean>,MutableSharedFlow<ERROR?>)->DATA,
):ServerFlowResponseBase<DATA,ERROR>() {
  /**
   * combine emits only after both flows have emitted once, then pairs the latest key with each
   * later refresh signal.
   */
  override val serverFlow=
    dataFlow
      .combine(_refreshFlow) { data,_->data }// re-runs the server block on every refresh
      .map { parameters-> serverBlock(parameters,_busyFlow,_errorFlow) }
      .flowOn(Dispatchers.Default)
      .onStartFirstFetch()
}
