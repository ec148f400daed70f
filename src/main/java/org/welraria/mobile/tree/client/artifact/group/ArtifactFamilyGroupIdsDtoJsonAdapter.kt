/*
 * Converts between JSON and ArtifactFamilyGroupIdsDto, whose only recognised key is "groupIds".
 * Unlike the comment adapters, there is no required-field check. A missing key, a JSON null, or an
 * object holding only unknown keys all produce a DTO with null groupIds. toJson writes the single
 * key back through the same nullable list adapter.
 */
package org.welraria.mobile.tree.client.artifact.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class ArtifactFamilyGroupIdsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArtifactFamilyGroupIdsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("groupIds")

  /**
   * It is typed as a nullable list so that fromJson can store a null result directly without
   * throwing.
   */
  private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(
      MutableList::class.java, String::class.java), emptySet(), "groupIds")

  /**
   * 47 = 21 for "GeneratedJsonAdapter(" + 25 for "ArtifactFamilyGroupIdsDto" + 1 for ")".
   */
  override fun toString(): String = buildString(47) {
            append("GeneratedJsonAdapter(").append("ArtifactFamilyGroupIdsDto").append(')')
        }

  override fun fromJson(reader: JsonReader): ArtifactFamilyGroupIdsDto {
    var groupIds: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> groupIds = listOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ArtifactFamilyGroupIdsDto(
      groupIds = groupIds
    )
  }

  /**
   * A null DTO throws, but a DTO with null groupIds is passed on to the list adapter as a null
   * value.
   */
  override fun toJson(writer: JsonWriter, value: ArtifactFamilyGroupIdsDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupIds")
    listOfStringAdapter.toJson(writer, value.groupIds)
    writer.endObject()
  }
}
