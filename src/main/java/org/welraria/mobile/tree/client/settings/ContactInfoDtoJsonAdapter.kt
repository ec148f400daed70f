package org.welraria.mobile.tree.client.settings

import pl.JsonAdapter
import pl.JsonReader
import pl.JsonWriter
import pl.Moshi
import pl.Types
import q8.Options

/**
 * ContactInfoDto JSON adapter.
 */
class ContactInfoDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactInfoDto>() {
    /**
     * The when branches in fromJson use the position of each name here, so 0 means "methods".
     */
    val options: Options = Options.L(
        "methods"
    )

    val listAdapter = moshi.b<List<ContactMethodDto>>(
        Types.f(List::class.java, ContactMethodDto::class.java),
        setOf<Annotation>(), "methods"
    )

    override fun fromJson(reader: JsonReader): ContactInfoDto {
        reader.i()
        var methods: List<ContactMethodDto>? = null
        while (reader.z()) {
            when (reader.b0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.d0()
                    reader.e0()
                }
                0 -> {
                    methods = listAdapter.fromJson(reader)
                }
            }
        }
        reader.m()
        // methods stays null when the key is absent, and a repeated key keeps the last value read.
        return ContactInfoDto(methods)
    }

    override fun toJson(writer: JsonWriter, value_: ContactInfoDto?) {
        // A null value is rejected rather than written, so nullable output needs the nullSafe
        // wrapper the message names.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.w("methods")
        listAdapter.toJson(writer, value_.methods)
        writer.j()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactInfoDto)"
    }
}
