package org.welraria.mobile.domain.tf

import java.io.Serializable

/**
 * The user who submitted a change on behalf of the contributor.
 */
class Submitter : Serializable {
    /**
     * Defaults to an empty string rather than null.
     */
    var id: String = ""
}
