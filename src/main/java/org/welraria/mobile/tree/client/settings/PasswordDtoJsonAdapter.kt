/*
 * Converts PasswordDto to and from a JSON object with "oldPassword" and "newPassword", both
 * required non-null strings read through one String adapter. fromJson fails at once with
 * unexpectedNull when either key holds JSON null. After the loop it fails with missingProperty
 * when either key never appeared. Unknown keys are skipped. toJson throws on a null DTO and writes
 * both keys in a fixed order.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

/**
 * PasswordDto JSON adapter.
 */
class PasswordDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordDto>() {
    val options: Options = Options.of(
        "oldPassword", "newPassword"
    )

    /**
     * One adapter serves both fields; only the first field is named in the lookup.
     */
    val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "oldPassword"
    )

    override fun fromJson(reader: JsonReader): PasswordDto {
        reader.beginObject()
        var oldPassword: String? = null
        var newPassword: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present but holds JSON null throws here, inside the loop,
                    // before any later keys are read.
                    oldPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "oldPassword",
                        "oldPassword", reader
                    )
                }
                1 -> {
                    newPassword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "newPassword",
                        "newPassword", reader
                    )
                }
            }
        }
        reader.endObject()
        // The locals are still nullable because a key may be absent: {"oldPassword":"a"} gets
        // through the loop but throws missingProperty for newPassword here.
        return PasswordDto(
            oldPassword
                ?: throw Util.missingProperty(
                "oldPassword",
                "oldPassword", reader
            ),
            newPassword ?: throw Util.missingProperty(
                "newPassword",
                "newPassword", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("oldPassword")
        stringAdapter.toJson(writer, value_.oldPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PasswordDto)"
    }
}
