/*
 * Room converter pair that writes a FamilyHistoryConsultant list to a JSON string with Gson and
 * parses it back; a null stored value yields an empty list.
 */
package org.welraria.mobile.consultant

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class FamilyHistoryConsultantTypeConverters {
    var gson = Gson()

    @TypeConverter
    fun fromFamilyHistoryConsultant(value: List<FamilyHistoryConsultant>?): String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toFamilyHistoryConsultant(data: String?): List<FamilyHistoryConsultant> {
        return if (data == null) {
            listOf()
        } else {
            // Gson cannot see List's element type after erasure, so this anonymous TypeToken
            // subclass carries it into fromJson.
            val listType: Type = object : TypeToken<List<FamilyHistoryConsultant>?>() {}.type
            gson.fromJson<List<FamilyHistoryConsultant>>(data, listType)
        }
    }
}
