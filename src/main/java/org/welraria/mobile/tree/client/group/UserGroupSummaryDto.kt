/*
 * Describes one group in summary form. Only id and types are non-null, every other property may be
 * null, and no property has a default, so every argument must be supplied.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserGroupSummaryDto(

    val memberStatus   : String?,
    val memberCount    : Int?,
    val id             : String,

    val name           : String?,
    val description    : String?,
    val imageUrl       : String?,
    val imagePending   : Boolean?,

    val types          : List<String>,
    val chatChannelCid : String?,

    val treeId         : String?,
    val treeIds        : List<String>?,
    val mePersonId     : String?,

)
