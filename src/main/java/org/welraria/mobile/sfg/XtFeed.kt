/*
 * Holds the messages and members that getGroupMessages returns; both default to empty.
 */
package org.welraria.mobile.sfg

data class XtFeed(
    val messages: List<XtMessage> = emptyList(),
    val members: List<XtMember> = emptyList())
