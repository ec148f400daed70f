/*
 * Gson deserializer for PersonVitals. It first lets a plain Gson instance fill the object field by
 * field, then patches values whose JSON shape does not match the fields. It rebuilds gender from
 * the nested "type" string. It then copies the display gender, lifespan, display name, descendancy
 * number, and birth and death data out of the "display" object through the setters.
 */
package org.welraria.mobile.domain;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PersonVitalsDeserializer implements JsonDeserializer<PersonVitals> {

    /**
     * JSON member names read from the person object and from its display object.
     */
    private static final String BIRTH_DATE = "birthDate";
    private static final String BIRTH_PLACE = "birthPlace";
    private static final String DEATH_DATE = "deathDate";
    private static final String DEATH_PLACE = "deathPlace";
    private static final String DESCENDANCY_NUMBER = "descendancyNumber";
    private static final String DISPLAY = "display";
    private static final String GENDER = "gender";
    private static final String LIFESPAN = "lifespan";
    private static final String NAME = "name";
    private static final String TYPE = "type";

    @Override
    public PersonVitals deserialize(JsonElement inJsonElement, Type inType,
                                    JsonDeserializationContext inJsonDeserializationContext)
            throws JsonParseException {
        // This fresh Gson has no deserializer registered, so fromJson below uses plain reflection
        // instead of calling back into this method. Gson also fills fields directly, so setter
        // side effects such as the sorting in setFacts do not run.
        Gson gson = new Gson();

        PersonVitals result = gson.fromJson(inJsonElement, PersonVitals.class);
        JsonObject jsonObject = inJsonElement.getAsJsonObject();

        JsonElement element;

        // @formatter:off
        // Get the gender type...
        // "gender": {
        //     "type": "M"
        // }
        element = jsonObject.get(GENDER);
        // Expects "gender" as an object holding a "type" string. The parsed Gender replaces
        // whatever Gson built. If the member is not an object or lacks "type", the Gson calls
        // throw.
        if (element != null) {
            Gender tempGender = new Gender();
            tempGender.parseType(element.getAsJsonObject().get(TYPE).getAsString());
            result.setGender(tempGender);
        }

        element = jsonObject.get(DISPLAY);
        // The instanceof check rejects a missing member, JSON null and non-object values, so in
        // those cases the Gson-filled values stay as they are.
        if (element instanceof JsonObject) {
            JsonObject displayObject = element.getAsJsonObject();

            if (displayObject != null) {
                // Get the display gender...
                JsonElement jsonElement = displayObject.get(GENDER);
                // Each display value below falls back to null when its key is absent, which
                // overwrites any value Gson had set for that field. A JSON null value makes
                // getAsString throw.
                String gender = jsonElement != null ? jsonElement.getAsString() : null;
                result.setDisplayGender(gender);

                // Get the lifespan...
                jsonElement = displayObject.get(LIFESPAN);
                String lifeSpan = jsonElement != null ? jsonElement.getAsString() : null;
                // Going through setLifeSpan decodes HTML entities in the lifespan.
                result.setLifeSpan(lifeSpan);

                // Get the display name...
                jsonElement = displayObject.get(NAME);
                String name = jsonElement != null ? jsonElement.getAsString() : null;
                result.setDisplayName(name);

                // Get the descendancy number...
                jsonElement = displayObject.get(DESCENDANCY_NUMBER);
                String descendancyNumber
                        = jsonElement != null ? jsonElement.getAsString() : null;
                // Uses the package-private setter, which this class can reach because it shares
                // the package.
                result.setDescendancyNumber(descendancyNumber);

                // Get the birth date...
                jsonElement = displayObject.get(BIRTH_DATE);
                String birthDate = jsonElement != null ? jsonElement.getAsString() : null;
                result.setBirthDate(birthDate);

                // Get the birth place...
                jsonElement = displayObject.get(BIRTH_PLACE);
                String birthPlace = jsonElement != null ? jsonElement.getAsString() : null;
                result.setBirthPlace(birthPlace);

                // Get the death date...
                jsonElement = displayObject.get(DEATH_DATE);
                String deathDate = jsonElement != null ? jsonElement.getAsString() : null;
                result.setDeathDate(deathDate);

                // Get the death place...
                jsonElement = displayObject.get(DEATH_PLACE);
                String deathPlace = jsonElement != null ? jsonElement.getAsString() : null;
                result.setDeathPlace(deathPlace);

            }
        }

        return result;
    }
}
