/*
 * Holds one artifact attachment as a plain immutable value: the person it concerns, who
 * contributed it, the artifact's category and id, and a seen flag.
 */
package org.welraria.data.persistence.widget.discovery

import org.welraria.data.persistence.common.GenderType
import org.welraria.shared.constants.memories.ArtifactCategory

data class ArtifactEventModel(
    val id: String,
    val personId: String,
    val personLifespan: String,
    val personName: String,
    val personGender: GenderType,
    val contributorCisId: String,
    val contributorContactName: String,
    val artifactCategory: ArtifactCategory,
    val artifactId: String,
    val attachedTime: String,
    val hasBeenSeen: Boolean
)
