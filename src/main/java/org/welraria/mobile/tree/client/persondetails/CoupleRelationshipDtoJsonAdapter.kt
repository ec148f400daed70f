/*
 * Converts CoupleRelationshipDto to and from JSON. fromJson reads the six serialized keys into
 * locals and records in a bit mask which of the defaulted ones appeared. It builds the DTO
 * directly when all five defaulted keys were present, and otherwise through a cached reflective
 * default-arguments constructor. coparentRelationshipId is never taken from JSON; on both paths it
 * gets its declared default.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CoupleRelationshipDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CoupleRelationshipDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "spouse1Ref", "spouse1Id",
        "spouse2Ref", "spouse2Id", "facts")

    private val stringNullableAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    private val relationshipPersonRefDtoNullableAdapter: JsonAdapter<RelationshipPersonRefDto?> =
        moshi.adapter(RelationshipPersonRefDto::class.java, emptySet(), "spouse1Ref")

    private val nullableListOfFactDtoAdapter: JsonAdapter<List<FactDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FactDto::class.java), emptySet(), "facts")

    @Volatile
    private var constructorRef: Constructor<CoupleRelationshipDto>? = null
    override fun fromJson(reader: JsonReader): CoupleRelationshipDto {
        var id: String? = null
        var spouse1Ref: RelationshipPersonRefDto? = null
        var spouse1Id: String? = null
        var spouse2Ref: RelationshipPersonRefDto? = null
        var spouse2Id: String? = null
        var facts: List<FactDto>? = null
        // Bit 1 shl i stands for option i, so spouse1Ref through facts use bits 0x2 to 0x20.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // id has no default value, so reading it clears no bit; bit 0x1 stays set and
                    // lies outside the 0x3E check.
                    id = stringNullableAdapter.fromJson(reader)
                }

                1 -> {
                    spouse1Ref = relationshipPersonRefDtoNullableAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    spouse1Id = stringNullableAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    spouse2Ref = relationshipPersonRefDtoNullableAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    spouse2Id = stringNullableAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    facts = nullableListOfFactDtoAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted JSON property was read, so the constructor can be called without the reflective path
        if (mask == 0x3E.inv()) {
            return CoupleRelationshipDto(
                id = id,
                spouse1Ref = spouse1Ref,
                spouse1Id = spouse1Id,
                spouse2Ref = spouse2Ref,
                spouse2Id = spouse2Id,
                facts = facts,
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // Seven parameter types mirror the data class's properties, including the transient
            // coparentRelationshipId. They are followed by the Int mask and the
            // default-constructor marker.
            localConstructor = CoupleRelationshipDto::class.java.getDeclaredConstructor(
                String::class.java, RelationshipPersonRefDto::class.java, String::class.java, RelationshipPersonRefDto::class.java,
                String::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            )
            this.constructorRef = localConstructor
        }
        // The null in the seventh slot is replaced by the default because bit 0x40 was never
        // cleared; the last null fills the marker parameter.
        return localConstructor.newInstance(
            id,
            spouse1Ref,
            spouse1Id,
            spouse2Ref,
            spouse2Id,
            facts,
            null,
            mask,
            null
        )
    }

    /**
     * Writes the six serialized keys but never coparentRelationshipId, so that value is lost on a
     * JSON round trip.
     */
    override fun toJson(writer: JsonWriter, value: CoupleRelationshipDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        value.let {
            writer.beginObject()
            writer.name("id")
            stringNullableAdapter.toJson(writer, it.id)
            writer.name("spouse1Ref")
            relationshipPersonRefDtoNullableAdapter.toJson(writer, it.spouse1Ref)
            writer.name("spouse1Id")
            stringNullableAdapter.toJson(writer, it.spouse1Id)
            writer.name("spouse2Ref")
            relationshipPersonRefDtoNullableAdapter.toJson(writer, it.spouse2Ref)
            writer.name("spouse2Id")
            stringNullableAdapter.toJson(writer, it.spouse2Id)
            writer.name("facts")
            nullableListOfFactDtoAdapter.toJson(writer, it.facts)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CoupleRelationshipDto)"
    }
}
