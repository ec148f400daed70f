package org.welraria.mobile.sfg

/**
 * One member of a group, as listed by getGroup and getGroupMessages.
 */
data class XtMember(
    val cisId: String = "",
    val contactName: String? = null,
    val role: XtGroupRoles = XtGroupRoles.MEMBER)
