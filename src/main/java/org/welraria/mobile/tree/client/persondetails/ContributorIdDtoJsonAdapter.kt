/*
 * Reads and writes ContributorIdDto through Moshi and requires id to be present and non-null when
 * reading.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContributorIdDtoJsonAdapter(
    moshi: Moshi
): JsonAdapter<ContributorIdDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Declared nullable, but every path either returns a built DTO or throws.
     */
    override fun fromJson(reader: JsonReader): ContributorIdDto? {
        var id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for id fails at once through unexpectedNull, which
                    // names the field and the reader path.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                }
            }
        }
        reader.endObject()
        // If the id key never appeared, the local is still null and missingProperty is thrown.
        // Unknown keys were skipped, and a repeated id keeps its last value.
        return ContributorIdDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ContributorIdDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContributorIdDto)"
    }
}
