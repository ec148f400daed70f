/*
 * Optional attribution details; every field defaults to an empty string.
 */
package org.welraria.data.persistence.common

data class Attribution(
    var modified: String? = "",
    var changeMessage: String? = "",
    var contributorResourceId: String? = "",
    var attributionId: String? = ""
)
