package org.welraria.mobile.tree.client.settings

import pl.JsonClass

/**
 * Both passwords are non-null and required, so the adapter throws when either is absent.
 */
@JsonClass(generateAdapter = true)
data class PasswordDto(
    val oldPassword: String,
    val newPassword: String
)
