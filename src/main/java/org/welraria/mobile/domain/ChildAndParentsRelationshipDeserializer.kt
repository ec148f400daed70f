/*
 * Gson deserializer that turns a child-and-parents JSON object into a ChildAndParentsRelationship.
 * It reads the id directly and gets the three person ids from
 * RelationshipDeserializer.parsePidFromPersonNode. Each parent's fact list is parsed with a new
 * Gson instance instead of the passed context. Input that is not an object returns an empty
 * relationship.
 */
package org.welraria.mobile.domain

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ChildAndParentsRelationshipDeserializer : JsonDeserializer<ChildAndParentsRelationship> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ChildAndParentsRelationship {
        val childAndParentsRelationship = ChildAndParentsRelationship()

        if(json.isJsonObject) {
            val obj: JsonObject = json.asJsonObject
            // Requires an id key: get returns null for an absent key, and calling asString on that
            // null throws.
            childAndParentsRelationship.id = obj.get("id").asString

            childAndParentsRelationship.childPid = RelationshipDeserializer.parsePidFromPersonNode(obj, "child")
            childAndParentsRelationship.parent1Pid = RelationshipDeserializer.parsePidFromPersonNode(obj, "parent1")
            childAndParentsRelationship.parent2Pid = RelationshipDeserializer.parsePidFromPersonNode(obj, "parent2")

            val gson = Gson()
            // Subclassing TypeToken keeps the generic element type available to Gson at runtime
            val factListType = object : TypeToken<ArrayList<Fact>>() {}.type
            // An absent parent1Facts or parent2Facts key gives null rather than an empty list.
            childAndParentsRelationship.parent1Facts = gson.fromJson(obj.get("parent1Facts"), factListType)
            childAndParentsRelationship.parent2Facts = gson.fromJson(obj.get("parent2Facts"), factListType)
        }
        return childAndParentsRelationship
    }
}
