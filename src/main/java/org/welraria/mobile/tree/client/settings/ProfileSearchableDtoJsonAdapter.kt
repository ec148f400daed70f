package org.welraria.mobile.tree.client.settings

import pl.JsonAdapter
import pl.JsonReader
import pl.JsonWriter
import pl.Moshi
import q8.Options
import ql.Util

/**
 * ProfileSearchableDto JSON adapter.
 */
class ProfileSearchableDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProfileSearchableDto>() {
    /**
     * Branch 0 in fromJson relies on "status" being the first name here.
     */
    val options: Options = Options.L(
        "status"
    )

    val stringAdapter = moshi.b<String>(
        String::class.java,
        emptySet(), "status"
    )

    override fun fromJson(reader: JsonReader): ProfileSearchableDto {
        reader.i()
        var status: String? = null
        while (reader.z()) {
            when (reader.b0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.d0()
                    reader.e0()
                }
                0 -> {
                    // An explicit JSON null for status throws at once, not at construction.
                    status = stringAdapter.fromJson(reader) ?: throw Util.l(
                        "status",
                        "status", reader
                    )
                }
            }
        }
        reader.m()
        // A missing status key throws here. When the key repeats, the last value read is used.
        return ProfileSearchableDto(
            status ?: throw Util.g(
                "status",
                "status", reader
            )
        )
    }

    override fun toJson(writer: JsonWriter, value_: ProfileSearchableDto?) {
        // A null value is rejected rather than written; wrap with nullSafe for nullable output.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.w("status")
        stringAdapter.toJson(writer, value_.status)
        writer.j()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ProfileSearchableDto)"
    }
}
