/*
 * Reads and writes ValueDto as a JSON object with a required personId and an optional spaceId,
 * using Moshi. fromJson tracks in a bitmask whether spaceId appeared. It then builds the object
 * through the primary constructor, or, when spaceId was absent, through a lazily cached reflective
 * constructor that applies its default. toJson writes both fields.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class ValueDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ValueDto>() {
  /**
   * Branch numbers in fromJson follow this order, personId 0 and spaceId 1; unlisted names yield
   * -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("personId", "spaceId")

  private val personIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "personId")

  private val spaceIdAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "spaceId")

  @Volatile
  private var cachedConstructor: Constructor<ValueDto>? = null

  override fun fromJson(reader: JsonReader): ValueDto {
    var personId: String? = null
    var spaceId: String? = null
    // Only bit 1, for spaceId, is ever cleared; personId is required and has no bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null personId fails here; an absent one fails after the loop.
          personId = personIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("personId", "personId", reader)
        }

        1 -> {
          spaceId = spaceIdAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"personId":"a","spaceId":null}, bit 1 is cleared, giving 0xfffffffd, so the plain
    // constructor receives the null. For {"personId":"a"}, mask0 stays -1 and the reflective
    // branch runs, where the set bit 1 selects spaceId's default.
    return if (mask0 == 0xfffffffd.toInt()) {
      ValueDto(
        personId = personId ?: throw Util.missingProperty("personId", "personId", reader),
        spaceId = spaceId,
      )
    } else {
      // Two threads may both look up the constructor; either result is kept and reused.
      val localConstructor = cachedConstructor
      val constructorToUse =
          if (localConstructor == null) {
            val newConstructor =
                ValueDto::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            cachedConstructor = newConstructor
            newConstructor
          } else {
            localConstructor
          }
      constructorToUse.newInstance(
          personId ?: throw Util.missingProperty("personId", "personId", reader),
          spaceId,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ValueDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("personId")
    personIdAdapter.toJson(writer, value_.personId)
    writer.name("spaceId")
    spaceIdAdapter.toJson(writer, value_.spaceId)
    writer.endObject()
  }

  /**
   * 30 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("ValueDto").append(')')
  }
}
