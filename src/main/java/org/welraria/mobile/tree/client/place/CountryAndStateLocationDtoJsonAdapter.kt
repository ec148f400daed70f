/*
 * Converts CountryAndStateLocationDto to and from JSON, where both fields may be null. Both fields
 * share one RedactableStdRepIdDto adapter. A key absent from the input leaves its field null,
 * unknown keys are skipped, and toJson writes both keys.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CountryAndStateLocationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CountryAndStateLocationDto>() {
    /**
     * Index 0 maps to country and index 1 to stateOrProvince in the when branches below.
     */
    val options: JsonReader.Options = JsonReader.Options.of("country", "stateOrProvince")

    /**
     * Although requested under the name country, this single adapter reads and writes both fields.
     */
    val redactableStdRepIdDtoAdapter: JsonAdapter<RedactableStdRepIdDto> =
        moshi.adapter(RedactableStdRepIdDto::class.java, emptySet(), "country")

    override fun fromJson(reader: JsonReader): CountryAndStateLocationDto {
        reader.beginObject()

        var country: RedactableStdRepIdDto? = null
        var stateOrProvince: RedactableStdRepIdDto? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // No null check follows either read, because both constructor parameters accept
                // null.
                0 -> country = redactableStdRepIdDtoAdapter.fromJson(reader)
                1 -> stateOrProvince = redactableStdRepIdDtoAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Absent keys pass straight through as null. No default-mask constructor is involved
        // because the DTO declares no default values.
        return CountryAndStateLocationDto(country = country, stateOrProvince = stateOrProvince)
    }

    override fun toJson(
        writer: JsonWriter,
        value: CountryAndStateLocationDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("country")
        redactableStdRepIdDtoAdapter.toJson(writer, value.country)

        writer.name("stateOrProvince")
        redactableStdRepIdDtoAdapter.toJson(writer, value.stateOrProvince)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(CountryAndStateLocationDto)"
}
