/*
 * Gson maps the created_at key to createdAt; other fields match by name.
 */
package org.welraria.mobile.data

import com.google.gson.annotations.SerializedName

data class MessageDto(
    val id: String,
    @SerializedName("created_at")
    val createdAt: String,
    val user: StreamUserDto,
    val text: String
)
