/*
 * Gson adapter that turns a gender JSON value into a GenderType. deserialize pulls one string out
 * of a primitive or out of an object's "type" member. fromText then tries three lookups in turn
 * and takes the first result that is not UNKNOWN.
 */
package org.welraria.mobile.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Reads a gender given as a type URI ("http://gedcomx.org/Male"), a constant name ("MALE"), a word
 * or code ("Male", "M"), or an object holding one of these under "type". Anything else is UNKNOWN.
 */
class GenderTypeDeserializer : JsonDeserializer<GenderType> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): GenderType {
        val text = when {
            json.isJsonPrimitive -> json.asString
            // A "type" member that is itself an object or array gives null, and so UNKNOWN.
            json.isJsonObject -> json.asJsonObject.get("type")?.takeIf { it.isJsonPrimitive }?.asString
            else -> null
        }
        return fromText(text)
    }

    private fun fromText(text: String?): GenderType {
        if (text.isNullOrBlank()) return GenderType.UNKNOWN
        // Order matters: a value accepted by an earlier lookup never reaches a later one.
        GenderType.fromTypeString(text).takeIf { it != GenderType.UNKNOWN }?.let { return it }
        GenderType.fromNameString(text).takeIf { it != GenderType.UNKNOWN }?.let { return it }
        return GenderType.fromGenderString(text)
    }
}
