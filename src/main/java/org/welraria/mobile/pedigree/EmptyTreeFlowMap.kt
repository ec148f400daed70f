/*
 * Turns a flow of pedigrees into a flow of empty-tree flags. Each collection wraps the downstream
 * collector in an EmptyTreeFlowMapCollector, which handles every value.
 */
package org.welraria.mobile.pedigree

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class EmptyTreeFlowMap(private val flow: Flow<Pedigree?>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        flow.collect(EmptyTreeFlowMapCollector(collector))
    }
}
