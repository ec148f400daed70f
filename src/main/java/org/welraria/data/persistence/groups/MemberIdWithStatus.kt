/*
 * Holds a member's memberCisId together with its GroupMemberStatus.
 */
package org.welraria.data.persistence.groups

import org.welraria.shared.constants.GroupMemberStatus

data class MemberIdWithStatus (
    val status: GroupMemberStatus,
    val memberCisId: String
)
