/*
 * Version info with two optional expiry entries; every field is nullable and defaults to null.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VersionDto(
        val version: String? = null,
        val published: Long? = null,
        val publishedStr: String? = null,
        val expire: ExpireDto? = null,
        val expireForMember: ExpireDto? = null
)
