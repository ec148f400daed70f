/*
 * Lets Room store a list of ArtifactContentCategory values in one column as a JSON array string
 * via Gson, and read it back as a list.
 */
package org.welraria.data.persistence

import androidx.room.TypeConverter
import com.google.gson.Gson
import org.welraria.shared.constants.memories.ArtifactContentCategory

class ArtifactContentCategoryListTypeConverters {
    @TypeConverter
    fun jsonToList(value: String): List<ArtifactContentCategory> {
        return Gson().fromJson(value, Array<ArtifactContentCategory>::class.java).toList()
    }

    @TypeConverter
    fun listToJson(list: List<ArtifactContentCategory?>?): String {
        return Gson().toJson(list)
    }
}
