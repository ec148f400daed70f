package org.welraria.mobile.sfg

/**
 * A shared family group as sent to and returned by the /xt/groups endpoints. Every field has a
 * default, so XtGroup() stands for a group not yet known.
 */
data class XtGroup(
    val id: String = "",
    val name: String = "",
    val description: String = "",
    val createDate: Long = 0,
    val updateDate: Long = 0
)
