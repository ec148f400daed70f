package org.welraria.mobile.data

// runtime classes for the issue post body and response
data class ReportMessageAbuseBody(
    val offenderUserId: String?,
    val offenderName: String?,
    val subject: String?,
    val about: String?,
    val aboutUrl: String?,
    val reason: String?
)
