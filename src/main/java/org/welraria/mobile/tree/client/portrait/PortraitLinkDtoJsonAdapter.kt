package org.welraria.mobile.tree.client.portrait

import moshi.JsonAdapter
import moshi.JsonReader
import moshi.JsonWriter
import moshi.Moshi
import q8.l0_2

public class PortraitLinkDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PortraitLinkDto>() {
  /**
   * Capacity 37 is the exact length: 21 for the prefix, 15 for PortraitLinkDto and 1 for the
   * parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PortraitLinkDto").append(')')
  }

  private val options: l0_2 = l0_2.L("href")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "href")

  public override fun fromJson(reader: JsonReader): PortraitLinkDto? {
    var href: String? = null

    reader.i()
    while (reader.z()) {
      when (reader.b0(options)) {
        -1 -> {
          reader.d0()
          reader.e0()
        }
        0 -> href = stringAdapter.fromJson(reader)
        else -> {}
      }
    }
    reader.m()
    // Built with its default and then assigned, so a missing or null href leaves href null.
    return PortraitLinkDto().also {
      it.href = href
    }
  }

  public override fun toJson(writer: JsonWriter, value_: PortraitLinkDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.i()
    writer.w("href")
    stringAdapter.toJson(writer, value_.href)
    writer.j()
  }
}
