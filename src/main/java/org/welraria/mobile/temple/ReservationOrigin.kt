/*
 * Three reservation sources: family group, requested names and instant names.
 */
package org.welraria.mobile.temple

enum class ReservationOrigin {
    FAMILY_GROUP,
    REQUEST_NAMES,
    INSTANT_NAMES
}
