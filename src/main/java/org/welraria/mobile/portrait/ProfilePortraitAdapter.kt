package org.welraria.mobile.portrait

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.DeprecationLevel
import kotlin.NotImplementedError
import kotlin.ReplaceWith
import org.welraria.data.persistence.portrait.PortraitEntity
import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.portrait.model.ProfilePortraitDto

/**
 * Adapter used to convert profile portrait DTOs directly to PortraitEntity objects; the other
 * conversions are not implemented.
 */
object ProfilePortraitAdapter : DomainAdapter<Unit, ProfilePortraitDto, PortraitEntity> {
    /**
     * HIDDEN removes these overrides from Kotlin callers entirely; they exist only to satisfy
     * DomainAdapter and throw if reached.
     */
    @Deprecated(message = "Won't implement", level = DeprecationLevel.HIDDEN)
    override fun toDomainFromDto(dto: ProfilePortraitDto): Nothing {
        throw NotImplementedError()
    }

    @Deprecated(message = "Won't implement", level = DeprecationLevel.HIDDEN)
    override fun toDto(domain: Unit): ProfilePortraitDto {
        throw NotImplementedError()
    }

    /**
     * ERROR keeps this overload visible but makes any call a compile error, pointing callers to
     * the overload that takes the record id.
     */
    @Deprecated(
        message = "Won't implement",
        replaceWith = ReplaceWith("toEntityFromDto(dto, pid)"),
        level = DeprecationLevel.ERROR
    )
    override fun toEntityFromDto(dto: ProfilePortraitDto): PortraitEntity {
        throw NotImplementedError()
    }

    fun toEntityFromDto(dto: ProfilePortraitDto, pid: String): PortraitEntity {
        // If mediaType is missing, just set it as the generic "*"
        val mediatype = dto.mediaType ?: "*"

        // hh is the 1–12 hour paired with the aaa AM/PM marker; month names and the marker are
        // read in English, and parse throws on text it cannot read.
        val date = SimpleDateFormat("MMM dd, yyyy, hh:mm:ss aaa", Locale.US)
            .parse(dto.lastUpdateTime)

        // Arguments are positional, so their order must follow the PortraitEntity constructor.
        return PortraitEntity(
            pid, //recordId
            dto.serverId,
            dto.x,
            dto.y,
            dto.width,
            dto.height,
            dto.rotation,
            dto.processingState,
            dto.screeningState,
            dto.artifactId.toInt(),
            null,
            "",
            dto.originalUri,
            dto.thumb200Uri,
            dto.thumb64Uri,
            mediatype,
            System.currentTimeMillis(),
            dto.userCisId,
            date?.time ?: System.currentTimeMillis()
        )
    }

    @Deprecated(message = "Won't implement", level = DeprecationLevel.HIDDEN)
    override fun toDomainFromEntity(entity: PortraitEntity): Nothing {
        throw NotImplementedError()
    }

    @Deprecated(message = "Won't implement", level = DeprecationLevel.HIDDEN)
    override fun toEntity(domain: Unit): PortraitEntity {
        throw NotImplementedError()
    }
}
