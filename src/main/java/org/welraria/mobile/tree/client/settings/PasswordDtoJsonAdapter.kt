package org.welraria.mobile.tree.client.settings

import pl.JsonAdapter
import pl.JsonReader
import pl.JsonWriter
import pl.Moshi
import q8.Options
import ql.Util

/**
 * PasswordDto JSON adapter.
 */
class PasswordDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PasswordDto>() {
    /**
     * Branch 0 is oldPassword and 1 is newPassword, matching these positions.
     */
    val options: Options = Options.L(
        "oldPassword", "newPassword"
    )

    val stringAdapter = moshi.b<String>(
        String::class.java,
        emptySet(), "oldPassword"
    )

    override fun fromJson(reader: JsonReader): PasswordDto {
        reader.i()
        var oldPassword: String? = null
        var newPassword: String? = null
        while (reader.z()) {
            when (reader.b0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.d0()
                    reader.e0()
                }
                0 -> {
                    // An explicit JSON null throws at once, while the key is being read.
                    oldPassword = stringAdapter.fromJson(reader) ?: throw Util.l(
                        "oldPassword",
                        "oldPassword", reader
                    )
                }
                1 -> {
                    newPassword = stringAdapter.fromJson(reader) ?: throw Util.l(
                        "newPassword",
                        "newPassword", reader
                    )
                }
            }
        }
        reader.m()
        // A key that never appeared throws here, so both passwords must be present. With
        // duplicates, the last value wins.
        return PasswordDto(
            oldPassword
                ?: throw Util.g(
                "oldPassword",
                "oldPassword", reader
            ),
            newPassword ?: throw Util.g(
                "newPassword",
                "newPassword", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: PasswordDto?) {
        // A null value is rejected rather than written; wrap with nullSafe for nullable output.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.w("oldPassword")
        stringAdapter.toJson(writer, value_.oldPassword)
        writer.w("newPassword")
        stringAdapter.toJson(writer, value_.newPassword)
        writer.j()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PasswordDto)"
    }
}
