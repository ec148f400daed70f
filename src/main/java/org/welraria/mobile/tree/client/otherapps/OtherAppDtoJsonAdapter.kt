/*
 * Converts OtherAppDto to and from JSON using Moshi. fromJson matches the JSON keys, not the
 * Kotlin property names, and skips unknown ones. All three fields are required non-null strings,
 * so each fails on an explicit null or on a missing key. toJson writes the same three keys back in
 * order.
 */
package org.welraria.mobile.tree.client.otherapps

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OtherAppDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OtherAppDto>() {
  /**
   * Listed by JSON key, so "package" and "icon_url" here, not the Kotlin names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("package", "name", "icon_url")

  /**
   * One non-null String adapter reads all three fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "packageName")

  override fun fromJson(reader: JsonReader): OtherAppDto {
    var result0: String? = null
    var result1: String? = null
    var result2: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // packageName
          result0 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packageName",
              "package", reader)
        }
        1 -> {
          // name
          result1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
        }
        2 -> {
          // iconUrl
          result2 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
              "icon_url", reader)
        }
      }
    }
    reader.endObject()
    // Any key absent from the input leaves its local null and throws missingProperty here.
    return OtherAppDto(
        packageName = result0 ?: throw Util.missingProperty("packageName", "package", reader),
        name = result1 ?: throw Util.missingProperty("name", "name", reader),
        iconUrl = result2 ?: throw Util.missingProperty("iconUrl", "icon_url", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: OtherAppDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    // Writes the JSON key rather than the property name, so output can be read back by fromJson.
    writer.name("package")
    stringAdapter.toJson(writer, value_.packageName)

    writer.name("name")
    stringAdapter.toJson(writer, value_.name)

    writer.name("icon_url")
    stringAdapter.toJson(writer, value_.iconUrl)

    writer.endObject()
  }

  /**
   * 33 matches the length of "GeneratedJsonAdapter(OtherAppDto)".
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("OtherAppDto").append(')') }
}
