/*
 * Wraps the consultant list held under the JSON key consultants.
 */
package org.welraria.mobile.tree.client.consultant

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConsultantsDto(
    val consultants: List<ConsultantDto>,
)
