/*
 * Reads and writes ArtifactIdsDto as an object whose single key, artifact, holds an array. Each
 * element goes through whatever adapter Moshi resolves for ArtifactIdDto inside the List type. An
 * unknown key is skipped, a repeated key keeps its last value, and a missing or null artifact
 * fails the read.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@SuppressWarnings("all")
internal class ArtifactIdsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArtifactIdsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("artifact")

    /**
     * Built from a parameterized List<ArtifactIdDto> type so that Moshi can pick a collection
     * adapter for the element class.
     */
    private val listOfArtifactIdDtoAdapter: JsonAdapter<List<ArtifactIdDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ArtifactIdDto::class.java), emptySet(), "artifact")

    override fun fromJson(reader: JsonReader): ArtifactIdsDto {
        var artifact: List<ArtifactIdDto>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> artifact = listOfArtifactIdDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "artifact",
                    "artifact",
                    reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty JSON array passes, since only a missing or null value is rejected.
        return ArtifactIdsDto(artifact = artifact ?: throw Util.missingProperty("artifact", "artifact", reader))
    }

    override fun toJson(writer: JsonWriter, value: ArtifactIdsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("artifact")
        listOfArtifactIdDtoAdapter.toJson(writer, value.artifact)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ArtifactIdsDto").append(')')
    }
}
