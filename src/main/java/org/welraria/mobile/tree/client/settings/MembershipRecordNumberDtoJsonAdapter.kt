package org.welraria.mobile.tree.client.settings

import pl.JsonAdapter
import pl.JsonReader
import pl.JsonWriter
import pl.Moshi
import q8.Options

/**
 * MembershipRecordNumberDto JSON adapter.
 */
class MembershipRecordNumberDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MembershipRecordNumberDto>() {
    /**
     * Branch 0 in fromJson relies on "mrn" being the first name here.
     */
    val options: Options = Options.L(
        "mrn"
    )

    val stringAdapter = moshi.b<String>(
        String::class.java,
        emptySet(), "mrn"
    )

    override fun fromJson(reader: JsonReader): MembershipRecordNumberDto {
        reader.i()
        var mrn: String? = null
        while (reader.z()) {
            when (reader.b0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.d0()
                    reader.e0()
                }
                0 -> {
                    mrn = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.m()
        // mrn stays null when the key is absent, and a repeated key keeps the last value read.
        return MembershipRecordNumberDto(
            mrn
        )
    }

    override fun toJson(writer: JsonWriter, value_: MembershipRecordNumberDto?) {
        // A null value is rejected rather than written; wrap with nullSafe for nullable output.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.w("mrn")
        stringAdapter.toJson(writer, value_.mrn)
        writer.j()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MembershipRecordNumberDto)"
    }
}
