/*
 * Converts contact-with-contributor pairs between DTO, entity and domain forms by passing each
 * half to ContactAdapter and ContributorAdapter. Only DTO to entity and entity to domain are
 * implemented, so data moves from the DTO into the entity and then out to the domain model. A null
 * contributor stays null at each step. The other three conversions are hidden from Kotlin callers
 * and throw NotImplementedError.
 */
package org.welraria.mobile.contacts

import kotlin.DeprecationLevel
import org.welraria.data.persistence.contacts.ContactWithContributorEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.contributor.ContributorAdapter

object ContactWithContributorAdapter :
    DomainAdapter<ContactWithContributor, ContactWithContributorDto, ContactWithContributorEntity> {
    override fun toEntityFromDto(dto: ContactWithContributorDto) =
        ContactWithContributorEntity(
            contact = ContactAdapter.toEntityFromDto(dto.contact),
            contributor = dto.contributor?.let { ContributorAdapter.toEntityFromDto(it) },
        )

    override fun toDomainFromEntity(entity: ContactWithContributorEntity) =
        ContactWithContributor(
            contact = ContactAdapter.toDomainFromEntity(entity.contact),
            contributor = entity.contributor?.let { ContributorAdapter.toDomainFromEntity(it) },
        )

    /**
     * HIDDEN stops Kotlin code from naming these overrides on this object, so the throw runs only
     * through calls made on the DomainAdapter type or from Java.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Won't implement") // won't implement
    override fun toDomainFromDto(dto: ContactWithContributorDto): ContactWithContributor =
        throw NotImplementedError("Won't implement")

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Won't implement") // won't implement
    override fun toEntity(domain: ContactWithContributor): ContactWithContributorEntity =
        throw NotImplementedError("Won't implement")

    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Won't implement") // won't implement
    override fun toDto(domain: ContactWithContributor): ContactWithContributorDto =
        throw NotImplementedError("Won't implement")
}
