/*
 * Converts StateOrProvinceDto to and from a JSON object for Moshi. fromJson matches each key
 * against the options table, decodes its value with a shared int, float or string adapter into a
 * nullable local, and builds the DTO only after the object closes, so key order in the input does
 * not matter. toJson writes all five keys in a fixed order. The three delegate adapters are taken
 * from the Moshi instance once, at construction, and reused on every call.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StateOrProvinceDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StateOrProvinceDto>() {
  /**
   * Each string's position here is the number selectName returns in fromJson, so reordering these
   * strings means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "id",
      "latitude",
      "longitude",
      "name",
      "fullName")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "id")

  /**
   * One float adapter serves both latitude and longitude.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "latitude")

  /**
   * Shared by name and fullName.
   */
  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  public override fun fromJson(reader: JsonReader): StateOrProvinceDto {
    // Locals stay null until their key is seen; a repeated key simply overwrites the earlier
    // value.
    var id: Int? = null
    var latitude: Float? = null
    var longitude: Float? = null
    var name: String? = null
    var fullName: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null fails at once with unexpectedNull, whereas an absent key only fails after
        // the loop.
        0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> latitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
            "latitude", reader)
        2 -> longitude = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
            "longitude", reader)
        3 -> name = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        4 -> fullName = nameAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName does not consume an unmatched name, so skipName must come before skipValue,
          // which then drops the whole value, nested content included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked left to right, so for input {"id":1} the first failure is
    // missingProperty for latitude.
    return StateOrProvinceDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
        longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StateOrProvinceDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in declaration order, whatever order they were read in.
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("latitude")
    floatAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    floatAdapter.toJson(writer, value_.longitude)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("fullName")
    nameAdapter.toJson(writer, value_.fullName)
    writer.endObject()
  }

  /**
   * Capacity 40 is the exact length of the result: 21 + 18 + 1 characters.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("StateOrProvinceDto").append(')')
    }
}
