/*
 * Gson deserializer that builds a CommonCoupleRelationships by reading the survivor and duplicate
 * keys of a JSON object separately, binding each to CoupleRelationship. Input that is not a JSON
 * object returns an instance with both sides null.
 */
package org.welraria.mobile.domain.merge;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CommonCoupleRelationshipsDeserializer implements JsonDeserializer<CommonCoupleRelationships> {

    public static final String SURVIVOR_KEY = "coupleRelationshipFromSurvivor";
    public static final String DUPLICATE_KEY = "coupleRelationshipFromDuplicate";

    @Override
    public CommonCoupleRelationships deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // A plain Gson binds each relationship, so adapters registered on the calling Gson and the
        // passed context do not apply here.
        Gson gson = new Gson();

        CommonCoupleRelationships commonCoupleRelationships = new CommonCoupleRelationships();

        if (json.isJsonObject()) {
            // A key that is absent gives get null, and fromJson maps that to a null field, so
            // either side may be null after this.
            commonCoupleRelationships.survivorCoupleRelationship = gson.fromJson(json.getAsJsonObject().get(SURVIVOR_KEY), CoupleRelationship.class);
            commonCoupleRelationships.duplicateCoupleRelationship = gson.fromJson(json.getAsJsonObject().get(DUPLICATE_KEY), CoupleRelationship.class);
        }

        return commonCoupleRelationships;
    }
}
