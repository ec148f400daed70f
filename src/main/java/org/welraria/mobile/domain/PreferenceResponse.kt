/*
 * Gson maps the JSON key rae.in-person-only onto the single Preference field.
 */
package org.welraria.mobile.domain

import com.google.gson.annotations.SerializedName

data class PreferenceResponse(
  @SerializedName("rae.in-person-only") val raeInPersonOnly: Preference
)
