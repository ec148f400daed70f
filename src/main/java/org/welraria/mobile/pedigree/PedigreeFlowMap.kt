/*
 * Wraps a flow of stored pedigree rows so that collecting it yields domain pedigrees. Conversion
 * happens per value inside PedigreeFlowMapCollector, and only while a collector is active.
 */
package org.welraria.mobile.pedigree

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.pedigree.PedigreeWithPersons

class PedigreeFlowMap(private val flow: Flow<PedigreeWithPersons?>) : Flow<Pedigree?> {
    override suspend fun collect(collector: FlowCollector<Pedigree?>) {
        flow.collect(PedigreeFlowMapCollector(collector))
    }
}
