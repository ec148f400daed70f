/*
 * Room converter that stores a FamilyHistoryCenter list as Gson JSON text in one column and reads
 * it back; a null column comes back as an empty list.
 */
package org.welraria.mobile.consultant

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class FamilyHistoryCenterTypeConverters {
    var gson = Gson()

    @TypeConverter
    fun fromFamilyHistoryCenter(value: List<FamilyHistoryCenter>?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toFamilyHistoryCenter(data: String?): List<FamilyHistoryCenter> {
        return if (data == null) {
            listOf()
        } else {
            // The TypeToken keeps the generic element type at runtime, so Gson builds
            // FamilyHistoryCenter objects instead of plain maps.
            val listType: Type = object : TypeToken<List<FamilyHistoryCenter>?>() {}.type
            gson.fromJson<List<FamilyHistoryCenter>>(data, listType)
        }
    }
}
