/*
 * Bundles an XtGroup with its members; stats has no default and can be null.
 */
package org.welraria.mobile.sfg

data class XtExpandedGroup(
        val group: XtGroup = XtGroup(),
        val members: List<XtMember> = emptyList(),
        val stats: XtStats?,
        val experimentEnd: Long = 0)
