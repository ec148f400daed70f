/*
 * Forwards whether each incoming pedigree is an empty tree, so downstream gets one flag per
 * pedigree.
 */
package org.welraria.mobile.pedigree

import kotlinx.coroutines.flow.FlowCollector

class EmptyTreeFlowMapCollector(private val collector: FlowCollector<Boolean?>) : FlowCollector<Pedigree?> {
    override suspend fun emit(pedigree: Pedigree?) {
        // A null pedigree yields null, not false, so downstream can tell "nothing loaded" from
        // "loaded and not empty".
        val emptyTree = pedigree?.isEmptyTree()
        collector.emit(emptyTree)
    }
}
