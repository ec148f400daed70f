/*
 * Converts NormalizedDateDto to and from a JSON object whose lang and value keys are both
 * required, skipping unknown keys. An explicit JSON null for either key throws unexpectedNull as
 * soon as it is read. A key still absent at the end of the object throws missingProperty.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

internal class NormalizedDateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NormalizedDateDto>() {
    private val options = Options.of("lang", "value")

    /**
     * One non-null string adapter serves both keys, on reading and on writing.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "lang")

    override fun fromJson(reader: JsonReader): NormalizedDateDto {
        var lang: String? = null
        var value: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    lang = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("lang", "lang", reader)
                }

                1 -> {
                    value = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                }
            }
        }
        reader.endObject()

        // Properties are assigned after construction because the class has no constructor
        // parameters; lang is checked first, so when both keys are absent the error names lang.
        return NormalizedDateDto().also {
            it.lang = lang
                ?: throw Util.missingProperty("lang", "lang", reader)
            it.value = value
                ?: throw Util.missingProperty("value__", "value", reader)
        }
    }

    override fun toJson(writer: JsonWriter, value: NormalizedDateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("lang")
        stringAdapter.toJson(writer, value.lang)
        writer.name("value")
        stringAdapter.toJson(writer, value.value)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NormalizedDateDto)"
}
