package org.welraria.data.persistence.converters

import androidx.room.TypeConverter

class ListStringTypeConverter {

    @TypeConverter
    fun fromList(value : List<String>) = value.joinToString(",")

    @TypeConverter
    fun fromString(value: String) = value.split(",")
}
