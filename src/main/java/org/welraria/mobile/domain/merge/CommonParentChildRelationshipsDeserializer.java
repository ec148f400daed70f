/*
 * Gson deserializer that builds a CommonParentChildRelationships by reading the survivor and
 * duplicate keys of a JSON object separately, binding each to ParentChildRelationship. Input that
 * is not a JSON object returns an instance with both sides null, not an error.
 */
package org.welraria.mobile.domain.merge;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CommonParentChildRelationshipsDeserializer implements JsonDeserializer<CommonParentChildRelationships> {

    public static final String SURVIVOR_KEY = "parentChildRelationshipFromSurvivor";
    public static final String DUPLICATE_KEY = "parentChildRelationshipFromDuplicate";

    @Override
    public CommonParentChildRelationships deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // A new Gson without custom adapters binds the nested relationships, so the supplied
        // context and any adapters registered elsewhere are not consulted.
        Gson gson = new Gson();

        CommonParentChildRelationships commonParentChildRelationships = new CommonParentChildRelationships();

        if (json.isJsonObject()) {
            // When a key is missing, get returns null and fromJson returns null for it, so each
            // side can be null independently of the other.
            commonParentChildRelationships.survivorParentChildRelationship = gson.fromJson(json.getAsJsonObject().get(SURVIVOR_KEY), ParentChildRelationship.class);
            commonParentChildRelationships.duplicateParentChildRelationship = gson.fromJson(json.getAsJsonObject().get(DUPLICATE_KEY), ParentChildRelationship.class);
        }

        return commonParentChildRelationships;
    }
}
