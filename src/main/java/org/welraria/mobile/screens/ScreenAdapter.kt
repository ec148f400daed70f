/*
 * Converts between the Screen domain model and the ScreenEntity persistence row by copying id,
 * task id and title field for field.
 */
package org.welraria.mobile.screens

import org.welraria.data.persistence.screens.ScreenEntity
import org.welraria.domain.shared.adapter.DomainAdapter

object ScreenAdapter : DomainAdapter<Screen, Any, ScreenEntity> {
    /**
     * ScreenEntity takes its arguments by position, so their order must match its constructor: id,
     * task id, title.
     */
    override fun toEntity(domain: Screen): ScreenEntity = ScreenEntity(
        domain._id,
        domain.taskId,
        domain.title,
    )

    override fun toEntityFromDto(dto: Any): ScreenEntity = TODO("Not yet implemented")

    override fun toDomainFromEntity(entity: ScreenEntity): Screen = Screen(
        _id = entity._id,
        taskId = entity.taskId,
        title = entity.title
    )

    override fun toDto(domain: Screen): Any = TODO("Not yet implemented")

    override fun toDomainFromDto(dto: Any): Screen = TODO("Not yet implemented")
}
