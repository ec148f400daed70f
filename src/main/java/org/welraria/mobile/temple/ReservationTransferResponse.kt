/*
 * Transfer reply in which every field is nullable, so callers must handle absent values.
 */
package org.welraria.mobile.temple

data class ReservationTransferResponse(
    val id: String?,
    val timestamp: String?,
    val receiveUrl: String?,
)
