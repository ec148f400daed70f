/*
 * Reads and writes ContributorLocationDto as a flat JSON object of names and coordinates. Every
 * property is nullable and has no default, so fromJson needs no mask or reflective constructor.
 * Missing fields, unknown names skipped by skipValue and explicit nulls all leave the matching
 * local as null before the primary constructor is called. toJson writes all eight properties in
 * declaration order.
 */
package org.welraria.mobile.tree.client.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContributorLocationDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ContributorLocationDto>() {
  /**
   * Branch numbers in fromJson depend on this order, for example index 6 is
   * stateOrProvinceLatitude.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "countryName",
      "countryFullName",
      "countryLatitude",
      "countryLongitude",
      "stateOrProvinceName",
      "stateOrProvinceFullName",
      "stateOrProvinceLatitude",
      "stateOrProvinceLongitude")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "countryName")

  /**
   * Boxed Float adapter, so a null coordinate passes through instead of failing.
   */
  private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
      emptySet(), "countryLatitude")

  override fun fromJson(reader: JsonReader): ContributorLocationDto {
    var countryName: String? = null
    var countryFullName: String? = null
    var countryLatitude: Float? = null
    var countryLongitude: Float? = null
    var stateOrProvinceName: String? = null
    var stateOrProvinceFullName: String? = null
    var stateOrProvinceLatitude: Float? = null
    var stateOrProvinceLongitude: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value; the fields can arrive in any order.
      when (reader.selectName(options)) {
        0 -> countryName = stringAdapter.fromJson(reader)
        1 -> countryFullName = stringAdapter.fromJson(reader)
        2 -> countryLatitude = floatAdapter.fromJson(reader)
        3 -> countryLongitude = floatAdapter.fromJson(reader)
        4 -> stateOrProvinceName = stringAdapter.fromJson(reader)
        5 -> stateOrProvinceFullName = stringAdapter.fromJson(reader)
        6 -> stateOrProvinceLatitude = floatAdapter.fromJson(reader)
        7 -> stateOrProvinceLongitude = floatAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // No field is required, so an empty object "{}" produces an instance with all eight properties
    // null.
    return ContributorLocationDto(
        countryName = countryName,
        countryFullName = countryFullName,
        countryLatitude = countryLatitude,
        countryLongitude = countryLongitude,
        stateOrProvinceName = stateOrProvinceName,
        stateOrProvinceFullName = stateOrProvinceFullName,
        stateOrProvinceLatitude = stateOrProvinceLatitude,
        stateOrProvinceLongitude = stateOrProvinceLongitude
    )
  }

  /**
   * Throws on a null value instead of writing JSON null; use nullSafe() for that.
   */
  override fun toJson(writer: JsonWriter, value: ContributorLocationDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("countryName")
    stringAdapter.toJson(writer, value.countryName)
    writer.name("countryFullName")
    stringAdapter.toJson(writer, value.countryFullName)
    writer.name("countryLatitude")
    floatAdapter.toJson(writer, value.countryLatitude)
    writer.name("countryLongitude")
    floatAdapter.toJson(writer, value.countryLongitude)
    writer.name("stateOrProvinceName")
    stringAdapter.toJson(writer, value.stateOrProvinceName)
    writer.name("stateOrProvinceFullName")
    stringAdapter.toJson(writer, value.stateOrProvinceFullName)
    writer.name("stateOrProvinceLatitude")
    floatAdapter.toJson(writer, value.stateOrProvinceLatitude)
    writer.name("stateOrProvinceLongitude")
    floatAdapter.toJson(writer, value.stateOrProvinceLongitude)
    writer.endObject()
  }

  /**
   * Capacity 44 is the length of "GeneratedJsonAdapter(ContributorLocationDto)", 21 + 22 + 1
   * characters.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("ContributorLocationDto").append(')') }
}
