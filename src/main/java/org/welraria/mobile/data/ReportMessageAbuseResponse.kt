/*
 * Nullable response payload carrying the identifier of the issue that a report created.
 */
package org.welraria.mobile.data

data class ReportMessageAbuseResponse(
    val issueId: String?
)
