/*
 * Names four assignment types, each carrying a string equal to its name.
 */
package org.welraria.shared.constants.temple

enum class AssignmentType(val type: String) {
    PERSONAL("PERSONAL"),
    CHURCH("CHURCH"),
    POTENTIAL("POTENTIAL"),
    COMPLETED("COMPLETED")
}
