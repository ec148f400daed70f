/*
 * Converts a stored expansion with its persons into the domain expansion through
 * PedigreeExpansionAdapter. Null input passes through as null instead of being converted.
 */
package org.welraria.mobile.pedigree

import org.welraria.data.persistence.pedigree.PedigreeExpansionWithPersons

internal object ExpansionToDomain : (PedigreeExpansionWithPersons?) -> PedigreeExpansion? {
    override fun invoke(persons: PedigreeExpansionWithPersons?): PedigreeExpansion? {
        return persons?.let { PedigreeExpansionAdapter.toDomainFromPedigreeExpansionWithPerson(it) }
    }
}
