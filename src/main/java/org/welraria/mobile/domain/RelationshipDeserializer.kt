/*
 * Builds a Relationship from JSON for Gson. It reads id, type and sort key directly, and takes
 * each person's resourceId from the person1 and person2 nodes. Facts are parsed with a separate
 * Gson instance. Input that is not a JSON object gives back the Relationship exactly as
 * constructed, with nothing set.
 */
package org.welraria.mobile.domain

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class RelationshipDeserializer : JsonDeserializer<Relationship> {
    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Relationship {
        val relationship = Relationship()

        // Any non-object element, such as an array or a primitive, skips all parsing rather than
        // raising an error.
        if (json.isJsonObject) {
            val jsonObject = json.asJsonObject
            val id = jsonObject.get("id")
            relationship.relationshipId = id?.asString
            val type = jsonObject.get("type")
            relationship.type = type?.asString
            val sortKey = jsonObject.get("sortKey")
            // A missing sortKey becomes 0.
            relationship.sortKey = sortKey?.asInt ?: 0

            relationship.pid1 = parsePidFromPersonNode(jsonObject, "person1")
            relationship.pid2 = parsePidFromPersonNode(jsonObject, "person2")

            // The TypeToken keeps the generic element type, so Gson builds Fact objects instead of
            // plain maps.
            val factsArrayType = object : TypeToken<ArrayList<Fact?>?>() {}.type
            // A fresh Gson is used, so adapters registered on the calling Gson do not apply to
            // facts, and a missing facts key gives null.
            relationship.facts = Gson().fromJson(jsonObject.get("facts"), factsArrayType)
        }
        return relationship
    }

    companion object {
        fun parsePidFromPersonNode(
            jsonObject: JsonObject,
            label: String
        ) : String? {
            // An absent person node yields null. A present node must be a JSON object, or
            // asJsonObject throws.
            val personNode = jsonObject.get(label) ?: return null
            val resourceId = personNode.asJsonObject.get("resourceId")
            return resourceId?.asString
        }
    }
}
