/*
 * Reads and writes PortraitLinksDto by passing each of its four link keys to the PortraitLinkDto
 * adapter obtained from Moshi, and skips any other key.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class PortraitLinksDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PortraitLinksDto>() {
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PortraitLinksDto").append(')')
  }

  private val options: JsonReader.Options = JsonReader.Options.of("thumbSquare",
      "thumbIcon", "original", "self")

  /**
   * One nullable adapter serves all four keys because they share one type, so a JSON null for any
   * of them yields a null link.
   */
  private val linkAdapter: JsonAdapter<PortraitLinkDto?> = moshi.adapter<PortraitLinkDto?>(
      PortraitLinkDto::class.java, emptySet(), "thumbSquare")

  /**
   * Each key that is found overwrites its local, so a key repeated in the object keeps its last
   * value, and missing keys stay null.
   */
  public override fun fromJson(reader: JsonReader): PortraitLinksDto? {
    var thumbSquare: PortraitLinkDto? = null
    var thumbIcon: PortraitLinkDto? = null
    var original: PortraitLinkDto? = null
    var self: PortraitLinkDto? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> thumbSquare = linkAdapter.fromJson(reader)
        1 -> thumbIcon = linkAdapter.fromJson(reader)
        2 -> original = linkAdapter.fromJson(reader)
        3 -> self = linkAdapter.fromJson(reader)
        else -> {}
      }
    }
    reader.endObject()
    // Builds the object through the no-argument constructor and assigns the four locals
    // afterwards, so links the JSON lacked remain null.
    return PortraitLinksDto().also {
      it.thumbSquare = thumbSquare
      it.thumbIcon = thumbIcon
      it.original = original
      it.self = self
    }
  }

  /**
   * A null value throws; otherwise all four keys are written in a fixed order, with null links
   * going through the nullable link adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: PortraitLinksDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("thumbSquare")
    linkAdapter.toJson(writer, value_.thumbSquare)
    writer.name("thumbIcon")
    linkAdapter.toJson(writer, value_.thumbIcon)
    writer.name("original")
    linkAdapter.toJson(writer, value_.original)
    writer.name("self")
    linkAdapter.toJson(writer, value_.self)
    writer.endObject()
  }
}
