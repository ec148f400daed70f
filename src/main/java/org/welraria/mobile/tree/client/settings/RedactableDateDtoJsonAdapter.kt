/*
 * Converts RedactableDateDto to and from a JSON object with "value" and "visibility" string
 * fields, reading both through one shared nullable String adapter. Reading accepts absent, null or
 * unknown fields and leaves the missing ones null. Writing emits both names in a fixed order.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class RedactableDateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RedactableDateDto>() {
  /**
   * The index order here drives the when branches in fromJson: 0 is "value" and 1 is "visibility",
   * so reordering these names changes which field gets each value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("value", "visibility")

  /**
   * This adapter is typed String?, so a JSON null is stored as Kotlin null instead of throwing. It
   * is reused for both fields.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun fromJson(reader: JsonReader): RedactableDateDto {
    var valueNullable: String? = null
    var visibilityNullable: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, including any nested object or array, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
        0 -> valueNullable = stringAdapter.fromJson(reader)
        1 -> visibilityNullable = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Missing keys reach the constructor as null. If a key repeats, the last value read wins.
    return RedactableDateDto(
        value = valueNullable,
        visibility = visibilityNullable
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RedactableDateDto?) {
    // A null DTO is rejected here. Callers that need to write null wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("value")
    stringAdapter.toJson(writer, value_.value)
    writer.name("visibility")
    stringAdapter.toJson(writer, value_.visibility)
    writer.endObject()
  }

  /**
   * The capacity 39 is the exact length of the result: 21 for "GeneratedJsonAdapter(", plus 17 for
   * "RedactableDateDto", plus 1 for ")".
   */
  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("RedactableDateDto").append(')')
  }
}
