/*
 * Lists the kinds of assignment an ordinance list can hold, each with a matching string.
 */
package org.welraria.mobile.temple

enum class AssignmentType(val type: String) {
    PERSONAL("PERSONAL"),
    CHURCH("CHURCH"),
    POTENTIAL("POTENTIAL"),
    COMPLETED("COMPLETED")
}
