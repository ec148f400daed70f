/*
 * Converts ReportArtifactAbuseDto to and from a two-key JSON object, using one String adapter from
 * Moshi for both keys. fromJson rejects a null or missing value for either key and skips any other
 * key. toJson writes memoryUrl, then reason.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReportArtifactAbuseDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReportArtifactAbuseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "memoryUrl", "reason")

    /**
     * Typed as non-null String, but it returns null for a JSON null, which the elvis checks in
     * fromJson turn into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "memoryUrl")

    override fun fromJson(reader: JsonReader): ReportArtifactAbuseDto {
        reader.beginObject()
        var memoryUrl: String? = null
        var reason: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> memoryUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("memoryUrl", "memoryUrl", reader)
                1 -> reason = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("reason", "reason", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each field is checked separately after the object ends, so {"memoryUrl":"x"} reads fully
        // and then fails on the missing reason.
        return ReportArtifactAbuseDto(
            memoryUrl = memoryUrl ?: throw Util.missingProperty("memoryUrl", "memoryUrl", reader),
            reason = reason ?: throw Util.missingProperty("reason", "reason", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReportArtifactAbuseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memoryUrl")
        stringAdapter.toJson(writer, value.memoryUrl)

        writer.name("reason")
        stringAdapter.toJson(writer, value.reason)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ReportArtifactAbuseDto)"
}
