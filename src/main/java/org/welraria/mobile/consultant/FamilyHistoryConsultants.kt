/*
 * Wraps the consultant list that Gson reads from key familyHistoryConsultants; the list may be
 * null.
 */
package org.welraria.mobile.consultant

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName

/**
 * Jackson ignores unknown properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class FamilyHistoryConsultants(@SerializedName("familyHistoryConsultants")
                                    val familyHistoryConsultantList: List<FamilyHistoryConsultant>?)
