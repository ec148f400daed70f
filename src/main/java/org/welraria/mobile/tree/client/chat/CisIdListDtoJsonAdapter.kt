/*
 * Converts a CisIdListDto to and from a JSON object that holds one required array of strings under
 * cisIds. Reading skips any other key and stores the array from a list adapter built once at
 * construction. It fails if the key is absent or null. Writing emits just that key.
 */
package org.welraria.mobile.tree.client.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class CisIdListDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CisIdListDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("cisIds")

  /**
   * Built from a parameterized List<String> type so that Moshi supplies a collection adapter for
   * String elements.
   */
  private val cisIdListAdapter: JsonAdapter<List<String>> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(),
      "cisIds",
    )

  override fun fromJson(reader: JsonReader): CisIdListDto {
    var cisIds: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> cisIds =
          cisIdListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cisIds", "cisIds", reader)
      }
    }
    reader.endObject()
    // An empty object {} throws here, while {"cisIds":[]} yields an empty list.
    return CisIdListDto(
      cisIds ?: throw Util.missingProperty("cisIds", "cisIds", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: CisIdListDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cisIds")
    cisIdListAdapter.toJson(writer, value.cisIds)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CisIdListDto)"
}
