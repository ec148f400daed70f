/*
 * Builds the URL that removePreferredRelationship sends its DELETE to: the user's preferred spouse
 * relationship entry for a type of 0, and the preferred parent relationship entry for any other
 * value.
 */
package org.welraria.mobile.data

import org.welraria.mobile.security.FSUser

/**
 * Generate URL for removing relationship
 */
class RemovePreferredRelationshipUrlFactory(private val preferredRelationshipType: Int, private val client: FSFamilyClient, private val inPid: String) : IURLFactory {
    /**
     * The session-id argument is ignored, and the user comes from FSUser.
     */
    override fun buildURL(ignore: String): String {
        return if (preferredRelationshipType == 0) {
            client.mobileApiBaseUrl + "/platform/tree/users/" + FSUser.getInstance(client.mContext).getUid() + "/preferred-spouse-relationships/" + inPid
        } else {
            client.mobileApiBaseUrl + "/platform/tree/users/" + FSUser.getInstance(client.mContext).getUid() + "/preferred-parent-relationships/" + inPid
        }
    }

}
