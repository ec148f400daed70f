/*
 * Maps ProfileSearchableDto to a JSON object with one required key, "status", a non-null string
 * read through a Moshi String adapter. fromJson skips unknown keys, throws unexpectedNull when
 * "status" is JSON null and throws missingProperty when it never appears; a repeated key keeps its
 * last value. toJson throws on a null DTO and writes "status".
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * ProfileSearchableDto JSON adapter.
 */
class ProfileSearchableDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileSearchableDto>() {
    val options: Options = Options.of(
        "status"
    )

    val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "status"
    )

    override fun fromJson(reader: JsonReader): ProfileSearchableDto {
        reader.beginObject()
        var status: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // For example, {"status":null} throws here, while {} gets through the loop and
                    // throws from the missingProperty check below.
                    status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "status",
                        "status", reader
                    )
                }
            }
        }
        reader.endObject()
        // The elvis check turns the nullable local into the non-null status that the constructor
        // needs.
        return ProfileSearchableDto(
            status ?: throw Util.missingProperty(
                "status",
                "status", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileSearchableDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileSearchableDto)"
    }
}
