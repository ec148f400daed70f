/*
 * Pairs an XtStats with its XtActivity list; both default to empty.
 */
package org.welraria.mobile.sfg

data class XtContributions(
    val stats: XtStats = XtStats(),
    val activities: List<XtActivity> = emptyList())
