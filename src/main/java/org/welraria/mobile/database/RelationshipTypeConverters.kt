package org.welraria.mobile.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.welraria.mobile.domain.RelationshipElement
import java.util.ArrayList

/**
 * Lets Room store an ArrayList of RelationshipElement as one JSON string through Gson, with a new
 * Gson built on each call.
 */
class RelationshipTypeConverters {
    @TypeConverter
    fun stringToRelationshipElement(json: String?): ArrayList<RelationshipElement>? {
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // RelationshipElement objects rather than maps.
        return Gson().fromJson(json, object : TypeToken<ArrayList<RelationshipElement>>() {}.type)
    }

    @TypeConverter
    fun relationshipElementToString(elements: ArrayList<RelationshipElement>?): String {
        return Gson().toJson(elements, object : TypeToken<ArrayList<RelationshipElement>>() {}.type)

    }
}
