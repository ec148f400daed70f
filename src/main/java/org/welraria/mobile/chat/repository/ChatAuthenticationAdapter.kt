/*
 * Converts chat authentication among its domain, network and stored forms. The domain and DTO
 * forms nest the user in its own object. The entity flattens the user's six fields into a single
 * record next to the API key and token, so one entity holds the credentials of exactly one user.
 * All five conversions copy fields one to one, with no validation or defaults.
 */
package org.welraria.mobile.chat.repository

import org.welraria.domain.shared.adapter.DomainAdapter
import org.welraria.mobile.chat.client.ChatAuthenticationDto
import org.welraria.mobile.chat.client.ChatUserDto
import org.welraria.mobile.chat.data.ChatAuthenticationEntity

object ChatAuthenticationAdapter : DomainAdapter<ChatAuthentication, ChatAuthenticationDto, ChatAuthenticationEntity> {

    /**
     * Rebuilds the nested user as a ChatUserDto field by field, so the DTO shares no user object
     * with the domain value.
     */
    override fun toDto(domain: ChatAuthentication): ChatAuthenticationDto {
        return ChatAuthenticationDto(
            apiKey = domain.apiKey,
            token = domain.token,
            chatUser = ChatUserDto(
                cisId = domain.chatUser.cisId,
                imageIcon = domain.chatUser.imageIcon,
                imageSquare = domain.chatUser.imageSquare,
                isSearchable = domain.chatUser.isSearchable,
                name = domain.chatUser.name,
                streamId = domain.chatUser.streamId
            )
        )
    }

    /**
     * Mirror of toDto: the nested ChatUserDto is copied into a new ChatUser with the same six
     * fields.
     */
    override fun toDomainFromDto(dto: ChatAuthenticationDto): ChatAuthentication {
        return ChatAuthentication(
            apiKey = dto.apiKey,
            token = dto.token,
            chatUser = ChatUser(
                cisId = dto.chatUser.cisId,
                imageIcon = dto.chatUser.imageIcon,
                imageSquare = dto.chatUser.imageSquare,
                isSearchable = dto.chatUser.isSearchable,
                name = dto.chatUser.name,
                streamId = dto.chatUser.streamId
            )
        )
    }

    /**
     * Flattens the nested user: each ChatUser field becomes a top-level entity column alongside
     * apiKey and token.
     */
    override fun toEntity(domain: ChatAuthentication): ChatAuthenticationEntity {
        return ChatAuthenticationEntity(
            apiKey = domain.apiKey,
            token = domain.token,
            cisId = domain.chatUser.cisId,
            imageIcon = domain.chatUser.imageIcon,
            imageSquare = domain.chatUser.imageSquare,
            isSearchable = domain.chatUser.isSearchable,
            name = domain.chatUser.name,
            streamId = domain.chatUser.streamId
        )
    }

    override fun toEntityFromDto(dto: ChatAuthenticationDto): ChatAuthenticationEntity {
        return ChatAuthenticationEntity(
            apiKey = dto.apiKey,
            token = dto.token,
            cisId = dto.chatUser.cisId,
            imageIcon = dto.chatUser.imageIcon,
            imageSquare = dto.chatUser.imageSquare,
            isSearchable = dto.chatUser.isSearchable,
            name = dto.chatUser.name,
            streamId = dto.chatUser.streamId
        )
    }

    /**
     * Regroups the flat user columns into a ChatUser. Together with toEntity, this lets a round
     * trip through storage return an equal ChatAuthentication, since both are data classes.
     */
    override fun toDomainFromEntity(entity: ChatAuthenticationEntity): ChatAuthentication {
        return ChatAuthentication(
            apiKey = entity.apiKey,
            token = entity.token,
            chatUser = ChatUser(
                cisId = entity.cisId,
                imageIcon = entity.imageIcon,
                imageSquare = entity.imageSquare,
                isSearchable = entity.isSearchable,
                name = entity.name,
                streamId = entity.streamId
            )
        )
    }
}
