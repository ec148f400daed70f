/*
 * Converts RedactableStringDto to and from a JSON object with "value" and "visibility" keys, like
 * the date variant but strict. A JSON null fails as soon as it is read. An absent key fails only
 * after the whole object has been consumed. Unknown keys are skipped.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class RedactableStringDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RedactableStringDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("value", "visibility")

  /**
   * The adapter is typed non-null String, but fromJson can still return null for a JSON null,
   * which the elvis checks below catch.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "value")

  public override fun fromJson(reader: JsonReader): RedactableStringDto {
    var value_: String? = null
    var visibility: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // For example, {"value": null} throws here, before the remaining keys are read.
          value_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value",
              reader)
        }
        1 -> {
          visibility = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visibility",
              "visibility", reader)
        }
      }
    }
    reader.endObject()
    // Absence is checked only after endObject. So {"visibility":"x"} reads fully and then throws
    // missingProperty for value. A repeated key keeps its last value.
    return RedactableStringDto(
        value = value_ ?: throw Util.missingProperty("value__", "value", reader),
        visibility = visibility ?: throw Util.missingProperty("visibility", "visibility", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: RedactableStringDto?) {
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
   * 41 = 21 for "GeneratedJsonAdapter(", plus 19 for "RedactableStringDto", plus 1 for ")".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RedactableStringDto").append(')')
  }
}
