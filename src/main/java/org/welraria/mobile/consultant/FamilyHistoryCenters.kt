/*
 * Wraps the center list that Gson reads from key familyHistoryCenters; the list may be null.
 */
package org.welraria.mobile.consultant

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Jackson ignores unknown properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FamilyHistoryCenters(@SerializedName("familyHistoryCenters")
                                val familyHistoryCenterList: List<FamilyHistoryCenter>?)
