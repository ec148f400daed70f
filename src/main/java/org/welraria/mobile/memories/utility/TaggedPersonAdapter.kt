/*
 * Builds TaggedPersonEntity rows from three sources: a stored memory tag plus optional vitals,
 * person vitals alone, or a domain TaggedPerson. Each sets _id to 0. Gender is mapped to the data
 * GenderType by enum name, so valueOf throws IllegalArgumentException when a name has no match.
 */
package org.welraria.mobile.memories.utility

import java.util.Date

import org.welraria.data.persistence.common.GenderType as DataGender
import org.welraria.data.persistence.memories.utility.MemoryTagEntity
import org.welraria.data.persistence.memories.utility.TaggedPersonEntity
import org.welraria.mobile.domain.GenderType
import org.welraria.mobile.domain.PersonVitals
import org.welraria.mobile.domain.TaggedPerson

object TaggedPersonAdapter {
    /**
     * The name comes from the tag title. Null vitals leave lifespan and legacyPersonId null.
     */
    fun toTaggedPersonEntity(
        tag: MemoryTagEntity,
        vitals: PersonVitals?,
        lruTime: Long,
        gender: GenderType
    ) = TaggedPersonEntity(
        personaId = tag.personaId,
        name = tag.title,
        lifespan = vitals?.lifeSpan,
        legacyPersonId = vitals?.pid,
        contributorPatronId = tag.contributorPatronId,
        contributorCisUserId = tag.contributorCisUserId,
        editableByCaller = tag.isEditableByCaller,
        status = tag.status,
        gender = DataGender.valueOf(gender.name),
        lruTime = lruTime,
        _id = 0
    )

    /**
     * Defaults lruTime to the current time in milliseconds. Persona and contributor ids are null,
     * and the row is always editable by the caller.
     */
    fun toTaggedPersonEntity(person: PersonVitals, status: Int = 0, lruTime: Long = Date().time) =
        TaggedPersonEntity(
            status = status,
            name = person.sinotypicSafeDisplayName,
            lifespan = person.lifeSpan,
            editableByCaller = true,
            legacyPersonId = person.pid,
            contributorPatronId = null,
            contributorCisUserId = null,
            personaId = null,
            lruTime = lruTime,
            gender = DataGender.valueOf(person.gender.type.name),
            _id = 0
        )

    /**
     * Lifespan and contributor ids are left null. A null status stays null rather than becoming 0.
     */
    fun toTaggedPersonEntity(
        taggedPerson: TaggedPerson,
        status: Int?,
        lruTime: Long,
        gender: GenderType
    ) = TaggedPersonEntity(
        personaId = taggedPerson.id,
        name = taggedPerson.name,
        lifespan = null,
        legacyPersonId = taggedPerson.legacyPersonId,
        contributorPatronId = null,
        contributorCisUserId = null,
        editableByCaller = taggedPerson.editableByCaller,
        status = status,
        gender = DataGender.valueOf(gender.name),
        lruTime = lruTime,
        _id = 0
    )
}
