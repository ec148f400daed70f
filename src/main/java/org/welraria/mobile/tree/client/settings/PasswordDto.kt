/*
 * Carries the old and new passwords as non-null strings.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PasswordDto(
    val oldPassword: String,
    val newPassword: String
)
