/*
 * Converts lists of RelationshipElement to and from JSON strings with Gson. A TypeToken keeps the
 * element type past erasure. The two helpers are symmetric, so a string written by
 * relationshipElementToString reads back through stringToRelationshipElement.
 */
package org.welraria.mobile.domain

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.welraria.domain.shared.adapter.DomainAdapter

object RelationshipElementAdapter : DomainAdapter<RelationshipElement, RelationshipElementAdapter, Any> {
    override fun toEntity(domain: RelationshipElement): Any {
        TODO("Not yet implemented")
    }

    override fun toDto(domain: RelationshipElement): RelationshipElementAdapter {
        TODO("Not yet implemented")
    }

    override fun toEntityFromDto(dto: RelationshipElementAdapter): Any {
        TODO("Not yet implemented")
    }

    override fun toDomainFromEntity(entity: Any): RelationshipElement {
        TODO("Not yet implemented")
    }

    override fun toDomainFromDto(dto: RelationshipElementAdapter): RelationshipElement {
        TODO("Not yet implemented")
    }

    /**
     * A null or empty string makes Gson return null, which becomes an empty list, so callers never
     * get null. Malformed JSON throws instead.
     */
    fun stringToRelationshipElement(json: String?): ArrayList<RelationshipElement> {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<RelationshipElement>>() {}.type
        return gson.fromJson<ArrayList<RelationshipElement>>(json, type) ?: ArrayList()
    }

    /**
     * A null list is written as the text null, which stringToRelationshipElement turns back into
     * an empty list.
     */
    fun relationshipElementToString(elements: ArrayList<RelationshipElement>?): String {
        val gson = Gson()
        val type = object : TypeToken<ArrayList<RelationshipElement>>() {}.type
        return gson.toJson(elements, type)
    }
}
