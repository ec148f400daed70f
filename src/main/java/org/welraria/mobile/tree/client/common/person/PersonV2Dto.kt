/*
 * Holds one person record that the generated Moshi adapter reads and writes. Only id is non-null.
 * Eight properties have defaults, and these apply only when their JSON key is absent, not when the
 * key is given as null.
 */
package org.welraria.mobile.tree.client.common.person

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonV2Dto(
    val id: String,
    val treeId: String?,
    val mePersonCisId: String?,
    val canUserEdit: Boolean? = false,
    val visibleToAll: Boolean? = false,
    val fullName: String?,
    val nameLine1: String? = null,
    val nameLine2: String? = null,
    val genderType: String? = "UNKNOWN",
    val lifespan: String?,
    val living: Boolean?,
    val hasHints: Boolean? = false,
    val photosCount: Int?,
    val sourcesCount: Int?,
    val storiesCount: Int?,
    val birthCountry: String?,
    val possibleDuplicates: Boolean? = false,
    val tombstoned: Boolean? = false,
    val templeRollupStatus: String?,
    val portraitUrl: String?,
)
