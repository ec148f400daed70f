/*
 * Converts attributions between the mobile domain/DTO form and the persistence entity; in this
 * adapter the domain and DTO are the same class. The domain and DTO conversions return their
 * argument unchanged, while the entity conversions copy the four fields one by one.
 */
package org.welraria.mobile.domain

import org.welraria.domain.shared.adapter.DomainAdapter

object AttributionAdapter :
    DomainAdapter<
            Attribution,
            org.welraria.mobile.domain.Attribution,
            org.welraria.data.persistence.common.Attribution> {

    override fun toDto(domain: Attribution) = domain

    override fun toDomainFromDto(dto: org.welraria.mobile.domain.Attribution) = dto

    override fun toDomainFromEntity(entity: org.welraria.data.persistence.common.Attribution) =
        Attribution(
            entity.modified,
            entity.changeMessage,
            entity.contributorResourceId,
            entity.attributionId
        )

    /**
     * Entity fields receive empty strings in place of nulls, so a null DTO field comes back as an
     * empty string after a round trip through the entity.
     */
    override fun toEntityFromDto(dto: org.welraria.mobile.domain.Attribution) =
        org.welraria.data.persistence.common.Attribution(
            dto.modified ?: "",
            dto.changeMessage ?: "",
            dto.contributorResourceId ?: "",
            dto.attributionId ?: "",
        )

    override fun toEntity(domain: org.welraria.mobile.domain.Attribution) =
        org.welraria.data.persistence.common.Attribution(
            domain.modified ?: "",
            domain.changeMessage ?: "",
            domain.contributorResourceId ?: "",
            domain.attributionId ?: "",
        )
}
