/*
 * Converts contacts between the domain model, the Gson-parsed DTO and the persisted ContactEntity
 * under the shared DomainAdapter contract. Both conversions into an entity flatten the location
 * and the optional relative summary into separate columns and stamp lruTime with the current
 * clock. Reading an entity back rebuilds the nested location and summary objects. Only
 * domain-to-entity, DTO-to-entity and entity-to-domain are implemented; the two other contract
 * methods throw.
 */
package org.welraria.mobile.contacts

import kotlin.DeprecationLevel
import kotlin.NotImplementedError
import org.welraria.data.persistence.contacts.ContactEntity
import org.welraria.domain.shared.adapter.DomainAdapter

/**
 * Holds no state: each call builds a new object from its argument, and the clock read for lruTime
 * is the only other input.
 */
object ContactAdapter : DomainAdapter<Contact, ContactDto, ContactEntity> {
    /**
     * A null relativeSummary leaves every kinship column null. The row is stamped with the current
     * time.
     */
    override fun toEntity(domain: Contact) = ContactEntity(
        cisId = domain.cisId,
        name = domain.name,
        portraitUrl = domain.portraitUrl,
        lastUpdated = domain.lastUpdated,
        kinshipDegree = domain.relativeSummary?.kinshipDegree,
        kinshipDescriptor = domain.relativeSummary?.kinshipDescriptor,
        commonAncestorPersonId = domain.relativeSummary?.commonAncestorPersonId,
        userParentId = domain.relativeSummary?.userParentId,
        line = domain.relativeSummary?.line,
        commonAncestorCoParentId = domain.relativeSummary?.commonAncestorCoParentId,
        relationshipDescription = domain.relativeSummary?.relationshipDescription,
        pathSummary = domain.relativeSummary?.pathSummary,
        regionId = domain.location.regionId,
        regionLatitude = domain.location.regionLatitude,
        regionLongitude = domain.location.regionLongitude,
        countryId = domain.location.countryId,
        countryLatitude = domain.location.countryLatitude,
        countryLongitude = domain.location.countryLongitude,
        countryName = domain.location.countryName,
        countryCode = domain.location.countryCode,
        regionName = domain.location.regionName,
        regionCode = domain.location.regionCode,
        lruTime = System.currentTimeMillis()
    )

    /**
     * The trailing positional argument fills the entity's next constructor parameter with the
     * current time in milliseconds.
     */
    override fun toEntityFromDto(dto: ContactDto) = ContactEntity(
        cisId = dto.cisId,
        name = dto.name,
        portraitUrl = dto.portraitUrl,
        lastUpdated = dto.lastUpdated,
        kinshipDegree = dto.relativeSummary?.kinshipDegree,
        kinshipDescriptor = dto.relativeSummary?.kinshipDescriptor,
        commonAncestorPersonId = dto.relativeSummary?.commonAncestorPersonId,
        userParentId = dto.relativeSummary?.userParentId,
        line = dto.relativeSummary?.line,
        commonAncestorCoParentId = dto.relativeSummary?.commonAncestorCoParentId,
        relationshipDescription = dto.relativeSummary?.relationshipDescription,
        pathSummary = dto.relativeSummary?.pathSummary,
        regionId = dto.location.regionId,
        regionLatitude = dto.location.regionLatitude,
        regionLongitude = dto.location.regionLongitude,
        countryId = dto.location.countryId,
        countryLatitude = dto.location.countryLatitude,
        countryLongitude = dto.location.countryLongitude,
        countryName = dto.location.countryName,
        countryCode = dto.location.countryCode,
        regionName = dto.location.regionName,
        regionCode = dto.location.regionCode,
        System.currentTimeMillis()
    )

    /**
     * A RelativeSummary is always built here, even when every kinship column is null. A contact
     * stored with a null summary therefore comes back with a summary whose fields are all null,
     * not with a null summary. lruTime is not carried into the domain object.
     */
    override fun toDomainFromEntity(entity: ContactEntity) = Contact(
        cisId = entity.cisId,
        name = entity.name,
        location = ContactLocation(
            regionId = entity.regionId,
            regionLatitude = entity.regionLatitude,
            regionLongitude = entity.regionLongitude,
            countryId = entity.countryId,
            countryLatitude = entity.countryLatitude,
            countryLongitude = entity.countryLongitude,
            countryName = entity.countryName,
            countryCode = entity.countryCode,
            regionName = entity.regionName,
            regionCode = entity.regionCode
        ),
        portraitUrl = entity.portraitUrl,
        lastUpdated = entity.lastUpdated,
        relativeSummary = RelativeSummary(
            kinshipDegree = entity.kinshipDegree,
            kinshipDescriptor = entity.kinshipDescriptor,
            commonAncestorPersonId = entity.commonAncestorPersonId,
            userParentId = entity.userParentId,
            line = entity.line,
            commonAncestorCoParentId = entity.commonAncestorCoParentId,
            relationshipDescription = entity.relationshipDescription,
            pathSummary = entity.pathSummary
        )
    )

    /**
     * HIDDEN stops Kotlin code from calling this through a ContactAdapter reference, but a call
     * made through the DomainAdapter type still reaches this body and throws.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Won't implement")
    override fun toDto(domain: Contact): ContactDto {
        throw NotImplementedError()
    }

    /**
     * Like toDto, this is unreachable through ContactAdapter in Kotlin, but it throws
     * NotImplementedError when called through the interface.
     */
    @Deprecated(level = DeprecationLevel.HIDDEN, message = "Won't implement")
    override fun toDomainFromDto(dto: ContactDto): Contact {
        throw NotImplementedError()
    }
}
