/*
 * Converts each emitted person entity to a domain person with PersonAdapter and forwards it,
 * keeping one output per input in the same order.
 */
package org.welraria.mobile.pedigree

import kotlinx.coroutines.flow.FlowCollector
import org.welraria.data.persistence.person.PersonEntity
import org.welraria.mobile.person.Person
import org.welraria.mobile.person.PersonAdapter

class PersonFlowMapCollector(private val collector: FlowCollector<Person?>) : FlowCollector<PersonEntity?> {
    override suspend fun emit(entity: PersonEntity?) {
        // A null entity, such as when no matching row exists, skips conversion and is forwarded as
        // null.
        val person = entity?.let { PersonAdapter.toDomainFromEntity(it) }
        collector.emit(person)
    }
}
