/*
 * Copies every member of a JSON object into ContactNames as a string, storing an empty string
 * where the value is JSON null.
 */
package org.welraria.mobile.domain.merge;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Map;

public class ContactNamesDeserializer implements JsonDeserializer<ContactNames> {

    @Override
    public ContactNames deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        ContactNames contactNames = new ContactNames();

        Gson gson = new Gson();

        // getAsJsonObject throws IllegalStateException when the input is not a JSON object; no
        // check is made first.
        JsonObject root = json.getAsJsonObject();

        for (Map.Entry<String, JsonElement> ent : root.entrySet()) {
            // getAsString works on primitives; an object or array value makes it throw
            // UnsupportedOperationException.
            contactNames.contacts.put(ent.getKey(), !(ent.getValue().isJsonNull())? ent.getValue().getAsString() : "");
        }

        return contactNames;
    }
}
