/*
 * Converts each emitted pedigree row with PedigreeAdapter before passing it downstream, emitting
 * one value per input.
 */
package org.welraria.mobile.pedigree

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.pedigree.PedigreeWithPersons

class PedigreeFlowMapCollector(private val collector: FlowCollector<Pedigree?>) : FlowCollector<PedigreeWithPersons?> {
    override suspend fun emit(persons: PedigreeWithPersons?) {
        // A null row skips the adapter and is emitted as null, so downstream sees a missing
        // pedigree rather than an error.
        val pedigree = persons?.let { PedigreeAdapter.toDomainFromPedigreeWithPersons(it) }
        collector.emit(pedigree)
    }
}
