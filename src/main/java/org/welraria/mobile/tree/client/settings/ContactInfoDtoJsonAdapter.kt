/*
 * Converts ContactInfoDto to and from a JSON object with one known key, "methods", and hands the
 * list to a Moshi adapter for List<ContactMethodDto>. fromJson walks the object's names, keeps the
 * last "methods" value and skips everything else, so a missing key gives a ContactInfoDto with
 * null methods. toJson throws on a null DTO and always writes the "methods" name.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader.Options

/**
 * ContactInfoDto JSON adapter.
 */
class ContactInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactInfoDto>() {
    val options: Options = Options.of(
        "methods"
    )

    val listAdapter = moshi.adapter<List<ContactMethodDto>>(
        Types.newParameterizedType(List::class.java, ContactMethodDto::class.java),
        setOf<Annotation>(), "methods"
    )

    override fun fromJson(reader: JsonReader): ContactInfoDto {
        reader.beginObject()
        var methods: List<ContactMethodDto>? = null
        while (reader.hasNext()) {
            // selectName returns the index in options of a matching name, or -1 when nothing
            // matches; only index 0 exists here.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    methods = listAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return ContactInfoDto(methods)
    }

    override fun toJson(writer: JsonWriter, value_: ContactInfoDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("methods")
        listAdapter.toJson(writer, value_.methods)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactInfoDto)"
    }
}
