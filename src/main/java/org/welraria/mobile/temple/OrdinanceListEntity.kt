/*
 * Pairs a list's stored metadata with its ordinances and the focus person.
 */
package org.welraria.mobile.temple

import org.welraria.mobile.person.PersonEntity

data class OrdinanceListEntity(val metaData: OrdinanceListMetaDataEntity, var ordinances: List<OrdinanceWithReasonsEntity>, var focusPerson: PersonEntity)
