/*
 * Room row that keeps one consultants response as two lists, built from a ConsultantsResponse and
 * turned back into one by toConsultantsResponse; the list columns are stored as JSON text.
 */
package org.welraria.mobile.consultant

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "consultant_data")
data class ConsultantEntity(
    var familyHistoryCenters: List<FamilyHistoryCenter>,
    var familyHistoryConsultants: List<FamilyHistoryConsultant>,
    var lruTime: Long,
    var lastModifiedTime: Long
) {
    /**
     * Null lists in the response become empty lists, lruTime is set to the current time, and
     * lastModifiedTime starts at 0.
     */
    constructor(consultantsResponse: ConsultantsResponse): this(
        consultantsResponse.centers ?: listOf(),
        consultantsResponse.consultants ?: listOf(),
        System.currentTimeMillis(),
        0
    )

    @PrimaryKey(autoGenerate = true)
    var _id: Long = 0L

    fun toConsultantsResponse(): ConsultantsResponse {
        return ConsultantsResponse(familyHistoryCenters, familyHistoryConsultants)
    }
}
