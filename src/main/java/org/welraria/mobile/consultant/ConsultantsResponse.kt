/*
 * Payload shared by network, cache and domain; either list may be null.
 */
package org.welraria.mobile.consultant

data class ConsultantsResponse (
    val centers: List<FamilyHistoryCenter>?,
    val consultants: List<FamilyHistoryConsultant>?
)
