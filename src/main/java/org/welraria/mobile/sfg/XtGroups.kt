package org.welraria.mobile.sfg

/**
 * Response type of getGroups, where groups defaults to an empty list.
 */
data class XtGroups(
    val groups: List<XtGroup> = emptyList())
