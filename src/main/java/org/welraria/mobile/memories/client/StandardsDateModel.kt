/*
 * Holds a DatePlace's date fields in a Serializable data class, built by copying them from a
 * DatePlace.
 */
package org.welraria.mobile.memories.client

import java.io.Serializable

data class StandardsDateModel(
    val id: Long,
    val table: String,
    val type: String,
    val dateNormalizedText: String?,
    val dateNonStandardizedText: String?)
    : Serializable{
    /**
     * Place fields of the DatePlace are not copied.
     */
    constructor(datePlace: DatePlace) :
            this(datePlace.id,
                datePlace.table,
                datePlace.type,
                datePlace.dateNormalizedText,
                datePlace.dateNonStandardizedText)
}
