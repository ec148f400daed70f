/*
 * Expiry entry; missing fields leave time at 0 and both strings null.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ExpireDto(
        val time: Long = 0,
        val state: String? = null,
        val message: String? = null
)
