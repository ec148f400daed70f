/*
 * Request body reporting a memory by its URL, with a reason.
 */
package org.welraria.mobile.data

data class ReportMemoryAbuseBody(val memoryUrl: String?, val reason: String?)
