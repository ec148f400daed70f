/*
 * Wraps a flow of stored person entities so that collecting it yields domain persons. Each value
 * is converted by PersonFlowMapCollector as it arrives.
 */
package org.welraria.mobile.pedigree

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import org.welraria.mobile.person.Person
import org.welraria.data.persistence.person.PersonEntity

class PersonFlowMap(private val flow: Flow<PersonEntity?>) : Flow<Person?> {
    override suspend fun collect(collector: FlowCollector<Person?>) {
        flow.collect(PersonFlowMapCollector(collector))
    }
}
