/*
 * Holds one user's profile as mutable, nullable fields, nesting a ProxyContactDto.
 */
package org.welraria.mobile.security

/**
 * Data class equality and copy cover all fifteen fields, including the nested contact.
 */
data class UserDto(
    var id: String?,
    var contactName: String?,
    var givenName: String?,
    var familyName: String?,
    var displayName: String?,
    var personId: String?,
    var treeUserId: String?,
    var helperAccessPin: String?,
    var gender: String?,
    var birthDate: String?,
    var country: String?,
    var email: String?,
    var phoneNumber: String?,
    var preferredLanguage: String?,
    var proxyContact: ProxyContactDto?
)
