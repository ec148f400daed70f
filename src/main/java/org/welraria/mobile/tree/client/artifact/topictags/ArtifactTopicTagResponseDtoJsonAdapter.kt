/*
 * Maps ArtifactTopicTagResponseDto to a JSON object with the keys topic and status. The topic goes
 * through the TopicTagDto adapter and the status through a map-of-maps adapter. Both keys are
 * required: reading fails if either is absent or null, while unknown keys are skipped and a
 * repeated key keeps its last value. toJson writes topic, then status, and throws on a null value.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@SuppressWarnings("all")
internal class ArtifactTopicTagResponseDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ArtifactTopicTagResponseDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("topic", "status")

    private val topicTagDtoAdapter: JsonAdapter<TopicTagDto> = moshi.adapter(TopicTagDto::class.java, emptySet(), "topic")

    /**
     * A nested parameterized type, so status {a: {b: c}} reads as key a mapped to an inner map
     * from b to c, and each inner value must be a string.
     */
    private val mapAdapter: JsonAdapter<Map<String, Map<String, String>>> = moshi.adapter(Types.newParameterizedType(
        Map::class.java,
        String::class.java,
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)
    ), emptySet(), "status")

    override fun fromJson(reader: JsonReader): ArtifactTopicTagResponseDto {
        var topic: TopicTagDto? = null
        var status: Map<String, Map<String, String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> topic = topicTagDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic", "topic", reader)

                // An empty status object is accepted; only a null or missing value fails.
                1 -> status = mapAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ArtifactTopicTagResponseDto(
            topic = topic ?: throw Util.missingProperty("topic", "topic", reader),
            status = status ?: throw Util.missingProperty("status", "status", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ArtifactTopicTagResponseDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("topic")
        topicTagDtoAdapter.toJson(writer, value.topic)
        writer.name("status")
        mapAdapter.toJson(writer, value.status)
        writer.endObject()
    }

    override fun toString(): String = buildString(49) {
        append("GeneratedJsonAdapter(").append("ArtifactTopicTagResponseDto").append(')')
    }
}
