/*
 * Reads a JSON object into a DateMap, keeping every key and storing each primitive value as a Long
 * and any other value as null.
 */
package org.welraria.mobile.domain.merge;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Iterator;
import java.util.Map;

public class DateMapDeserializer implements JsonDeserializer<DateMap> {

    @Override
    public DateMap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        DateMap dateMap = new DateMap();

        Gson gson = new Gson();

        JsonObject root = json.getAsJsonObject();



        Iterator<Map.Entry<String, JsonElement>> mapEnt = root.entrySet().iterator();

        for (Map.Entry<String, JsonElement> ent : root.entrySet()) {
            // Null marks a key whose value was JSON null, an object or an array, so readers must
            // check before unboxing.
            Long age = null;

            if (!ent.getValue().isJsonNull() && ent.getValue().isJsonPrimitive()) {
                // getAsLong truncates numbers and parses numeric strings: 1500 gives 1500, 3.9
                // gives 3, "42" gives 42, while a non-numeric string or a boolean throws
                // NumberFormatException.
                age = ent.getValue().getAsLong();
            }

            dateMap.dateMap.put(ent.getKey(), age);
        }

        return dateMap;
    }
}
