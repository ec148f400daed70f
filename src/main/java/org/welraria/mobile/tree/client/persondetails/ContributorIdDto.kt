/*
 * JSON model holding one required, non-null contributor id.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContributorIdDto (
    var id : String
)
