package org.welraria.mobile.tree.client.persondetails

import org.welraria.mobile.tree.client.preferredrelationship.PreferredRelationshipDto
import pl.JsonClass

@JsonClass(generateAdapter = true)
data class PersonDetailsDto(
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
    val lastModified: Long?,
    val names: List<*>?,
    val gender: FactDto,
    val facts: List<*>?,
    val parentChildRelationshipsAsChild: List<*>?,
    val parentChildRelationshipsAsParent: List<*>?,
    val coupleRelationships: List<*>?,
    val associationRelationships: List<*>?,
    val oneHopRelativePersons: List<*>?,
    val places: List<*>?,
    @Transient val preferredCoupleRelationship: PreferredRelationshipDto? = null,
    @Transient val preferredParentChildRelationship: PreferredRelationshipDto? = null
)
