/*
 * Reads and writes PortraitLinkDto, mapping only the href key and skipping any other key along
 * with its value.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PortraitLinkDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PortraitLinkDto>() {
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PortraitLinkDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("href")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "href")

  /**
   * An absent href and an explicit JSON null both leave href null, because the result of the
   * nullable adapter is stored as it is.
   */
  public override fun fromJson(reader: JsonReader): PortraitLinkDto? {
    var href: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> href = stringAdapter.fromJson(reader)
        else -> {}
      }
    }
    reader.endObject()
    // Builds the object with its no-argument constructor and then assigns the value that was read,
    // which stays null when the key was absent.
    return PortraitLinkDto().also {
      it.href = href
    }
  }

  /**
   * A null value throws instead of being written as JSON null; otherwise href is always written,
   * even when it is null.
   */
  public override fun toJson(writer: JsonWriter, value_: PortraitLinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("href")
    stringAdapter.toJson(writer, value_.href)
    writer.endObject()
  }
}
