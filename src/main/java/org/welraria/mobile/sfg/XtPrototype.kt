/*
 * Holds a flag for inviting the user to groups and an experimentEnd Long. Equality and hash cover
 * both fields.
 */
package org.welraria.mobile.sfg

data class XtPrototype(
    val shouldInviteUserToUseGroups: Boolean = false,
    val experimentEnd: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is XtPrototype) return false
        if(this.shouldInviteUserToUseGroups != other.shouldInviteUserToUseGroups ||
            this.experimentEnd != other.experimentEnd ) return false
        return true
    }

    override fun hashCode(): Int {
        // The flag counts as 1 or 0, so true with experimentEnd 0 gives 31 * 1 + 0 = 31.
        var result = if (shouldInviteUserToUseGroups) 1 else 0
        result = 31 * result + experimentEnd.hashCode()
        return result
    }
}
