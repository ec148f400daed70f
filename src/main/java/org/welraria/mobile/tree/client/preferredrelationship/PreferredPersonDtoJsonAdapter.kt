/*
 * Converts PreferredPersonDto to and from a JSON object with a single resourceId key. When
 * reading, it scans the fields, skips any whose name is not resourceId, and builds the DTO after
 * the object ends. When writing, it emits just that one key. This is the adapter Moshi resolves
 * when the couple and parent-child adapters ask for PreferredPersonDto.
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
internal class PreferredPersonDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PreferredPersonDto>() {
    /**
     * A single option means selectName returns 0 for resourceId and -1 for every other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("resourceId")
    private val resourceIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "resourceId")
    override fun fromJson(reader: JsonReader): PreferredPersonDto {
        reader.beginObject()
        var resourceId: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null resourceId throws here; if the key repeats, its last value wins.
                    resourceId = resourceIdAdapter.fromJson(reader) ?: throw unexpectedNull("resourceId", "resourceId", reader)
                }
            }
        }
        reader.endObject()
        // An object without resourceId, such as {}, throws missingProperty instead of building a
        // DTO.
        return PreferredPersonDto(resourceId ?: throw missingProperty("resourceId", "resourceId", reader))
    }
    override fun toJson(writer: JsonWriter, value_: PreferredPersonDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("resourceId")
        resourceIdAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
    override fun toString(): String = buildString(40) { append("GeneratedJsonAdapter(").append("PreferredPersonDto").append(')')
        }
}
