/*
 * Converts RelationshipElementDto to and from JSON objects. Reading collects each known key into a
 * local, in any order, and builds the object once the closing brace is consumed. Writing emits all
 * thirteen keys in a fixed order. String, boolean and nested co-parent values each go through one
 * adapter fetched from the Moshi instance when this adapter is built.
 */
package org.welraria.mobile.tree.client.relationshipview

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi


class RelationshipElementDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelationshipElementDto>() {
    /**
     * The key order here fixes the indexes that selectName returns, so the when branches in
     * fromJson must stay in step with it; for example, portraitUrl is index 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "personId", "name", "lifespan",
        "gender",
        "relationshipToPrevious", "relationshipToPreviousDescription",
        "living", "top", "commonAncestor",
        "sourceCoParent", "destCoParent", "commonCoParent",
        "portraitUrl")
    
    /**
     * One adapter serves all six string properties, even though it is fetched under the personId
     * name.
     */
    private val stringAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "personId")
    
    /**
     * Uses the boxed Boolean type so that a JSON null can come back as null instead of failing.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
    moshi.adapter(Boolean::class.javaObjectType, emptySet(), "living")
    
    /**
     * Serves the three co-parent fields, so a co-parent may carry its own co-parents and reading
     * recurses as deep as the JSON nests.
     */
    private val elementDtoAdapter: JsonAdapter<RelationshipElementDto?> =
    moshi.adapter(RelationshipElementDto::class.java, emptySet(), "sourceCoParent")
    
    /**
     * No key is required and no value is checked for null, so an empty object yields an element
     * with every property null. A repeated key overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): RelationshipElementDto {
        reader.beginObject()
        var personId: String? = null
        var name: String? = null
        var lifespan: String? = null
        var gender: String? = null
        var relationshipToPrevious: String? = null
        var relationshipToPreviousDescription: String? = null
        var living: Boolean? = null
        var top: Boolean? = null
        var commonAncestor: Boolean? = null
        var sourceCoParent: RelationshipElementDto? = null
        var destCoParent: RelationshipElementDto? = null
        var commonCoParent: RelationshipElementDto? = null
        var portraitUrl: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> personId = stringAdapter.fromJson(reader)
                1 -> name = stringAdapter.fromJson(reader)
                2 -> lifespan = stringAdapter.fromJson(reader)
                3 -> gender = stringAdapter.fromJson(reader)
                4 -> relationshipToPrevious = stringAdapter.fromJson(reader)
                5 -> relationshipToPreviousDescription = stringAdapter.fromJson(reader)
                6 -> living = booleanAdapter.fromJson(reader)
                7 -> top = booleanAdapter.fromJson(reader)
                8 -> commonAncestor = booleanAdapter.fromJson(reader)
                9 -> sourceCoParent = elementDtoAdapter.fromJson(reader)
                10 -> destCoParent = elementDtoAdapter.fromJson(reader)
                11 -> commonCoParent = elementDtoAdapter.fromJson(reader)
                12 -> portraitUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Runs after the loop so the reader sits past this object before the caller continues.
        reader.endObject()
        return RelationshipElementDto(
            personId = personId,
            name = name,
            lifespan = lifespan,
            gender = gender,
            relationshipToPrevious = relationshipToPrevious,
            relationshipToPreviousDescription = relationshipToPreviousDescription,
            living = living,
            top = top,
            commonAncestor = commonAncestor,
            sourceCoParent = sourceCoParent,
            destCoParent = destCoParent,
            commonCoParent = commonCoParent,
            portraitUrl = portraitUrl)
    }
    
    /**
     * Writes every key, including those whose value is null; JsonWriter drops a null value with
     * its name unless serializeNulls is on.
     */
    override fun toJson(writer: JsonWriter,
                        value_: RelationshipElementDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in " +
                    ".nullSafe() to write nullable values.")
        }
        
        writer.beginObject()
        writer.name("personId")
        stringAdapter.toJson(writer, value_.personId)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("lifespan")
        stringAdapter.toJson(writer, value_.lifespan)
        writer.name("gender")
        stringAdapter.toJson(writer, value_.gender)
        writer.name("relationshipToPrevious")
        stringAdapter.toJson(writer, value_.relationshipToPrevious)
        writer.name("relationshipToPreviousDescription")
        stringAdapter.toJson(writer, value_
            .relationshipToPreviousDescription)
        writer.name("living")
        booleanAdapter.toJson(writer, value_.living)
        writer.name("top")
        booleanAdapter.toJson(writer, value_.top)
        writer.name("commonAncestor")
        booleanAdapter.toJson(writer, value_.commonAncestor)
        writer.name("sourceCoParent")
        elementDtoAdapter.toJson(writer, value_.sourceCoParent)
        writer.name("destCoParent")
        elementDtoAdapter.toJson(writer, value_.destCoParent)
        writer.name("commonCoParent")
        elementDtoAdapter.toJson(writer, value_.commonCoParent)
        writer.name("portraitUrl")
        stringAdapter.toJson(writer, value_.portraitUrl)
        writer.endObject()
    }

    /**
     * The capacity 44 is the exact length of the result: 21 characters for GeneratedJsonAdapter(,
     * 22 for the class name and 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(44) {
            append("GeneratedJsonAdapter(").append("RelationshipElementDto")
                .append(')')
        }
}
