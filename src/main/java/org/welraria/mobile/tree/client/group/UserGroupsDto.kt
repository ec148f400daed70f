/*
 * Holds a required list of family groups and an optional default tree id.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserGroupsDto(
    val groups :List<FamilyGroupDto> ,
    val defaultTreeId: String?)
