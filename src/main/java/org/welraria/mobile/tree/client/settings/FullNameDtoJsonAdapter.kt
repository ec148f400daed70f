package org.welraria.mobile.tree.client.settings

import pl.JsonAdapter
import pl.JsonReader
import pl.JsonWriter
import pl.Moshi
import q8.Options

/**
 * FullNameDto JSON adapter.
 */
class FullNameDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FullNameDto>() {
    /**
     * Branch 0 is givenName and 1 is surname, matching these positions.
     */
    val options: Options = Options.L(
        "givenName", "surname"
    )

    /**
     * This one adapter serves both givenName and surname.
     */
    val redactableStringAdapter = moshi.b<RedactableStringDto>(
        RedactableStringDto::class.java,
        emptySet(), "givenName"
    )

    override fun fromJson(reader: JsonReader): FullNameDto {
        reader.i()
        var givenName: RedactableStringDto? = null
        var surname: RedactableStringDto? = null
        while (reader.z()) {
            when (reader.b0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.d0()
                    reader.e0()
                }
                0 -> {
                    givenName = redactableStringAdapter.fromJson(reader)
                }
                1 -> {
                    surname = redactableStringAdapter.fromJson(reader)
                }
            }
        }
        reader.m()
        // An absent key leaves its property null, and a repeated key keeps the last value read.
        return FullNameDto(
            givenName,
            surname
        )
    }

    override fun toJson(writer: JsonWriter, value_: FullNameDto?) {
        // A null value is rejected rather than written; wrap with nullSafe for nullable output.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.w("givenName")
        redactableStringAdapter.toJson(writer, value_.givenName)
        writer.w("surname")
        redactableStringAdapter.toJson(writer, value_.surname)
        writer.j()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(FullNameDto)"
    }
}
