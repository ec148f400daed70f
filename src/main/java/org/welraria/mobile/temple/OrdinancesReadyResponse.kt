/*
 * Gson-mapped reply holding a request-shaped found field, reservation cards grouped by source,
 * matching persons, an empty-tree flag and a status summary.
 */
package org.welraria.mobile.temple

import com.google.gson.annotations.SerializedName
import org.welraria.mobile.person.Person

data class OrdinancesReadyResponse(
    val found: OrdinancesReadyRequest,
    val from: From,
    @SerializedName("persons")
    val _persons: List<Person>?,
    val emptyTree: Boolean,
    val status: Status,
) {
    /**
     * A missing persons array reads as an empty list, never null.
     */
    val persons: List<Person>
        get() = _persons ?: listOf()

    data class From(
        val reservations: List<ReservationCard>,
        val tree: List<ReservationCard>,
        val temple: List<ReservationCard>,
        val familyGroups: List<ReservationCard>,
        val wardAndStake: List<ReservationCard>,
    )

    /**
     * The state field is a plain string rather than an enum, so any value the server sends is
     * kept.
     */
    data class Status(
        val totalRequested: Int,
        val found: Int,
        val state: String,
    )
}
