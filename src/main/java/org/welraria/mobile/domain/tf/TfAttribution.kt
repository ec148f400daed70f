/*
 * Serializable attribution record that toAttribution maps to the domain Attribution, keeping
 * change message, modified time and contributor id.
 */
package org.welraria.mobile.domain.tf

import java.io.Serializable

import org.welraria.mobile.domain.Attribution

class TfAttribution : Serializable {
    var changeMessage: String? = null
    var migratedAttribution: String? = null
    var modified: String? = null
    var schemaVersion: String? = null
    var submitter: Submitter? = null
    var contributor: Contributor = Contributor()
    val modifiedDateNormalized: List<NormalizedDate> = arrayListOf()

    /**
     * Submitter, schema version and normalized dates are dropped; contributor is non-null, so its
     * id copies directly.
     */
    fun toAttribution(): Attribution {
        return Attribution().apply {
            changeMessage = this@TfAttribution.changeMessage
            modified = this@TfAttribution.modified
            contributorResourceId = this@TfAttribution.contributor.id
        }
    }
}
