/*
 * Converts FindArtifactsDto to and from JSON with five optional keys. fromJson reads whichever
 * keys appear, leaves the rest null, and never throws for a missing key. The three integer keys
 * share one boxed Int adapter, and the artifacts array uses an adapter for List<ArtifactDto>.
 * toJson always writes all five keys in a fixed order and hands null fields to the same adapters.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import org.welraria.mobile.tree.client.artifact.ArtifactDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@SuppressWarnings("all")
internal class FindArtifactsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FindArtifactsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("artifacts", "count", "totalCount", "nextStart", "nextLink")

    private val listOfArtifactDtoAdapter: JsonAdapter<List<ArtifactDto>> =
        moshi.adapter(Types.newParameterizedType(
        List::class.java,
        ArtifactDto::class.java
    ), emptySet(), "artifacts")

    /**
     * Uses the boxed Integer type rather than the primitive, so the adapter's value type is Int?
     * and a field can stay null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "count")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "nextLink")

    override fun fromJson(reader: JsonReader): FindArtifactsDto {
        var artifacts: List<ArtifactDto>? = null
        // Each local stays null unless its key appears, and that value becomes the DTO field.
        var count: Int? = null
        var totalCount: Int? = null
        var nextStart: Int? = null
        var nextLink: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites the value read earlier.
                0 -> artifacts = listOfArtifactDtoAdapter.fromJson(reader)

                1 -> count = nullableIntAdapter.fromJson(reader)

                2 -> totalCount = nullableIntAdapter.fromJson(reader)

                3 -> nextStart = nullableIntAdapter.fromJson(reader)

                4 -> nextLink = nullableStringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FindArtifactsDto(
            artifacts = artifacts,
            count = count,
            totalCount = totalCount,
            nextStart = nextStart,
            nextLink = nextLink
        )
    }

    override fun toJson(writer: JsonWriter, value: FindArtifactsDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("artifacts")
        // Null fields go to the adapters as null, so how they appear in the output depends on
        // those adapters and on the writer's serializeNulls setting.
        listOfArtifactDtoAdapter.toJson(writer, value.artifacts)
        writer.name("count")
        nullableIntAdapter.toJson(writer, value.count)
        writer.name("totalCount")
        nullableIntAdapter.toJson(writer, value.totalCount)
        writer.name("nextStart")
        nullableIntAdapter.toJson(writer, value.nextStart)
        writer.name("nextLink")
        nullableStringAdapter.toJson(writer, value.nextLink)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("FindArtifactsDto").append(')')
    }
}
