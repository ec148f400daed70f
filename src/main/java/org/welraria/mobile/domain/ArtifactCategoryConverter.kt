/*
 * Room converter storing ArtifactCategory values as their constant names.
 */
package org.welraria.mobile.domain

import androidx.room.TypeConverter

class ArtifactCategoryConverter {
    @TypeConverter
    fun enumToStoredString(value: ArtifactCategory): String = value.name

    @TypeConverter
    fun storedStringToEnum(value: String): ArtifactCategory? {
        // Matches the stored text by exact name, so an unmatched string yields null rather than an
        // exception.
        return ArtifactCategory::class.java.enumConstants?.firstOrNull { it.name == value }
    }
}
