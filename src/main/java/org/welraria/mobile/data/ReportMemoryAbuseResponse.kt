/*
 * Response to a memory abuse report, carrying an optional issue id.
 */
package org.welraria.mobile.data

data class ReportMemoryAbuseResponse(val issueId: String?)
