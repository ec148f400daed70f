/*
 * Holds a group record whose id, name and joinPolicy must be present and non-null; tombstoned
 * defaults to false when its key is absent, applied through GroupDtoJsonAdapter's
 * default-constructor path.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupDto(
    val codeOfConduct: String?,
    val joinPolicy: String,
    val sizeLimit: Int?,
    val tombstoned: Boolean? = false,
    val createDate: String?,
    val updateDate: String?,
    val id: String,
    val name: String,
    val description: String?,
    val imageUrl: String?,
    val imagePending: Boolean?,
    val types: List<String>?,
    val chatChannelCid: String?,
    val treeId: String?,
    val treeIds: List<String>?,
    val mePersonId: String?,
)
