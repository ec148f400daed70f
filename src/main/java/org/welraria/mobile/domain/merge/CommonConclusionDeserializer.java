/*
 * Gson deserializer that builds a CommonConclusion by reading the survivor and duplicate keys of a
 * JSON object separately, binding each to Conclusion. Input that is not a JSON object yields a
 * CommonConclusion with both fields null.
 */
package org.welraria.mobile.domain.merge;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CommonConclusionDeserializer implements JsonDeserializer<CommonConclusion> {

    public static final String SURVIVOR_KEY = "conclusionForSurvivor";
    public static final String DUPLICATE_KEY = "conclusionForDuplicate";

    @Override
    public CommonConclusion deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        // A fresh Gson with no custom adapters binds the nested values, so the passed context is
        // not used for them.
        Gson gson = new Gson();

        CommonConclusion commonConclusion = new CommonConclusion();

        if (json.isJsonObject()) {
            // A missing key makes get return null, and fromJson returns null for it, so that side
            // stays null rather than failing.
            commonConclusion.survivorConclusion = gson.fromJson(json.getAsJsonObject().get(SURVIVOR_KEY), Conclusion.class);
            commonConclusion.duplicateConclusion = gson.fromJson(json.getAsJsonObject().get(DUPLICATE_KEY), Conclusion.class);
        }


        return commonConclusion;
    }
}
