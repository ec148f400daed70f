/*
 * Converts PreferredRelationshipDto to and from a JSON object that holds two optional arrays,
 * childAndParentsRelationships and relationships. Each array is handled by a list adapter built
 * from a parameterized List type, and that adapter reads its elements with the parent-child or
 * couple adapter. Neither key is required and nulls are not checked, so an empty object yields a
 * DTO with both lists null. When writing, it always names both keys in a fixed order.
 */
package org.welraria.mobile.tree.client.preferredrelationship

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import java.lang.reflect.Type

/**
 * You should not reformat anything in a generated kotlin file otherwise it may not match the output of the kotlin code generator
 */
// ktlint-disable
@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION")
internal class PreferredRelationshipDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferredRelationshipDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("childAndParentsRelationships",
            "relationships")
    /**
     * Types.newParameterizedType builds the List<PreferredParentChildDto> type at runtime, because
     * a class literal alone cannot carry the element type.
     */
    private val childAndParentsRelationshipsAdapter: JsonAdapter<List<PreferredParentChildDto>?> =
            run {
        val type:
                Type = Types.newParameterizedType(List::class.java, PreferredParentChildDto::class.java)
        moshi.adapter(type, emptySet(), "childAndParentsRelationships")
    }

    /**
     * This is built the same way for couples; its elements are read with the PreferredCoupleDto
     * adapter, so a bad couple inside the array fails the whole read.
     */
    private val relationshipsAdapter: JsonAdapter<List<PreferredCoupleDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
        PreferredCoupleDto::class.java), emptySet(), "relationships")
    override fun fromJson(reader: JsonReader): PreferredRelationshipDto {
        reader.beginObject()
        var childAndParentsRelationships: List<PreferredParentChildDto>? = null
        var relationships: List<PreferredCoupleDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // The result is stored without a null check, so an explicit null and an absent
                    // key both leave the list null, while an empty array gives an empty list.
                    childAndParentsRelationships = childAndParentsRelationshipsAdapter.fromJson(reader)
                }
                1 -> {
                    relationships = relationshipsAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // There are no missingProperty checks because both fields are nullable; for example,
        // {"relationships":[]} gives a null childAndParentsRelationships and an empty
        // relationships list.
        return PreferredRelationshipDto(childAndParentsRelationships, relationships)
    }
    override fun toJson(writer: JsonWriter, value_: PreferredRelationshipDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("childAndParentsRelationships")
        childAndParentsRelationshipsAdapter.toJson(writer, value_.childAndParentsRelationships)
        writer.name("relationships")
        relationshipsAdapter.toJson(writer, value_.relationships)
        writer.endObject()
    }
    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(").append("PreferredRelationshipDto")
            .append(')') }
}
