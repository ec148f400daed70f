/*
 * Converts FAQ items between the model and the stored entity. The model serves as both the domain
 * type and the transfer type, so those conversions return their input unchanged.
 */
package org.welraria.mobile.faq

import org.welraria.data.persistence.faq.FaqEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.utility.LocaleHelper

object FaqAdapter : DomainAdapter<FaqModel, FaqModel, FaqEntity> {
    override fun toEntity(domain: FaqModel): FaqEntity {
        // Each entity is tagged with the current app language and the time of conversion.
        val language = LocaleHelper.getLanguage()
        return FaqEntity(
            domain.question,
            domain.answer,
            language,
            System.currentTimeMillis()
        )
    }

    override fun toEntityFromDto(dto: FaqModel): FaqEntity = toEntity(dto)

    /**
     * The language and timestamp are dropped when an entity is read back.
     */
    override fun toDomainFromEntity(entity: FaqEntity): FaqModel =
        FaqModel(entity.question, entity.answer)

    override fun toDomainFromDto(dto: FaqModel): FaqModel = dto

    override fun toDto(domain: FaqModel): FaqModel = domain
}
