/*
 * Four fixed states, the nullable temple type an OpportunityModel may carry.
 */
package org.welraria.data.persistence.widget.discovery

enum class TempleType {
    READY,
    RESERVED_SHARED_READY,
    DUPLICATE_PERSON,
    NEED_MORE_INFORMATION,
}
