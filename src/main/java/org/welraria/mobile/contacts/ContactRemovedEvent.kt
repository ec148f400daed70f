/*
 * Data class that carries only the string id of a removed contact.
 */
package org.welraria.mobile.contacts

data class ContactRemovedEvent(val contactId: String)
