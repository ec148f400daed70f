package org.welraria.mobile.domain

data class RaeAttendee(
    val score: Int,
    val cisId: String,
    val contributorId: String,
    val personId: String,
    val name: String,
    val gender: String,
    val location: RaeLocation,
    val friend: Boolean,
) {

    /**
     * Mixes named and positional arguments, so the empty string and both nulls must stay in
     * RaeRelative's parameter order.
     */
    fun toRelative(): RaeRelative {
        return RaeRelative(
            name = name,
            gender = gender,
            cisId = cisId,
            personId = personId,
            contributorId = contributorId,
            "",
            location = location,
            null,
            null,
            friend = friend
        )
    }
}
