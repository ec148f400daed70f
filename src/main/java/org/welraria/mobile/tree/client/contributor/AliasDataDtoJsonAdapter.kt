/*
 * Converts AliasDataDto to and from a two-key JSON object. fromJson collects cisId and cpUserId in
 * any order, skips unknown keys, and throws if either value is null or absent. toJson writes them
 * back in that order and refuses a null DTO.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AliasDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<AliasDataDto>() {
  /**
   * selectName gives 0 for cisId, 1 for cpUserId and -1 for anything else, matching the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cisId", "cpUserId")

  /**
   * One non-null String adapter serves both fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "cisId")

  override fun fromJson(reader: JsonReader): AliasDataDto {
    var cisId: String? = null
    var cpUserId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cisId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cisId", "cisId",
            reader)
        1 -> cpUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cpUserId",
            "cpUserId", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments are checked left to right, so an object missing both keys reports cisId.
    return AliasDataDto(cisId ?: throw Util.missingProperty("cisId", "cisId", reader),
        cpUserId ?: throw Util.missingProperty("cpUserId", "cpUserId", reader))
  }

  override fun toJson(writer: JsonWriter, value_: AliasDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cisId")
    stringAdapter.toJson(writer, value_.cisId)
    writer.name("cpUserId")
    stringAdapter.toJson(writer, value_.cpUserId)
    writer.endObject()
  }

  /**
   * 34 = 21 + 12 + 1, the exact length of the string built for AliasDataDto.
   */
  override fun toString(): String = buildString(34) {
    append("GeneratedJsonAdapter(").append("AliasDataDto").append(')')
  }
}
