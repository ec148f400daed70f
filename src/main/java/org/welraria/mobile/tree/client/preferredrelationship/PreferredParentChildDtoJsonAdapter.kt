/*
 * Converts PreferredParentChildDto to and from a JSON object with the keys id, parent1, parent2
 * and child. When reading, it matches each field name against a fixed option list, skips unknown
 * names, and builds the DTO only after the object ends. The parents go through a nullable person
 * adapter and may be null or absent, while id and child must be present and non-null. When
 * writing, it emits the four keys in a fixed order.
 */
package org.welraria.mobile.tree.client.preferredrelationship

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

/**
 * You should not reformat anything in a generated kotlin file otherwise it may not match the output of the kotlin code generator
 */
// ktlint-disable
@Suppress("DEPRECATION", "ClassName", "REDUNDANT_PROJECTION")
internal class PreferredParentChildDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferredParentChildDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "parent1", "parent2", "child")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Both parents share this adapter. It is typed as nullable, and its results are stored without
     * a null check, so a null parent is accepted.
     */
    private val personAdapter: JsonAdapter<PreferredPersonDto?> =
            moshi.adapter(PreferredPersonDto::class.java, emptySet(), "parent1")
    /**
     * This is the same person type as the parents, but it is kept separate and non-null so that a
     * null child can be rejected.
     */
    private val childAdapter: JsonAdapter<PreferredPersonDto> = moshi.adapter(PreferredPersonDto::class.java, emptySet(),
        "child")
    override fun fromJson(reader: JsonReader): PreferredParentChildDto {
        reader.beginObject()
        var id: String? = null
        var parent1: PreferredPersonDto? = null
        var parent2: PreferredPersonDto? = null
        var child: PreferredPersonDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    // There is no null check here, so parent1 stays null when the key is absent or
                    // its value is JSON null; for example, {"id":"r","child":{"resourceId":"c"}}
                    // yields both parents null.
                    parent1 = personAdapter.fromJson(reader)
                }
                2 -> {
                    parent2 = personAdapter.fromJson(reader)
                }
                3 -> {
                    // Unlike the parents, a JSON null child throws at once.
                    child = childAdapter.fromJson(reader) ?: throw unexpectedNull("child", "child", reader)
                }
            }
        }
        reader.endObject()
        // Only id and child are required; the parents are passed through exactly as read.
        return PreferredParentChildDto(id ?: throw missingProperty("id", "id", reader), parent1, parent2,
                child ?: throw missingProperty("child", "child", reader))
    }
    override fun toJson(writer: JsonWriter, value_: PreferredParentChildDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("parent1")
        personAdapter.toJson(writer, value_.parent1)
        writer.name("parent2")
        personAdapter.toJson(writer, value_.parent2)
        writer.name("child")
        childAdapter.toJson(writer, value_.child)
        writer.endObject()
    }
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(").append("PreferredParentChildDto")
            .append(')') }
}
