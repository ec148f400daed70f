/*
 * Gson deserializer that builds an Attribution from a JSON object, reading its flat fields and
 * pulling the contributor identifier out of the nested contributor object. Missing or JSON-null
 * values become empty strings through asStringOrBlank. Input that is not an object yields an
 * Attribution holding the class defaults.
 */
package org.welraria.mobile.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Attribution deserializer to allow flattening of JSON payload into a more compact and deliberate class.
 */
class AttributionDeserializer : JsonDeserializer<Attribution> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): Attribution {
        val attribution = Attribution()
        if (json.isJsonObject) {
            val obj = json.asJsonObject
            attribution.attributionId = asStringOrBlank(obj.get("attributionId"))
            attribution.modified = asStringOrBlank(obj.get("modified"))
            attribution.changeMessage = asStringOrBlank(obj.get("changeMessage"))
            // A contributor's id wins over its resourceId, e.g. {"id":"A","resourceId":"B"} gives
            // A. A contributor that is missing or is not an object gives an empty string.
            val contributor = obj.get("contributor")?.takeIf { it.isJsonObject }
            val contributorId = contributor?.asJsonObject?.get("id")
            if (contributorId != null) {
                attribution.contributorResourceId = asStringOrBlank(contributorId)
            } else {
                val resourceId = contributor?.asJsonObject?.get("resourceId")
                attribution.contributorResourceId = asStringOrBlank(resourceId)
            }
        }
        return attribution
    }

    private fun asStringOrBlank(jsonElement: JsonElement?) =
        jsonElement?.takeUnless { it.isJsonNull }?.asString ?: ""
}
