/*
 * A JSON-mapped submitter reference holding a single required id.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SubmitterDto(
    var id: String
)
