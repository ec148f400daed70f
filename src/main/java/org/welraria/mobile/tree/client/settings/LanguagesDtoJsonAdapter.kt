/*
 * Maps LanguagesDto to a JSON object whose only known key, "primary", holds a RedactableStringDto
 * handled by a Moshi adapter. fromJson skips any other key and passes null when "primary" is
 * absent; a repeated key keeps its last value. toJson throws on a null DTO and always writes
 * "primary".
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

/**
 * LanguagesDto JSON adapter.
 */
class LanguagesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LanguagesDto>() {
    val options: Options = Options.of(
        "primary"
    )

    val redactableStringAdapter = moshi.adapter<RedactableStringDto>(
        RedactableStringDto::class.java,
        emptySet(), "primary"
    )

    override fun fromJson(reader: JsonReader): LanguagesDto {
        reader.beginObject()
        var primary: RedactableStringDto? = null
        while (reader.hasNext()) {
            // For example, with {"primary":{...},"extra":1} the reader takes "primary" through
            // index 0, then gets -1 for "extra" and skips both its name and its value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    primary = redactableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return LanguagesDto(
            primary
        )
    }

    override fun toJson(writer: JsonWriter, value_: LanguagesDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("primary")
        redactableStringAdapter.toJson(writer, value_.primary)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LanguagesDto)"
    }
}
