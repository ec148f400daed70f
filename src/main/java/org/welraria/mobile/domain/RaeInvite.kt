/*
 * Bundles a socialInviteId, an eventId and a url into one immutable value.
 */
package org.welraria.mobile.domain

data class RaeInvite(
    val socialInviteId: String,
    val eventId: String,
    val url: String,
)
