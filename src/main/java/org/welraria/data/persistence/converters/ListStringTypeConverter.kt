package org.welraria.data.persistence.converters

import androidx.room.TypeConverter
import com.google.gson.Gson

class ListStringTypeConverter {

    @TypeConverter
    fun fromList(value : List<String>): String = Gson().toJson(value)

    /**
     * Reads the JSON array fromList writes, and the comma-joined text of rows written before it,
     * where "" (also the default the 33→34 step gave existing groups) is an empty list.
     */
    @TypeConverter
    fun fromString(value: String): List<String> = when {
        value.startsWith("[") -> Gson().fromJson(value, Array<String>::class.java).toList()
        value.isEmpty() -> emptyList()
        else -> value.split(",")
    }
}
