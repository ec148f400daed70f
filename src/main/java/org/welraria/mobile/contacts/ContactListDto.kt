/*
 * Gson wrapper that reads the contact list from the JSON field friendList.
 */
package org.welraria.mobile.contacts

import com.google.gson.annotations.SerializedName

data class ContactListDto (
    @SerializedName("friendList") val contactList: List<ContactDto>
)
