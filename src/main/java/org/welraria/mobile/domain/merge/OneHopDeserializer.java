/*
 * Builds OneHopRelativeSummaries from a JSON object whose keys are person ids, binding each value
 * to PersonSummary with a plain Gson and storing it under its key. The input must be a JSON
 * object, or getAsJsonObject throws IllegalStateException.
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

public class OneHopDeserializer implements JsonDeserializer<OneHopRelativeSummaries> {

    @Override
    public OneHopRelativeSummaries deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        OneHopRelativeSummaries oneHopRelativeSummaries = new OneHopRelativeSummaries();

        Gson gson = new Gson();

        JsonObject root = json.getAsJsonObject();

        // each key is a person id, each value that person's summary
        for (Map.Entry<String, JsonElement> personSummaryMap : root.entrySet()) {
            PersonSummary personSummary = gson.fromJson(personSummaryMap.getValue(), PersonSummary.class);
            // The key overrides any personId inside the value, so after this line the map key and
            // personId match: key "P1" gives personId "P1".
            personSummary.personId = personSummaryMap.getKey();

            oneHopRelativeSummaries.personSummaries.put(personSummaryMap.getKey(), personSummary);
        }

        return oneHopRelativeSummaries;
    }


}
