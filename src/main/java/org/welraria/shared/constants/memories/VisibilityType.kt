/*
 * Two visibility levels, each holding a string equal to its name.
 */
package org.welraria.shared.constants.memories

enum class VisibilityType(val type: String) {
    PUBLIC("PUBLIC"), PRIVATE("PRIVATE");
}
