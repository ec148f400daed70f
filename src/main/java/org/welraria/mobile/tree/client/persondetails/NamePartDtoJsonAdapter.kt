/*
 * Converts NamePartDto to and from a JSON object with a required type key and an optional value
 * key, skipping unknown keys. fromJson collects both values first, then creates an empty
 * NamePartDto and assigns its properties.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

internal class NamePartDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NamePartDto>() {
    private val options = Options.of("type", "value")

    /**
     * This is the non-null adapter for type; the elvis below still rejects an explicit JSON null
     * with unexpectedNull.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "type")
    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "value")

    override fun fromJson(reader: JsonReader): NamePartDto {
        var type: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("type", "type", reader)
                1 -> value = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // NamePartDto has no constructor parameters, so its properties are set after construction;
        // an absent type throws missingProperty before the object is returned, while an absent
        // value stays null.
        return NamePartDto().also {
            it.type = type ?: throw Util.missingProperty("type", "type", reader)
            it.value = value
        }
    }

    override fun toJson(writer: JsonWriter, value: NamePartDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("value")
        nullableStringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NamePartDto)"
}
