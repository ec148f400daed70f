/*
 * Converts TombstoneDto to and from a JSON object whose three keys are all required. One long
 * adapter is shared by id and deletionDate. The list adapter is built from a parameterized
 * List<ArtifactDto> type, so Moshi supplies the element adapter for ArtifactDto. fromJson throws
 * on a null or absent key and skips unknown keys, and toJson writes id, deletionDate and
 * artifactList in that order.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TombstoneDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TombstoneDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "deletionDate",
        "artifactList")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    /**
     * Types.newParameterizedType keeps the element type, which a plain List class would lose to
     * erasure; each element is then read and written by Moshi's ArtifactDto adapter.
     */
    private val artifactListAdapter: JsonAdapter<List<ArtifactDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArtifactDto::class.java),
            emptySet(), "artifactList")

    override fun fromJson(reader: JsonReader): TombstoneDto {
        reader.beginObject()
        var id: Long? = null
        var deletionDate: Long? = null
        var artifactList: List<ArtifactDto>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> deletionDate = longAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("deletionDate", "deletionDate", reader)
                // An empty array is accepted and gives an empty list; only null or a missing key
                // fails.
                2 -> artifactList = artifactListAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("artifactList", "artifactList", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":1,"artifactList":[]} reads without error inside the loop but throws here
        // for the missing deletionDate.
        return TombstoneDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            deletionDate = deletionDate ?: throw Util.missingProperty("deletionDate", "deletionDate", reader),
            artifactList = artifactList ?: throw Util.missingProperty("artifactList", "artifactList",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: TombstoneDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)

        writer.name("deletionDate")
        longAdapter.toJson(writer, value.deletionDate)

        writer.name("artifactList")
        artifactListAdapter.toJson(writer, value.artifactList)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TombstoneDto)"
}
