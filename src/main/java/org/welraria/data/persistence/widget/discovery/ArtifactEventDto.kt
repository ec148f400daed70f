/*
 * Gson shape of one artifact event. SerializedName maps the JSON keys subtype and resourceUri onto
 * artifactCategory and artifactId, while the other keys match the property names.
 */
package org.welraria.data.persistence.widget.discovery

import com.google.gson.annotations.SerializedName

data class ArtifactEventDto(
    val id: String,
    val personId: String,
    val personLifespan: String,
    val personName: String,
    val personGender: String,
    val contributorCisId: String,
    val contributorContactName: String,
    @SerializedName("subtype")
    val artifactCategory: String,
    @SerializedName("resourceUri")
    val artifactId: String,
    val attachedTime: String,
)
