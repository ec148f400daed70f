/*
 * Maps MembershipRecordNumberDto to a JSON object with one known key, "mrn", read and written as a
 * string through a Moshi String adapter. fromJson skips other keys and passes null when "mrn" is
 * missing. toJson throws on a null DTO and writes "mrn" every time.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options

/**
 * MembershipRecordNumberDto JSON adapter.
 */
class MembershipRecordNumberDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MembershipRecordNumberDto>() {
    val options: Options = Options.of(
        "mrn"
    )

    val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "mrn"
    )

    override fun fromJson(reader: JsonReader): MembershipRecordNumberDto {
        reader.beginObject()
        // The local is nullable, so an absent key reaches the constructor as null, and a repeated
        // "mrn" key leaves the last value read.
        var mrn: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the value as well as the name leaves the reader on the next key
                    // for the following hasNext check.
                    reader.skipValue()
                }
                0 -> {
                    mrn = stringAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        return MembershipRecordNumberDto(
            mrn
        )
    }

    override fun toJson(writer: JsonWriter, value_: MembershipRecordNumberDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("mrn")
        stringAdapter.toJson(writer, value_.mrn)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(MembershipRecordNumberDto)"
    }
}
