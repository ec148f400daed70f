/*
 * Maps FullNameDto to a JSON object with "givenName" and "surname", and passes each value through
 * one shared Moshi adapter for RedactableStringDto. fromJson accepts the keys in any order, keeps
 * the last value of a repeated key, skips unknown keys and leaves absent ones null. toJson throws
 * on a null DTO and writes both names in a fixed order.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

/**
 * FullNameDto JSON adapter.
 */
class FullNameDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullNameDto>() {
    val options: Options = Options.of(
        "givenName", "surname"
    )

    /**
     * The third argument names only givenName, yet this one adapter decodes and encodes surname as
     * well.
     */
    val redactableStringAdapter = moshi.adapter<RedactableStringDto>(
        RedactableStringDto::class.java,
        emptySet(), "givenName"
    )

    override fun fromJson(reader: JsonReader): FullNameDto {
        reader.beginObject()
        var givenName: RedactableStringDto? = null
        var surname: RedactableStringDto? = null
        while (reader.hasNext()) {
            // Index 0 is givenName and index 1 is surname, in their order within options; -1 marks
            // any other name.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    givenName = redactableStringAdapter.fromJson(reader)
                }
                1 -> {
                    surname = redactableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return FullNameDto(
            givenName,
            surname
        )
    }

    override fun toJson(writer: JsonWriter, value_: FullNameDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("givenName")
        redactableStringAdapter.toJson(writer, value_.givenName)
        writer.name("surname")
        redactableStringAdapter.toJson(writer, value_.surname)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FullNameDto)"
    }
}
