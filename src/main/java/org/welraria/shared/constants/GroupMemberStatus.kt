/*
 * Group membership states with null-tolerant helpers, so a null status counts as neither admin nor
 * active.
 */
package org.welraria.shared.constants

enum class GroupMemberStatus {
    PENDING, MEMBER, ADMIN, BANISHED
}

fun GroupMemberStatus?.isAdmin() = this == GroupMemberStatus.ADMIN

fun GroupMemberStatus?.isActive() = this == GroupMemberStatus.MEMBER || this == GroupMemberStatus.ADMIN
