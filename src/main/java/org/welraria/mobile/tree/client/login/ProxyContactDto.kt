package org.welraria.mobile.tree.client.login

import com.squareup.moshi.JsonClass

/**
 * Mirrors the "proxyContact" object in User
 */
@JsonClass(generateAdapter = true)
data class ProxyContactDto(
    var id: String? = null,
    var contactName: String? = null,
    var personId: String? = null,
    var treeUserId: String? = null
)
