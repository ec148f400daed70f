/*
 * Wraps the list that getAllGroups parses, empty by default.
 */
package org.welraria.mobile.sfg

data class XtExpandedGroups(
    val groups: List<XtExpandedGroup> = emptyList())
