/*
 * Converts OtherAppsDto to and from a JSON object whose only recognised key is apps. fromJson
 * hands the array to a list adapter obtained from Moshi, and that adapter converts each element. A
 * null or missing apps fails, while an empty array yields an empty list. toJson writes the list
 * back under the same key.
 */
package org.welraria.mobile.tree.client.otherapps

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OtherAppsDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OtherAppsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("apps")

  /**
   * Built from the parameterized type List<OtherAppDto>, so each element goes through the adapter
   * Moshi supplies for OtherAppDto.
   */
  private val listAdapter: JsonAdapter<List<OtherAppDto>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      OtherAppDto::class.java), emptySet(), "apps")

  override fun fromJson(reader: JsonReader): OtherAppsDto {
    var result0: List<OtherAppDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // apps
          result0 = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("apps", "apps", reader)
        }
      }
    }
    reader.endObject()
    // Throws missingProperty when the apps key never appeared.
    return OtherAppsDto(
        apps = result0 ?: throw Util.missingProperty("apps", "apps", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OtherAppsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("apps")
    listAdapter.toJson(writer, value_.apps)

    writer.endObject()
  }

  /**
   * 34 is the exact length of the returned string.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("OtherAppsDto").append(')') }
}
