package org.welraria.mobile.tree.client.portrait

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import q8.l0_2

public class PortraitLinksDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PortraitLinksDto>() {
  /**
   * Capacity 38 is the exact length: 21 for the prefix, 16 for PortraitLinksDto and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("PortraitLinksDto").append(')')
  }

  /**
   * Branch numbers in fromJson are positions in this list, so reordering names means renumbering
   * those branches.
   */
  private val options: l0_2 = l0_2.L("thumbSquare",
      "thumbIcon", "original", "self")

  /**
   * One adapter serves all four links, since they share a type.
   */
  private val linkAdapter: JsonAdapter<PortraitLinkDto?> = moshi.adapter<PortraitLinkDto?>(
      PortraitLinkDto::class.java, emptySet(), "thumbSquare")

  public override fun fromJson(reader: JsonReader): PortraitLinksDto? {
    var thumbSquare: PortraitLinkDto? = null
    var thumbIcon: PortraitLinkDto? = null
    var original: PortraitLinkDto? = null
    var self: PortraitLinkDto? = null

    reader.i()
    while (reader.z()) {
      when (reader.b0(options)) {
        -1 -> {
          reader.d0()
          reader.e0()
        }
        0 -> thumbSquare = linkAdapter.fromJson(reader)
        1 -> thumbIcon = linkAdapter.fromJson(reader)
        2 -> original = linkAdapter.fromJson(reader)
        3 -> self = linkAdapter.fromJson(reader)
        else -> {}
      }
    }
    reader.m()
    // Built with its defaults and then assigned, so a missing or null link stays null.
    return PortraitLinksDto().also {
      it.thumbSquare = thumbSquare
      it.thumbIcon = thumbIcon
      it.original = original
      it.self = self
    }
  }

  /**
   * Writes all four keys in a fixed order; a null value throws instead of being written.
   */
  public override fun toJson(writer: JsonWriter, value_: PortraitLinksDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.i()
    writer.w("thumbSquare")
    linkAdapter.toJson(writer, value_.thumbSquare)
    writer.w("thumbIcon")
    linkAdapter.toJson(writer, value_.thumbIcon)
    writer.w("original")
    linkAdapter.toJson(writer, value_.original)
    writer.w("self")
    linkAdapter.toJson(writer, value_.self)
    writer.j()
  }
}
