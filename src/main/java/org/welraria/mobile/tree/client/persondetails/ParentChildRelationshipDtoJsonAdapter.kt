/*
 * Converts ParentChildRelationshipDto to and from a JSON object with Moshi. fromJson matches each
 * key against a fixed name table and decodes its value through one of four delegate adapters taken
 * from the Moshi instance. It holds each value in a local, and only after the closing brace does
 * it build the DTO and copy the locals into it. toJson writes the same eleven keys in the same
 * order, handing each value to the matching delegate. Only "id" is required; every other property
 * may be absent or null.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Delegate adapters for strings, person refs and fact lists are resolved once here, at
 * construction, and reused for every read and write.
 */
class ParentChildRelationshipDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ParentChildRelationshipDto>() {
    /**
     * selectName returns an index into this table, so the order here must match the branch numbers
     * in fromJson; inserting a key shifts every later branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "id",
            "parent1Ref",
            "parent1Id",
            "parent2Ref",
            "parent2Id",
            "childRef",
            "childId",
            "eclipses",
            "parent1LineageFacts",
            "parent2LineageFacts",
            "facts"
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val personRefAdapter: JsonAdapter<RelationshipPersonRefDto> = moshi.adapter(RelationshipPersonRefDto::class.java, emptySet(), "parent1Ref")
    /**
     * Despite its name, this adapter serves every optional string property: parent1Id, parent2Id,
     * childId and eclipses.
     */
    private val parentIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "parent1Id")
    /**
     * The parent1LineageFacts, parent2LineageFacts and facts lists all share this adapter, and
     * their elements may be null.
     */
    private val factsListAdapter: JsonAdapter<List<FactDto?>?> = moshi.adapter(Types.newParameterizedType(List::class.java, FactDto::class.java), emptySet(), "parent1LineageFacts")

    /**
     * Returns a populated DTO or throws. A missing or explicit-null "id" raises an error built by
     * Util, while any other key that is left out simply stays null.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun fromJson(reader: JsonReader): ParentChildRelationshipDto? {
        reader.beginObject()
        var id: String? = null
        var parent1Ref: RelationshipPersonRefDto? = null
        var parent1Id: String? = null
        var parent2Ref: RelationshipPersonRefDto? = null
        var parent2Id: String? = null
        var childRef: RelationshipPersonRefDto? = null
        var childId: String? = null
        var eclipses: String? = null
        var parent1LineageFacts: List<FactDto?>? = null
        var parent2LineageFacts: List<FactDto?>? = null
        var facts: List<FactDto?>? = null

        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one in its local.
            when (reader.selectName(options)) {
                0 -> {
                    id = this.idAdapter.fromJson(reader)
                    // An explicit "id": null fails here, before later keys are read. An id that is
                    // absent altogether is caught after the loop instead.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }

                1 -> parent1Ref = this.personRefAdapter.fromJson(reader)
                2 -> parent1Id = this.parentIdAdapter.fromJson(reader)
                3 -> parent2Ref = this.personRefAdapter.fromJson(reader)
                4 -> parent2Id = this.parentIdAdapter.fromJson(reader)
                5 -> childRef = this.personRefAdapter.fromJson(reader)
                6 -> childId = this.parentIdAdapter.fromJson(reader)
                7 -> eclipses = this.parentIdAdapter.fromJson(reader)
                8 -> parent1LineageFacts = this.factsListAdapter.fromJson(reader)
                9 -> parent2LineageFacts = this.factsListAdapter.fromJson(reader)
                10 -> facts = this.factsListAdapter.fromJson(reader)
                -1 -> {
                    // A key outside the table, such as "notes", yields -1. Both its name and its
                    // value, of any shape, are skipped so that the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The DTO is created with a no-argument constructor and filled through settable
        // properties, so it has to keep both.
        return ParentChildRelationshipDto().also {
            it.id = id ?: throw Util.missingProperty("id", "id", reader)
            it.parent1Ref = parent1Ref
            it.parent1Id = parent1Id
            it.parent2Ref = parent2Ref
            it.parent2Id = parent2Id
            it.childRef = childRef
            it.childId = childId
            it.eclipses = eclipses
            it.parent1LineageFacts = parent1LineageFacts
            it.parent2LineageFacts = parent2LineageFacts
            it.facts = facts
        }
    }

    /**
     * Writes all eleven keys in the table's order, passing each value, null or not, to its
     * delegate adapter.
     */
    @Suppress("OVERRIDE_DEPRECATION")
    override fun toJson(writer: JsonWriter, value_: ParentChildRelationshipDto?) {
        // A null DTO is rejected outright instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        this.idAdapter.toJson(writer, value_.id)
        writer.name("parent1Ref")
        this.personRefAdapter.toJson(writer, value_.parent1Ref)
        writer.name("parent1Id")
        this.parentIdAdapter.toJson(writer, value_.parent1Id)
        writer.name("parent2Ref")
        this.personRefAdapter.toJson(writer, value_.parent2Ref)
        writer.name("parent2Id")
        this.parentIdAdapter.toJson(writer, value_.parent2Id)
        writer.name("childRef")
        this.personRefAdapter.toJson(writer, value_.childRef)
        writer.name("childId")
        this.parentIdAdapter.toJson(writer, value_.childId)
        writer.name("eclipses")
        this.parentIdAdapter.toJson(writer, value_.eclipses)
        writer.name("parent1LineageFacts")
        this.factsListAdapter.toJson(writer, value_.parent1LineageFacts)
        writer.name("parent2LineageFacts")
        this.factsListAdapter.toJson(writer, value_.parent2LineageFacts)
        writer.name("facts")
        this.factsListAdapter.toJson(writer, value_.facts)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(48) { append("GeneratedJsonAdapter(ParentChildRelationshipDto)") }
    }
}
