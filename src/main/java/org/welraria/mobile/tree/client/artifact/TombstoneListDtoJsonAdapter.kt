/*
 * Converts TombstoneListDto to and from a JSON object holding one optional tombstones array, each
 * element handled by Moshi's TombstoneDto adapter. fromJson skips every other key and leaves
 * tombstones null when the key is absent or null. toJson writes the single key.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TombstoneListDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TombstoneListDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("tombstones")

    private val tombstonesAdapter: JsonAdapter<List<TombstoneDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TombstoneDto::class.java),
            emptySet(), "tombstones")

    override fun fromJson(reader: JsonReader): TombstoneListDto {
        reader.beginObject()
        var tombstones: List<TombstoneDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated tombstones key replaces the earlier list instead of merging with it.
                0 -> tombstones = tombstonesAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TombstoneListDto(
            tombstones = tombstones
        )
    }

    override fun toJson(writer: JsonWriter, value: TombstoneListDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("tombstones")
        // A null list is passed on as JSON null; with Moshi's default writer settings the name is
        // then dropped, so the output is {}.
        tombstonesAdapter.toJson(writer, value.tombstones)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TombstoneListDto)"
}
