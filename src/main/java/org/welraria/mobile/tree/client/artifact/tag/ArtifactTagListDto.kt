/*
 * Carries a count with optional photo tags and tree persons; missing fields take these defaults.
 */
package org.welraria.mobile.tree.client.artifact.tag

import com.squareup.moshi.JsonClass
import org.welraria.mobile.tree.client.common.person.PersonV2Dto

@JsonClass(generateAdapter = true)
data class ArtifactTagListDto(
    val count: Int = 0,
    val photoTag: List<ArtifactTagDto>? = null,
    val treePersons: List<PersonV2Dto>? = null)
