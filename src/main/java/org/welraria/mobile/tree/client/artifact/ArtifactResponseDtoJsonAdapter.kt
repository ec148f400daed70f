/*
 * Converts ArtifactResponseDto to and from a JSON object with the keys info, uploadUrl, artifact
 * and success, through adapters taken from a Moshi instance. fromJson collects each known key into
 * a local and skips any other key. It builds the DTO only after the object closes. toJson writes
 * all four keys in a fixed order.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArtifactResponseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ArtifactResponseDto>() {
    /**
     * selectName returns the position of a key in this list, so the order here must match the
     * numbered branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("info", "uploadUrl",
        "artifact", "success")

    /**
     * Shared by info and uploadUrl, since both are nullable strings.
     */
    private val infoAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "info")

    private val artifactAdapter: JsonAdapter<ArtifactDto?> = moshi.adapter(ArtifactDto::class.java,
        emptySet(), "artifact")

    private val successAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "success")

    override fun toString(): String = "GeneratedJsonAdapter(ArtifactResponseDto)"

    override fun fromJson(reader: JsonReader): ArtifactResponseDto {
        reader.beginObject()
        var info: String? = null
        var uploadUrl: String? = null
        var artifact: ArtifactDto? = null
        var success: Boolean? = null
        // A key that appears twice keeps its last value, because each branch overwrites the local.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> info = infoAdapter.fromJson(reader)
                1 -> uploadUrl = infoAdapter.fromJson(reader)
                2 -> artifact = artifactAdapter.fromJson(reader)
                // success is the only required key: a JSON null for it throws here, and leaving it
                // out throws when the DTO is built below, so {"info":"a"} fails even though info
                // was read.
                3 -> success = successAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArtifactResponseDto(
            info = info,
            uploadUrl = uploadUrl,
            artifact = artifact,
            success = success ?: throw Util.missingProperty("success", "success", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArtifactResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("info")
        infoAdapter.toJson(writer, value.info)

        writer.name("uploadUrl")
        infoAdapter.toJson(writer, value.uploadUrl)

        writer.name("artifact")
        artifactAdapter.toJson(writer, value.artifact)

        writer.name("success")
        successAdapter.toJson(writer, value.success)

        writer.endObject()
    }
}
