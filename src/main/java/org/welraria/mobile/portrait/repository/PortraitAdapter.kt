/*
 * Converts portraits between the domain Portrait, the network PortraitModel and the stored
 * PortraitEntity. The three image URLs sit flat in Portrait and PortraitEntity but nested as Link
 * hrefs in PortraitModel. Fields the model lacks are filled with defaults when coming back from
 * it.
 */
package org.welraria.mobile.portrait.repository

import org.welraria.data.persistence.portrait.PortraitEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.portrait.client.Link
import org.welraria.mobile.portrait.client.PortraitLinks
import org.welraria.mobile.portrait.client.PortraitModel
import org.welraria.mobile.portrait.model.Portrait

object PortraitAdapter : DomainAdapter<Portrait, PortraitModel, PortraitEntity> {
    /**
     * Arguments are positional, so their order must track PortraitEntity's constructor. Swapping
     * same-typed slots, such as the Double box values or the URL strings, would still compile.
     */
    override fun toEntity(domain: Portrait) = PortraitEntity(
        domain.pid, domain.id, domain.x, domain.y,
        domain.width, domain.height, domain.rotation,
        domain.processingStateModel, domain.screeningStateModel, domain.srcArtifactId,
        domain.reason, domain.hash, domain.originalUrl, domain.squareUrl, domain.iconUrl,
        domain.mediaType, domain.lruTime, domain.contributorCisUserId, domain.lastModifiedTime,
    )

    /**
     * A null reason becomes an empty string. The links go in square, icon, original order with a
     * null fourth slot, and lruTime, contributor and lastModifiedTime are dropped.
     */
    override fun toDto(domain: Portrait) = PortraitModel(
        domain.id, domain.pid, domain.x, domain.y,
        domain.width, domain.height, domain.rotation,
        domain.processingStateModel, domain.screeningStateModel, domain.srcArtifactId,
        domain.reason ?: "", domain.hash,
        PortraitLinks(
            Link(domain.squareUrl), Link(domain.iconUrl), Link(domain.originalUrl), null,
        ), domain.mediaType,
    )

    /**
     * A missing _links or Link yields a null URL. lruTime is set to the current time, the
     * contributor to an empty string and lastModifiedTime to 0.
     */
    override fun toEntityFromDto(dto: PortraitModel) = PortraitEntity(
        dto.pid, dto.id, dto.x, dto.y, dto.width, dto.height, dto.rotation,
        dto.processingStateModel, dto.screeningStateModel, dto.srcArtifactId,
        dto.reason, dto.hash, dto._links?.original?.href,
        dto._links?.thumbSquare?.href, dto._links?.thumbIcon?.href,
        dto.mediaType, System.currentTimeMillis(), "", 0L,
    )

    /**
     * Only reason is defaulted, to an empty string. Everything else carries over unchanged.
     */
    override fun toDomainFromEntity(entity: PortraitEntity) = Portrait(
        entity.pid, entity.id, entity.x, entity.y, entity.width,
        entity.height, entity.rotation, entity.processingStateModel,
        entity.screeningStateModel, entity.srcArtifactId, entity.reason ?: "", entity.hash,
        entity.originalUrl, entity.squareUrl,
        entity.iconUrl, entity.mediaType, entity.lruTime, entity.contributorCisUserId,
        entity.lastModifiedTime,
    )

    /**
     * Unlike toEntityFromDto, lastModifiedTime is also stamped with the current time. The two
     * timestamps come from separate calls and may differ slightly.
     */
    override fun toDomainFromDto(dto: PortraitModel) = Portrait(
        dto.pid, dto.id, dto.x, dto.y, dto.width, dto.height, dto.rotation,
        dto.processingStateModel, dto.screeningStateModel, dto.srcArtifactId,
        dto.reason, dto.hash, dto._links?.original?.href,
        dto._links?.thumbSquare?.href, dto._links?.thumbIcon?.href,
        dto.mediaType, System.currentTimeMillis(), "", System.currentTimeMillis(),
    )
}
