/*
 * Converts SetPortraitDto to and from JSON with Moshi, treating seven properties as required and
 * id as optional. fromJson records in a bit mask whether the id key appeared. If it did, the data
 * class constructor is called directly. Otherwise the Kotlin defaults constructor is found by
 * reflection, cached in constructorRef and passed the mask so that id takes its declared default.
 * toJson writes all eight keys, including id.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SetPortraitDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SetPortraitDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pid", "x", "y", "width", "height",
      "srcArtifactId", "id", "rotation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pid")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "x")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "srcArtifactId")

  /**
   * Typed String? because id may be null; its result is stored without the null check that the
   * required properties get.
   */
  private val idAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "rotation")

  @Volatile
  private var constructorRef: Constructor<SetPortraitDto>? = null

  override fun fromJson(reader: JsonReader): SetPortraitDto {
    var pid: String?
    var x: Double?
    var y: Double?
    var width: Double?
    var height: Double?
    var srcArtifactId: Long?
    var id: String?
    var rotation: Int?
    reader.beginObject()
    pid = null
    x = null
    y = null
    width = null
    height = null
    srcArtifactId = null
    id = null
    rotation = null
    // -1 sets every bit, meaning "use the default" for every parameter; only bit 6, the 0-based
    // position of id among the constructor parameters, is ever cleared.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> pid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pid", "pid", reader)
        1 -> x = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        2 -> y = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        3 -> width = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("width", "width",
            reader)
        4 -> height = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("height",
            "height", reader)
        5 -> srcArtifactId = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("srcArtifactId",
            "srcArtifactId", reader)
        6 -> {
          id = idAdapter.fromJson(reader)
          // 0xffffffbf is -1 with bit 6 (value 64) cleared, which marks id as supplied even when
          // its JSON value is null; so "id": null and an absent id both give id == null, but
          // through different constructors.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> rotation = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rotation", "rotation",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equality holds only if the id branch ran, because -1 and 0xffffffbf gives 0xffffffbf; with
    // id absent the mask stays -1 and the reflective path is taken.
    return if (mask0 == 0xffffffbf.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      SetPortraitDto(
          pid = pid ?: throw Util.missingProperty("pid", "pid", reader),
          x = x ?: throw Util.missingProperty("x", "x", reader),
          y = y ?: throw Util.missingProperty("y", "y", reader),
          width = width ?: throw Util.missingProperty("width", "width", reader),
          height = height ?: throw Util.missingProperty("height", "height", reader),
          srcArtifactId = srcArtifactId ?: throw Util.missingProperty("srcArtifactId", "srcArtifactId",
              reader),
          id = id,
          rotation = rotation ?: throw Util.missingProperty("rotation", "rotation", reader)
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, using a cached reflective reference
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<SetPortraitDto> = this.constructorRef ?:
          SetPortraitDto::class.java.getDeclaredConstructor(String::class.java,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The lookup asks for the eight property types followed by an Int mask and a
        // DefaultConstructorMarker, the form Kotlin gives a constructor with default arguments;
        // the result is kept for later calls.
        this.constructorRef = it
      }
      // Required properties are still checked one by one before the call; mask0 (here -1) tells
      // the constructor to use id's default, and the final null fills the marker slot.
      localConstructor.newInstance(
          pid ?: throw Util.missingProperty("pid", "pid", reader),
          x ?: throw Util.missingProperty("x", "x", reader),
          y ?: throw Util.missingProperty("y", "y", reader),
          width ?: throw Util.missingProperty("width", "width", reader),
          height ?: throw Util.missingProperty("height", "height", reader),
          srcArtifactId ?: throw Util.missingProperty("srcArtifactId", "srcArtifactId", reader),
          id,
          rotation ?: throw Util.missingProperty("rotation", "rotation", reader),
          mask0,
          null
      )
    }
  }

  /**
   * A null id is still sent through idAdapter as a JSON null; whether its key then appears depends
   * on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: SetPortraitDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pid")
    stringAdapter.toJson(writer, value_.pid)
    writer.name("x")
    doubleAdapter.toJson(writer, value_.x)
    writer.name("y")
    doubleAdapter.toJson(writer, value_.y)
    writer.name("width")
    doubleAdapter.toJson(writer, value_.width)
    writer.name("height")
    doubleAdapter.toJson(writer, value_.height)
    writer.name("srcArtifactId")
    longAdapter.toJson(writer, value_.srcArtifactId)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("rotation")
    intAdapter.toJson(writer, value_.rotation)
    writer.endObject()
  }

  /**
   * The capacity of 36 matches "GeneratedJsonAdapter(SetPortraitDto)": 21 + 14 + 1 characters.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("SetPortraitDto").append(')')
      }
}
