/*
 * Translates the two visibility levels between the enum nested in Memory and the shared
 * VisibilityType constant, as a stateless singleton in which Memory.VisibilityType serves as both
 * domain and DTO type.
 */
package org.welraria.mobile.artifact

import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.domain.Memory
import org.welraria.shared.constants.memories.VisibilityType

object VisibilityTypeAdapter : DomainAdapter<Memory.VisibilityType, Memory.VisibilityType, VisibilityType>{
    override fun toEntity(domain: Memory.VisibilityType): VisibilityType {
        // The when has no else branch, so a new Memory.VisibilityType constant stops this
        // compiling until a branch is added.
        return when (domain) {
            Memory.VisibilityType.PUBLIC -> VisibilityType.PUBLIC
            Memory.VisibilityType.PRIVATE -> VisibilityType.PRIVATE
        }
    }

    override fun toDto(domain: Memory.VisibilityType): Memory.VisibilityType {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: Memory.VisibilityType): VisibilityType {
        TODO("Not yet implemented")
    }

    override fun toDomainFromEntity(entity: VisibilityType): Memory.VisibilityType {
        // This is the inverse of toEntity, so a round trip through both returns the starting
        // value, and a new shared constant also needs a branch here.
        return when (entity) {
           VisibilityType.PUBLIC-> Memory.VisibilityType.PUBLIC
            VisibilityType.PRIVATE-> Memory.VisibilityType.PRIVATE
        }
    }

    override fun toDomainFromDto(dto: Memory.VisibilityType): Memory.VisibilityType {
        TODO("Not yet implemented")
    }
}
