/*
 * Converts AssociationRelationshipDto to and from JSON, passing each property to an adapter
 * obtained from the supplied Moshi instance. Reading walks the object's keys once and stores the
 * values in locals. For each defaulted property that appears, it clears one mask bit. The mask
 * then picks either the ordinary constructor or a defaults constructor found by reflection and
 * cached in constructorRef. Writing emits all seven properties in declaration order inside one
 * object.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AssociationRelationshipDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AssociationRelationshipDto>() {

    /**
     * Key order here fixes the indexes that selectName returns in fromJson, so reordering these
     * names requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "associationType",
        "person1Ref",
        "person2Ref",
        "person1Id",
        "person2Id",
        "facts",
    )

    /**
     * Shared by id and associationType; fromJson treats a null result from it as an error for
     * both.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "id",
    )

    /**
     * Serves both person1Ref and person2Ref, whose null values are kept rather than rejected.
     */
    private val personRefAdapter: JsonAdapter<RelationshipPersonRefDto?> = moshi.adapter(
        RelationshipPersonRefDto::class.java,
        emptySet(),
        "person1Ref",
    )

    /**
     * Serves person1Id and person2Id, kept apart from stringAdapter so that a null id here is
     * accepted.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "person1Id",
    )

    /**
     * Built for the parameterized type List<FactDto>, so list elements are read through FactDto's
     * own adapter.
     */
    private val factsAdapter: JsonAdapter<List<FactDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, FactDto::class.java),
        emptySet(),
        "facts",
    )

    @Volatile
    private var constructorRef: Constructor<AssociationRelationshipDto>? = null

    override fun fromJson(reader: JsonReader): AssociationRelationshipDto {
        // Bits left set tell the synthetic constructor which parameters take their defaults.
        var mask = -1

        var id: String? = null
        var associationType: String? = null
        var person1Ref: RelationshipPersonRefDto? = null
        var person2Ref: RelationshipPersonRefDto? = null
        var person1Id: String? = null
        var person2Id: String? = null
        var facts: List<FactDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a null value fails here at once, while a missing key fails
                // later through missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> associationType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("associationType", "associationType", reader)
                2 -> {
                    person1Ref = personRefAdapter.fromJson(reader)
                    // Cleared even when the value is JSON null, so an explicit null overrides the
                    // default instead of taking it.
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    person2Ref = personRefAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    person1Id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    person2Id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                // facts has no default, so it clears no bit and is passed as null when absent.
                6 -> facts = factsAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown name, so both the name
                    // and its value must be skipped to keep the reader aligned.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFC3 is -1 with bits 2 to 5 cleared, which happens only when all four defaulted
        // keys appeared. For example, JSON lacking person2Id leaves 0x20 set, giving 0xFFFFFFE3
        // and the reflective branch.
        if (mask == 0xFFFFFFC3.toInt()) {
            return AssociationRelationshipDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                associationType = associationType ?: throw Util.missingProperty("associationType", "associationType", reader),
                person1Ref = person1Ref,
                person2Ref = person2Ref,
                person1Id = person1Id,
                person2Id = person2Id,
                facts = facts,
            )
        } else {
            // The parameter types mirror the primary constructor, followed by the int mask and the
            // marker class that together identify the Kotlin defaults constructor.
            val localConstructor = constructorRef ?: AssociationRelationshipDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                RelationshipPersonRefDto::class.java,
                RelationshipPersonRefDto::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // The trailing null fills the marker parameter, and the required-property checks in
            // the arguments run before the reflective call.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                associationType ?: throw Util.missingProperty("associationType", "associationType", reader),
                person1Ref,
                person2Ref,
                person1Id,
                person2Id,
                facts,
                mask,
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AssociationRelationshipDto?) {
        // Only non-null values are handled here; null handling is left to a nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)

        writer.name("associationType")
        stringAdapter.toJson(writer, value.associationType)

        writer.name("person1Ref")
        personRefAdapter.toJson(writer, value.person1Ref)

        writer.name("person2Ref")
        personRefAdapter.toJson(writer, value.person2Ref)

        writer.name("person1Id")
        nullableStringAdapter.toJson(writer, value.person1Id)

        writer.name("person2Id")
        nullableStringAdapter.toJson(writer, value.person2Id)

        writer.name("facts")
        factsAdapter.toJson(writer, value.facts)

        writer.endObject()
    }

    /**
     * Capacity 48 equals the result's length: 21 characters of prefix, 26 of class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("AssociationRelationshipDto").append(')')
    }
}
