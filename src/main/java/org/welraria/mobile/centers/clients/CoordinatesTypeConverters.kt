package org.welraria.mobile.centers.clients

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class CoordinatesTypeConverters {

    var gson = Gson()

    /**
     * Type converters that allow the coordinates list to be
     * persisted into a database as JSON.
     * @param value The Coordinates array list to be persisted.
     * @return The JSON form of the coordinate array list.
     */

    @TypeConverter
    fun fromCoordinates(value: java.util.ArrayList<Double>) : String {
        return gson.toJson(value)
    }

    @TypeConverter
    fun toCoordinates(data: String?): ArrayList<Double> {
        // A null column reads back as an empty list, never as null.
        if (data == null) {
            return ArrayList()
        }
        // The TypeToken keeps the generic element type, so Gson builds an ArrayList of Double.
        val listType = object : TypeToken<ArrayList<Double>>() {}.type
        return gson.fromJson(data, listType)
    }

}
