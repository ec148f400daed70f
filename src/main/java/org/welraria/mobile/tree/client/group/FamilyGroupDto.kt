/*
 * Holds one family group record as exchanged in JSON; only id is required and every other property
 * is nullable, so a key missing from the input becomes null when FamilyGroupDtoJsonAdapter reads
 * it.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FamilyGroupDto(
    val id: String,
    val name: String?,
    val description: String?,
    val imageUrl: String?,
    val imagePending: Boolean?,
    val types: List<String>?,
    val chatChannelCid: String?,
    val treeId: String?,
    val treeIds: List<String>?,
    val mePersonId: String?,
    val memberStatus: String?,
    val memberCount: Int?,
    val codeOfConduct: String?,
    val joinPolicy: String?,
    val sizeLimit: Int?,
    val tombstoned: Boolean?,
    val createDate: String?,
    val updateDate: String?,
)
