/*
 * Wraps a single XtGroupRoles value. Two XtRole instances are equal, and hash alike, exactly when
 * their roles are equal.
 */
package org.welraria.mobile.sfg

data class XtRole(val role: XtGroupRoles) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XtRole) return false

        if(this.role != other.role) return false
        return true
    }

    override fun hashCode(): Int {
        return role.hashCode()
    }
}
