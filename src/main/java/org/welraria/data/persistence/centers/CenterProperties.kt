/*
 * Nullable descriptive fields that Room stores as extra columns of the family history center row.
 */
package org.welraria.data.persistence.centers

import androidx.room.ColumnInfo
import java.io.Serializable

data class CenterProperties(
    @ColumnInfo(name = "cp_description") val description: String?,
    @ColumnInfo(name = "cp_hours") val hours: String?,
    @ColumnInfo(name = "cp_url") val url: String?,
    @ColumnInfo(name = "extent") val extent: String?
) : Serializable
