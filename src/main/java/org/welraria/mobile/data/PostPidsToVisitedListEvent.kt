/*
 * Event pairing a starting pid with an optional list of related pids.
 */
package org.welraria.mobile.data

data class PostPidsToVisitedListEvent(var startingPid: String, var relatedPids: List<String>?)
