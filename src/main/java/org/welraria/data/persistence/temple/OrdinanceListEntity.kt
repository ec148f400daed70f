/*
 * Room query result: list metadata, the focus person embedded without a prefix, and ordinances
 * loaded where OrdinanceEntity.personId matches metadata_personId.
 */
package org.welraria.data.persistence.temple

import androidx.room.Embedded
import androidx.room.Relation
import org.welraria.data.persistence.person.PersonEntity

data class OrdinanceListEntity(
    @Embedded(prefix = "metadata_")
    val metaData: OrdinanceListMetaDataEntity,
    @Relation(entity = OrdinanceEntity::class, parentColumn = "metadata_personId", entityColumn = "personId")
    var ordinances: List<OrdinanceWithReasonsEntity>,
    @Embedded
    var focusPerson: PersonEntity
)
