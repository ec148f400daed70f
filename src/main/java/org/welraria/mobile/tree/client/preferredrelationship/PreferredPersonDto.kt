/*
 * Identifies one person in a relationship by a required resource id.
 */
package org.welraria.mobile.tree.client.preferredrelationship

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferredPersonDto(val resourceId: String)
