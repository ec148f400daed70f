/*
 * Merges Boolean loading flows into one flag and adds a typed six-flow combine. All four loading
 * functions share anyLoading, and the LiveData ones just wrap its flow. The six-flow combine
 * passes an untyped array to the library's combine, imported as combineFlows to keep it apart from
 * this file's own combine. It then casts each slot back in argument order.
 */
package org.welraria.mobile.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.combine as combineFlows

/**
 * True while any of the flows is loading. Nothing is emitted until every flow has emitted once.
 */
fun combineLoadingFlows(vararg flows: Flow<Boolean>): Flow<Boolean> = anyLoading(flows)

/**
 * True while this flow or any of the others is loading.
 */
fun Flow<Boolean>.combineLoadingFlows(vararg flows: Flow<Boolean>): Flow<Boolean> =
    anyLoading(arrayOf(this, *flows))

/**
 * [combineLoadingFlows] as a LiveData, which collects only while it is observed.
 */
fun combineLoadingFlowsToLiveData(vararg flows: Flow<Boolean>): LiveData<Boolean> =
    anyLoading(flows).asLiveData()

/**
 * [Flow.combineLoadingFlows] as a LiveData, which collects only while it is observed.
 */
fun Flow<Boolean>.combineLoadingFlowsToLiveData(vararg flows: Flow<Boolean>): LiveData<Boolean> =
    anyLoading(arrayOf(this, *flows)).asLiveData()

/**
 * combineTransform reruns the transform with every flow's latest value each time any of them
 * emits.
 */
private fun anyLoading(flows: Array<out Flow<Boolean>>): Flow<Boolean> =
    combineTransform(*flows) { loading -> combineLoadingTransform(loading) }

/**
 * Combines six flows, which kotlinx.coroutines offers only untyped; transform gets the latest value
 * of each once all have emitted.
 */
@Suppress("UNCHECKED_CAST")
fun <T1, T2, T3, T4, T5, T6, R> combine(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    flow3: Flow<T3>,
    flow4: Flow<T4>,
    flow5: Flow<T5>,
    flow6: Flow<T6>,
    transform: suspend (T1, T2, T3, T4, T5, T6) -> R
): Flow<R> = combineFlows(flow, flow2, flow3, flow4, flow5, flow6) { values: Array<Any?> ->
    transform(
        values[0] as T1,
        values[1] as T2,
        values[2] as T3,
        values[3] as T4,
        values[4] as T5,
        values[5] as T6
    )
}
