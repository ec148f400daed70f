/*
 * Holds a proxy contact as four nullable, mutable string fields.
 */
package org.welraria.mobile.security

data class ProxyContactDto(
    var id: String?,
    var contactName: String?,
    var personId: String?,
    var treeUserId: String?
)
