/*
 * Holds the user's opt-in, opt-in expiry and pending-invite state together with the contributor
 * data, which Gson reads from the JSON field "contributor".
 */
package org.welraria.mobile.contributor

import com.google.gson.annotations.SerializedName

data class ContributorUserData(val userOptedInToUserRelationship: Boolean,
                               val userOptedInExpireTime: Long,
                               val userInvitePending: Boolean,
                               @SerializedName("contributor")
                               val contributorData: ContributorData)
