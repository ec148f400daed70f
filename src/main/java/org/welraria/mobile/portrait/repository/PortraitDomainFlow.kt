/*
 * Exposes a flow of stored portrait entities as a flow of domain portraits, converting each value
 * as it is collected.
 */
package org.welraria.mobile.portrait.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.portrait.PortraitEntity
import org.welraria.mobile.portrait.model.Portrait

internal class PortraitDomainFlow(
    private val delegate: Flow<PortraitEntity?>,
) : Flow<Portrait?> {
    override suspend fun collect(collector: FlowCollector<Portrait?>) {
        // map each stored entity to its domain portrait, passing null through
        delegate.collect {
            // Null entities are emitted as null instead of being dropped, so each upstream value
            // gives exactly one downstream value.
            collector.emit(it?.let { entity -> PortraitAdapter.toDomainFromEntity(entity) })
        }
    }

}
