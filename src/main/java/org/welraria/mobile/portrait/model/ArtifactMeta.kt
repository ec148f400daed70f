/*
 * Stores a portrait's rectangle and rotation as an immutable value.
 */
package org.welraria.mobile.portrait.model

import org.welraria.data.persistence.portrait.PortraitEntity

data class ArtifactMeta(
    val x: Double,
    val y: Double,
    val width: Double,
    val height: Double,
    val rotation: Int
) {
    /**
     * Copies the five geometry values unchanged from a stored portrait entity.
     */
    constructor(portrait: PortraitEntity) : this(
        portrait.x,
        portrait.y,
        portrait.width,
        portrait.height,
        portrait.rotation
    )
}
