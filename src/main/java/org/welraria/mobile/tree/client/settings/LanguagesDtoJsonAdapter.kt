package org.welraria.mobile.tree.client.settings

import pl.JsonAdapter
import pl.JsonReader
import pl.JsonWriter
import pl.Moshi
import q8.Options

/**
 * LanguagesDto JSON adapter.
 */
class LanguagesDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LanguagesDto>() {
    /**
     * Branch 0 in fromJson relies on "primary" being the first name here.
     */
    val options: Options = Options.L(
        "primary"
    )

    val redactableStringAdapter = moshi.b<RedactableStringDto>(
        RedactableStringDto::class.java,
        emptySet(), "primary"
    )

    override fun fromJson(reader: JsonReader): LanguagesDto {
        reader.i()
        var primary: RedactableStringDto? = null
        while (reader.z()) {
            when (reader.b0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.d0()
                    reader.e0()
                }
                0 -> {
                    primary = redactableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.m()
        // primary stays null when the key is absent, and a repeated key keeps the last value read.
        return LanguagesDto(
            primary
        )
    }

    override fun toJson(writer: JsonWriter, value_: LanguagesDto?) {
        // A null value is rejected rather than written; wrap with nullSafe for nullable output.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.w("primary")
        redactableStringAdapter.toJson(writer, value_.primary)
        writer.j()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(LanguagesDto)"
    }
}
