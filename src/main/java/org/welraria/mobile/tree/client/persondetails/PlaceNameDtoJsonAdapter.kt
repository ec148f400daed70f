/*
 * Converts PlaceNameDto to and from JSON objects that hold an optional lang string and a required
 * value string. PlaceNameDto has a no-argument constructor and mutable properties. So fromJson
 * collects both into locals, checks value, then builds the object and assigns them, with no mask
 * or reflection.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// Moshi adapter for PlaceNameDto
@Suppress("ReturnCount")
internal class PlaceNameDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceNameDto>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "lang", // 0
            "value", // 1
        )
    private val langAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "lang"
    )
    private val valueAdapter: JsonAdapter<String> = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "value"
    )

    override fun fromJson(reader: JsonReader): PlaceNameDto {
        var lang: String? = null
        var value: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lang = langAdapter.fromJson(reader)

                1 -> {
                    // An explicit JSON null for value fails here; the error names the property
                    // value__ and the JSON key value.
                    value = valueAdapter.fromJson(reader)
                    if (value == null) {
                        throw Util.unexpectedNull(
                            "value__",
                            "value",
                            reader
                        )
                    }
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent value key fails after the object closes, so fromJson never returns a
        // PlaceNameDto with value unset.
        if (value == null) {
            throw Util.missingProperty("value__", "value", reader)
        }
        return PlaceNameDto().apply {
            this.lang = lang
            this.value = value
        }
    }

    /**
     * Reads value.value directly, so a PlaceNameDto built elsewhere without value assigned throws
     * here.
     */
    override fun toJson(writer: JsonWriter, value: PlaceNameDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lang")
        langAdapter.toJson(writer, value.lang)
        writer.name("value")
        valueAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaceNameDto)"
}
