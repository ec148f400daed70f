/*
 * Turns a Gson element into a NameForm without failing on a null or non-object element, which
 * yields a default NameForm. A missing id or primary falls back to 0 or false, and a missing lang
 * or fullText stays null.
 */
package org.welraria.mobile.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class NameFormDeserializer : JsonDeserializer<NameForm> {

    /**
     * @param json the JSON.
     * @param type the Type.
     * @param context the context.
     * @return the NameForm deserialized from the JSON.
     */
    override fun deserialize(json: JsonElement?, type: Type?, context: JsonDeserializationContext?): NameForm {
        val nameForm = NameForm()
        if (json != null && json.isJsonObject) {
            val jobject = json.asJsonObject
            nameForm.setId(jobject.get("id")?.asInt ?: 0)
            nameForm.lang = jobject.get("lang")?.asString
            nameForm.fullText = jobject.get("fullText")?.asString
            nameForm.primary = jobject.get("primary")?.asBoolean ?: false
            // Parts are read only from an array of objects; entries with a blank type or value are
            // skipped, and when two parts share a type the later one wins.
            if (jobject.get("parts") != null && jobject.get("parts").isJsonArray) {
                val partsMap = HashMap<String, String>()
                jobject.get("parts")?.asJsonArray?.forEach { part ->
                    if (part.isJsonObject) {
                        val type = part.asJsonObject.get("type")?.asString
                        val value = part.asJsonObject.get("value")?.asString
                        if (!type.isNullOrBlank() && !value.isNullOrBlank())
                            partsMap[type] = value
                    }
                }
                // Assigned whenever parts is an array, even an empty one, so the map replaces any
                // default only in that case.
                nameForm.partsMap = partsMap
            }
        }
        return nameForm
    }
}
