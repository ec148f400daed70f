/*
 * Converts each attendee into a relative with toRelative and returns the results in the same order
 * as attendeeList.
 */
package org.welraria.mobile.domain

data class RaeAttendeeList(
    val attendeeList: List<RaeAttendee>,
) {

    fun attendeesAsEventRelatives(): List<RaeRelative> {
        val relatively = mutableListOf<RaeRelative>()
        attendeeList.forEach {
            relatively.add(it.toRelative())
        }
        return relatively
    }
}
