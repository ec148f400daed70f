/*
 * Gson-mapped request naming an ordinance kind, a quantity and a sex.
 */
package org.welraria.mobile.temple

import com.google.gson.annotations.SerializedName

data class OrdinancesReadyRequest(
    @SerializedName("ordinanceTypeSpec")
    private val _ordinanceTypeSpec: OrdinanceTypeSpec?,
    val quantity: Int,
    val sex: String,
) {
    /**
     * Gson can leave the backing field null, so reads default to BAPTISM_CONFIRMATION.
     */
    val ordinanceTypeSpec: OrdinanceTypeSpec
        get() = _ordinanceTypeSpec ?: OrdinanceTypeSpec.BAPTISM_CONFIRMATION
}
