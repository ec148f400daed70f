/*
 * Immutable value holding one record's identifiers, contact details, location, name, portrait and
 * type.
 */
package org.welraria.mobile.chat.client

data class Result(
    val cisId: String,
    val contactId: ContactId,
    val contactInfo: ContactInfo,
    val location: Location,
    val name: Name,
    val portrait: Portrait,
    val type: String
)
