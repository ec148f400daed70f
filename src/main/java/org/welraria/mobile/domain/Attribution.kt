package org.welraria.mobile.domain

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Java representation of an {@link org.welraria.mobile.domain.Attribution} with relevant types of information
 * {@link #modified}, {@link #changeMessage}, {@link #contributorResourceId}, and {@link #attributionId}.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Attribution(
    var modified: String? = "",
    var changeMessage: String? = "",
    var contributorResourceId: String? = "",
    var attributionId: String? = ""
) : Serializable {

    /**
     * Copy Constructor
     */
    constructor(original: Attribution): this(
        original.modified,
        original.changeMessage,
        original.contributorResourceId,
        original.attributionId
    )

    companion object {
        private const val CONTRIBUTOR_RESOURCE_ID = "resourceId"
    }

    /**
     * Jackson calls this for the "contributor" object and keeps only its resourceId. A null map or
     * a missing key sets null.
     */
    @JsonProperty("contributor")
    fun parseContributor(contributor: Map<String, String>?) {
        contributorResourceId = contributor?.get(CONTRIBUTOR_RESOURCE_ID)
    }
}
