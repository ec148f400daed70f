/*
 * Three possible gender values used as the type of Gender.
 */
package org.welraria.data.persistence.common

enum class GenderType {
    MALE, FEMALE, UNKNOWN
}
