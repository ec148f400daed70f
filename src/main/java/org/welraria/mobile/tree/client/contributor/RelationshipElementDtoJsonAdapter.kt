/*
 * Converts RelationshipElementDto to and from a JSON object of thirteen keys. fromJson walks the
 * object once, sends each key by its index in options to a string, boolean or nested-DTO adapter
 * from Moshi, and builds the DTO after endObject; toJson writes every key in the same order as the
 * options table. Only living is required, so a null or absent value for it throws, while any other
 * absent key leaves its field null. The three co-parent fields go through an adapter for this same
 * type, so nested objects are read and written recursively.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RelationshipElementDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RelationshipElementDto>() {

    /**
     * Positions here are the indices matched in fromJson's when; the key gender sits at 3 and maps
     * to genderType, so the JSON name and property name differ only here and in toJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "personId",
        "name",
        "lifespan",
        "gender",
        "relationshipToPrevious",
        "relationshipToPreviousDescription",
        "living",
        "top",
        "commonAncestor",
        "sourceCoParent",
        "destCoParent",
        "commonCoParent",
        "portraitUrl"
    )

    /**
     * One nullable string adapter is shared by all seven string fields, from personId through
     * portraitUrl.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "personId"
    )

    /**
     * Built from the primitive boolean type and used only for living, the one required field; the
     * adapter below, built from the boxed type, serves top and commonAncestor.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "living"
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "top"
    )

    /**
     * Adapter for this same DTO type, requested from Moshi and used for sourceCoParent,
     * destCoParent and commonCoParent; each nested object goes through a full fromJson or toJson
     * of its own.
     */
    private val relationshipElementDtoAdapter: JsonAdapter<RelationshipElementDto?> = moshi.adapter(
        RelationshipElementDto::class.java,
        emptySet(),
        "sourceCoParent"
    )

    override fun fromJson(reader: JsonReader): RelationshipElementDto {
        reader.beginObject()
        // All locals start null. At the end, null means the key was absent or, for the optional
        // fields, was present as JSON null, and the two cases are not told apart.
        var living: Boolean? = null
        var personId: String? = null
        var name: String? = null
        var lifespan: String? = null
        var genderType: String? = null
        var relationshipToPrevious: String? = null
        var relationshipToPreviousDescription: String? = null
        var top: Boolean? = null
        var commonAncestor: Boolean? = null
        var sourceCoParent: RelationshipElementDto? = null
        var destCoParent: RelationshipElementDto? = null
        var commonCoParent: RelationshipElementDto? = null
        var portraitUrl: String? = null
        while (reader.hasNext()) {
            // Unknown keys return -1 and are skipped along with their value; a repeated key keeps
            // only its last value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> personId = this.stringAdapter.fromJson(reader)
                1 -> name = this.stringAdapter.fromJson(reader)
                2 -> lifespan = this.stringAdapter.fromJson(reader)
                3 -> genderType = this.stringAdapter.fromJson(reader)
                4 -> relationshipToPrevious = this.stringAdapter.fromJson(reader)
                5 -> relationshipToPreviousDescription = this.stringAdapter.fromJson(reader)
                6 -> {
                    living = this.booleanAdapter.fromJson(reader)
                    // living must not be JSON null; this throws at the key with the reader path
                    // rather than falling through to the missing-property check.
                    if (living == null) {
                        throw Util.unexpectedNull(
                            "living",
                            "living",
                            reader
                        )
                    }
                }

                7 -> top = this.nullableBooleanAdapter.fromJson(reader)
                8 -> commonAncestor = this.nullableBooleanAdapter.fromJson(reader)
                9 -> sourceCoParent = this.relationshipElementDtoAdapter.fromJson(reader)
                10 -> destCoParent = this.relationshipElementDtoAdapter.fromJson(reader)
                11 -> commonCoParent = this.relationshipElementDtoAdapter.fromJson(reader)
                12 -> portraitUrl = this.stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Optional fields pass through as read and only living is checked: an object with just
        // personId set fails here on missing living, while {"living":false} builds a DTO with
        // every other field null.
        return RelationshipElementDto(
            personId = personId,
            name = name,
            lifespan = lifespan,
            genderType = genderType,
            relationshipToPrevious = relationshipToPrevious,
            relationshipToPreviousDescription = relationshipToPreviousDescription,
            living = living ?: throw Util.missingProperty(
                "living",
                "living",
                reader
            ),
            top = top,
            commonAncestor = commonAncestor,
            sourceCoParent = sourceCoParent,
            destCoParent = destCoParent,
            commonCoParent = commonCoParent,
            portraitUrl = portraitUrl
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RelationshipElementDto?
    ) {
        // Writing a null DTO throws; nullable positions need this adapter wrapped with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("personId")
        this.stringAdapter.toJson(
            writer,
            value.personId
        )
        writer.name("name")
        this.stringAdapter.toJson(
            writer,
            value.name
        )
        writer.name("lifespan")
        this.stringAdapter.toJson(
            writer,
            value.lifespan
        )
        writer.name("gender")
        this.stringAdapter.toJson(
            writer,
            value.genderType
        )
        writer.name("relationshipToPrevious")
        this.stringAdapter.toJson(
            writer,
            value.relationshipToPrevious
        )
        writer.name("relationshipToPreviousDescription")
        this.stringAdapter.toJson(
            writer,
            value.relationshipToPreviousDescription
        )
        writer.name("living")
        this.booleanAdapter.toJson(
            writer,
            value.living
        )
        writer.name("top")
        this.nullableBooleanAdapter.toJson(
            writer,
            value.top
        )
        writer.name("commonAncestor")
        this.nullableBooleanAdapter.toJson(
            writer,
            value.commonAncestor
        )
        // Non-null co-parents are written through the same-type adapter, so each child is emitted
        // as a full object with these thirteen keys.
        writer.name("sourceCoParent")
        this.relationshipElementDtoAdapter.toJson(
            writer,
            value.sourceCoParent
        )
        writer.name("destCoParent")
        this.relationshipElementDtoAdapter.toJson(
            writer,
            value.destCoParent
        )
        writer.name("commonCoParent")
        this.relationshipElementDtoAdapter.toJson(
            writer,
            value.commonCoParent
        )
        writer.name("portraitUrl")
        this.stringAdapter.toJson(
            writer,
            value.portraitUrl
        )
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RelationshipElementDto)"
    }
}
