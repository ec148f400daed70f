/*
 * Converts a TopicTagsListDto to and from a JSON object whose keys topic and exactMatch are both
 * required. Reading walks the object once, matching each key against a prebuilt options table and
 * passing the value to an adapter obtained from Moshi at construction. The DTO is built only after
 * the object closes. Writing emits the two keys in fixed order through the same adapters.
 */
package org.welraria.mobile.tree.client.artifact.topictags

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class TopicTagsListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<TopicTagsListDto>() {
  /**
   * Index order here sets the numbers matched in fromJson: 0 is topic and 1 is exactMatch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("topic", "exactMatch")

  private val topicListAdapter: JsonAdapter<List<TopicTagDto>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, TopicTagDto::class.java),
      emptySet(),
      "topic",
    )

  private val exactMatchAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "exactMatch")

  override fun fromJson(reader: JsonReader): TopicTagsListDto {
    var topic: List<TopicTagDto>? = null
    var exactMatch: Boolean? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Keys not in options are dropped with their values, so extra fields don't fail parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws at once, and a repeated key overwrites the earlier value.
        0 -> topic =
          topicListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topic", "topic", reader)
        1 -> exactMatch =
          exactMatchAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exactMatch", "exactMatch", reader)
      }
    }
    reader.endObject()
    // A key that never appeared leaves its local null, which throws a missing-property error here.
    return TopicTagsListDto(
      topic ?: throw Util.missingProperty("topic", "topic", reader),
      exactMatch ?: throw Util.missingProperty("exactMatch", "exactMatch", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: TopicTagsListDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("topic")
    topicListAdapter.toJson(writer, value.topic)
    writer.name("exactMatch")
    exactMatchAdapter.toJson(writer, value.exactMatch)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(TopicTagsListDto)"
}
