package org.welraria.mobile.chat.client

/**
 * Wraps Method entries. The list is non-null but may be empty.
 */
data class ContactInfo(
    val methods: List<Method>
)
