/*
 * Reads and writes a ContributorOptInOutDataDto as a JSON object with the keys cisId, optInTime
 * and expireTime. fromJson matches each key against the options table and decodes its value
 * through a string or long adapter taken from the Moshi instance at construction. It builds the
 * DTO only once the object is closed, and toJson writes the three keys back in that fixed order.
 * All three fields are required: a JSON null fails at its key, and an absent key fails after
 * endObject.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ContributorOptInOutDataDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContributorOptInOutDataDto>() {

    /**
     * Key order here fixes the indices that selectName returns in fromJson: cisId is 0, optInTime
     * 1 and expireTime 2, so reordering this list without the when branches would put values into
     * the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "cisId",
        "optInTime",
        "expireTime"
    )

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "cisId"
    )

    /**
     * One long adapter serves both optInTime and expireTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "optInTime"
    )

    override fun fromJson(reader: JsonReader): ContributorOptInOutDataDto {
        reader.beginObject()
        var cisId: String? = null
        var optInTime: Long? = null
        var expireTime: Long? = null
        while (reader.hasNext()) {
            // selectName yields -1 for any key not in options, and that key and its value are
            // skipped, so unknown fields are ignored; a repeated known key overwrites the earlier
            // value.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    cisId = this.stringAdapter.fromJson(reader)
                    // A JSON null for a required field is rejected here at once, with the key and
                    // reader path, instead of being reported later as missing.
                    if (cisId == null) {
                        throw Util.unexpectedNull(
                            "cisId",
                            "cisId",
                            reader
                        )
                    }
                }

                1 -> {
                    optInTime = this.longAdapter.fromJson(reader)
                    if (optInTime == null) {
                        throw Util.unexpectedNull(
                            "optInTime",
                            "optInTime",
                            reader
                        )
                    }
                }

                2 -> {
                    expireTime = this.longAdapter.fromJson(reader)
                    if (expireTime == null) {
                        throw Util.unexpectedNull(
                            "expireTime",
                            "expireTime",
                            reader
                        )
                    }
                }
            }
        }
        reader.endObject()
        // Any key never seen leaves its local null, so the elvis throws a missing-property error;
        // for example {"cisId":"a","optInTime":1} fails on expireTime.
        return ContributorOptInOutDataDto(
            cisId = cisId ?: throw Util.missingProperty(
                "cisId",
                "cisId",
                reader
            ),
            optInTime = optInTime ?: throw Util.missingProperty(
                "optInTime",
                "optInTime",
                reader
            ),
            expireTime = expireTime ?: throw Util.missingProperty(
                "expireTime",
                "expireTime",
                reader
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ContributorOptInOutDataDto?
    ) {
        // This adapter cannot write a null DTO; callers that need null output must wrap it with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cisId")
        this.stringAdapter.toJson(
            writer,
            value.cisId
        )
        writer.name("optInTime")
        this.longAdapter.toJson(
            writer,
            value.optInTime
        )
        writer.name("expireTime")
        this.longAdapter.toJson(
            writer,
            value.expireTime
        )
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContributorOptInOutDataDto)"
    }
}
