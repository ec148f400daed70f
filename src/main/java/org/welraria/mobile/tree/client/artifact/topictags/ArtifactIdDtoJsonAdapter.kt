/*
 * Converts ArtifactIdDto to and from a JSON object with the keys artifactId and visibility,
 * reading both through one shared String adapter. fromJson walks the object key by key, keeps the
 * last value seen for each key, and skips unknown keys. It builds the object only after the
 * closing brace, and fails if either key was absent or held null. toJson writes both keys in a
 * fixed order and rejects a null value.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@SuppressWarnings("all")
internal class ArtifactIdDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArtifactIdDto>() {
    /**
     * The position of each name in this list is the number selectName returns, so the when
     * branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("artifactId", "visibility")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "artifactId")

    @SuppressWarnings("LongMethod","LongParameterList","CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): ArtifactIdDto {
        var artifactId: String? = null
        var visibility: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> artifactId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "artifactId",
                    "artifactId",
                    reader
                )

                1 -> visibility = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "visibility",
                    "visibility",
                    reader
                )

                -1 -> {
                    // selectName leaves an unmatched name unread, so the name must be skipped
                    // before its value can be.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArtifactIdDto(
            artifactId = artifactId ?: throw Util.missingProperty("artifactId", "artifactId", reader),
            visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArtifactIdDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("artifactId")
        stringAdapter.toJson(writer, value.artifactId)
        writer.name("visibility")
        stringAdapter.toJson(writer, value.visibility)
        writer.endObject()
    }

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ArtifactIdDto").append(')')
    }
}
