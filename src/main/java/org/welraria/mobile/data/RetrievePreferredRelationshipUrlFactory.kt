/*
 * Builds the URL that retrievePreferredRelationshipResponse reads, choosing the preferred spouse
 * relationships for a type of 0 and the preferred parent relationships otherwise, under the uid
 * from FSUser.
 */
package org.welraria.mobile.data

import org.welraria.mobile.security.FSUser

class RetrievePreferredRelationshipUrlFactory(private val preferredType: Int, private val client: FSFamilyClient, private val inPid: String) : IURLFactory {
    override fun buildURL(ignore: String): String {
        // These are the same URLs that RemovePreferredRelationshipUrlFactory builds; only the HTTP
        // method differs.
        return if (preferredType == 0) {
            client.mobileApiBaseUrl + "/platform/tree/users/" + FSUser.getInstance(client.mContext).getUid() + "/preferred-spouse-relationships/" + inPid
        } else {
            client.mobileApiBaseUrl + "/platform/tree/users/" + FSUser.getInstance(client.mContext).getUid() + "/preferred-parent-relationships/" + inPid
        }
    }

}
