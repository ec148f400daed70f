/*
 * Converts PreferredCoupleDto to and from a JSON object with the keys id, person1 and person2.
 * When reading, it walks the object's fields in any order, sends each known name to its own
 * adapter, skips unknown names, and builds the DTO only after the object is closed. Both people
 * share one PreferredPersonDto adapter because the two fields have the same type. When writing, it
 * always emits all three keys in a fixed order.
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
internal class PreferredCoupleDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferredCoupleDto>() {
    /**
     * The index order here must match the branches in fromJson: selectName returns 0 for id, 1 for
     * person1, 2 for person2, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "person1", "person2")
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val personAdapter: JsonAdapter<PreferredPersonDto> = moshi.adapter(PreferredPersonDto::class.java, emptySet(),
        "person1")
    override fun fromJson(reader: JsonReader): PreferredCoupleDto {
        reader.beginObject()
        var id: String? = null
        var person1: PreferredPersonDto? = null
        var person2: PreferredPersonDto? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is dropped together with its value, so extra fields in the
                    // object do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null fails here at once, but an absent key is only caught
                    // after the loop; if a key repeats, its last value is kept.
                    id = idAdapter.fromJson(reader) ?: throw unexpectedNull("id", "id", reader)
                }
                1 -> {
                    person1 = personAdapter.fromJson(reader) ?: throw unexpectedNull("person1", "person1", reader)
                }
                2 -> {
                    person2 = personAdapter.fromJson(reader) ?: throw unexpectedNull("person2", "person2", reader)
                }
            }
        }
        reader.endObject()
        // Any of the three keys missing from the object throws here; for example,
        // {"id":"a","person1":{"resourceId":"p"}} fails on person2.
        return PreferredCoupleDto(id ?: throw missingProperty("id", "id", reader), person1 ?:
                throw missingProperty("person1", "person1", reader), person2 ?: throw missingProperty("person2", "person2",
                reader))
    }
    override fun toJson(writer: JsonWriter, value_: PreferredCoupleDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("person1")
        personAdapter.toJson(writer, value_.person1)
        writer.name("person2")
        personAdapter.toJson(writer, value_.person2)
        writer.endObject()
    }
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("PreferredCoupleDto").append(')')
        }
}
