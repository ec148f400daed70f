/*
 * Holds one person's detail record as read from JSON: identity and display fields, counts and
 * flags, names and facts, all relationship lists, nearby relatives and places. Moshi maps it from
 * JSON through the adapter requested by @JsonClass. gender, a FactDto, and id are the only
 * non-null properties without defaults, so a payload that lacks either of them cannot be decoded.
 */
package org.welraria.mobile.tree.client.persondetails

import org.welraria.mobile.tree.client.preferredrelationship.PreferredRelationshipDto
import com.squareup.moshi.JsonClass
import org.welraria.mobile.tree.client.common.person.PersonV2Dto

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
    val names: List<FactDto>?,
    val gender: FactDto,
    val facts: List<FactDto>?,
    val parentChildRelationshipsAsChild: List<ParentChildRelationshipDto>?,
    val parentChildRelationshipsAsParent: List<ParentChildRelationshipDto>?,
    val coupleRelationships: List<CoupleRelationshipDto>?,
    val associationRelationships: List<AssociationRelationshipDto>?,
    val oneHopRelativePersons: List<PersonV2Dto>?,
    val places: List<PlaceDto>?,
    @Transient val preferredCoupleRelationship: PreferredRelationshipDto? = null,
    @Transient val preferredParentChildRelationship: PreferredRelationshipDto? = null
)
