/*
 * Immutable value holding eight string identifiers for the current user plus one boolean flag,
 * compared by value.
 */
package org.welraria.mobile.security

data class FtCurrentUser(
    val userId: String,
    val cpUserId: String,
    val contributorId: String,
    val contributorCisId: String,
    val submitterId: String,
    val submitterCisId: String,
    val spaceId: String,
    val treePersonId: String,
    val backReferencedByCisId: Boolean
)
