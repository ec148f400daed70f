/*
 * Serialises ArtifactMetaDto to and from a JSON object through Moshi. fromJson matches keys by
 * index against options, decodes the four Double fields through one shared adapter and rotation
 * through an int adapter, and builds the DTO once the object is closed, so fields may arrive in
 * any order. Every field is mandatory: an absent key or a JSON null ends in an exception. toJson
 * writes the five keys in a fixed order.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ArtifactMetaDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ArtifactMetaDto>() {
  /**
   * The when branches in fromJson depend on these positions.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "x",
      "y",
      "width",
      "height",
      "rotation")

  /**
   * Despite the "x" label, this adapter decodes all four Double fields.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "x")

  private val rotationAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rotation")

  public override fun fromJson(reader: JsonReader): ArtifactMetaDto {
    var x: Double? = null
    var y: Double? = null
    var width: Double? = null
    var height: Double? = null
    var rotation: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An unexpected JSON null stops parsing right away, with the field named in the error.
        0 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        2 -> width = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        3 -> height = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
            "height", reader)
        4 -> rotation = rotationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotation",
            "rotation", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so with both width and height absent the error names width.
    return ArtifactMetaDto(
        x = x ?: throw Util.missingProperty("x", "x", reader),
        y = y ?: throw Util.missingProperty("y", "y", reader),
        width = width ?: throw Util.missingProperty("width", "width", reader),
        height = height ?: throw Util.missingProperty("height", "height", reader),
        rotation = rotation ?: throw Util.missingProperty("rotation", "rotation", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ArtifactMetaDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    doubleAdapter.toJson(writer, value_.x)
    writer.name("y")
    doubleAdapter.toJson(writer, value_.y)
    writer.name("width")
    doubleAdapter.toJson(writer, value_.width)
    writer.name("height")
    doubleAdapter.toJson(writer, value_.height)
    writer.name("rotation")
    rotationAdapter.toJson(writer, value_.rotation)
    writer.endObject()
  }

  /**
   * 37 = 21 + 15 + 1 characters.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ArtifactMetaDto").append(')')
    }
}
