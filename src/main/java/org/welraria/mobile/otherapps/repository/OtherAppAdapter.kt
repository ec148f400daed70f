/*
 * Converts featured apps between the service form, the domain model and the stored entity; the
 * repository uses only the service-to-domain, entity-to-domain and language-aware
 * service-to-entity conversions.
 */
package org.welraria.mobile.otherapps.repository

import org.welraria.data.persistence.otherapps.OtherAppEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.otherapps.client.App
import org.welraria.mobile.otherapps.model.OtherApp

object OtherAppAdapter: DomainAdapter<OtherApp, App, OtherAppEntity> {

    override fun toDomainFromDto(dto: App): OtherApp {
        // Stamps lruTime with the current time so a freshly fetched app counts as new;
        // lastModifiedTime starts at 0.
        return OtherApp(dto.packageName, dto.name, dto.iconUrl, System.currentTimeMillis(), 0)
    }

    override fun toDomainFromEntity(entity: OtherAppEntity): OtherApp {
        return OtherApp(entity.packageName,
                entity.name,
                entity.iconUrl,
                entity.lruTime,
                entity.lastModifiedTime)
    }

    override fun toEntity(domain: OtherApp): OtherAppEntity {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: App): OtherAppEntity {
        TODO("Not yet implemented")
    }

    /**
     * Takes the language code as well, because stored rows are read back per language.
     */
    fun toEntityFromDto(dto: App, languageCodeIso3: String): OtherAppEntity {
        return OtherAppEntity(languageCodeIso3, dto.packageName, dto.name, dto.iconUrl, System.currentTimeMillis(), 0)
    }

    override fun toDto(domain: OtherApp): App {
        TODO("Not yet implemented")
    }

}
