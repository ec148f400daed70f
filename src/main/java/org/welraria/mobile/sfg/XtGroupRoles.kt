/*
 * The four states a member can hold within one group.
 */
package org.welraria.mobile.sfg

/**
 * A member's role in a group. joinGroup makes a new member PENDING unless told otherwise.
 */
enum class XtGroupRoles {
    PENDING,
    MEMBER,
    ADMIN,
    BANISHED
}
