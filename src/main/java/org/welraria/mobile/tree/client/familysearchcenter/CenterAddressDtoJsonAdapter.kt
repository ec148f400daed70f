/*
 * Converts CenterAddressDto to and from a JSON object through Moshi's streaming reader and writer.
 * Reading matches each key against a fixed name table, passes the value to one shared string
 * adapter, and builds the object only after the closing brace is consumed. Writing emits every
 * field in a fixed order. No field is required, so keys missing from the input stay null.
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CenterAddressDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CenterAddressDto>() {
  /**
   * Index order here must match the when branches in fromJson, where 0 is city and 10 is zip;
   * reordering one without the other puts values into the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("city", "country", "countryCode",
      "countryCode2", "county", "neighborhood", "state", "stateCode", "street", "street2", "zip")

  /**
   * One adapter serves all eleven string fields; the "city" argument only labels the request.
   */
  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "city")

  public override fun fromJson(reader: JsonReader): CenterAddressDto {
    var city: String? = null
    var country: String? = null
    var countryCode: String? = null
    var countryCode2: String? = null
    var county: String? = null
    var neighborhood: String? = null
    var state: String? = null
    var stateCode: String? = null
    var street: String? = null
    var street2: String? = null
    var zip: String? = null
    reader.beginObject()
    // Keys may arrive in any order, and a repeated key overwrites the earlier value because each
    // branch just reassigns its variable.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> city = stringAdapter.fromJson(reader)
        1 -> country = stringAdapter.fromJson(reader)
        2 -> countryCode = stringAdapter.fromJson(reader)
        3 -> countryCode2 = stringAdapter.fromJson(reader)
        4 -> county = stringAdapter.fromJson(reader)
        5 -> neighborhood = stringAdapter.fromJson(reader)
        6 -> state = stringAdapter.fromJson(reader)
        7 -> stateCode = stringAdapter.fromJson(reader)
        8 -> street = stringAdapter.fromJson(reader)
        9 -> street2 = stringAdapter.fromJson(reader)
        10 -> zip = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value has to be skipped too, whatever its shape, or the next hasNext or selectName
          // call would land inside it instead of on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields never seen are passed as null, so an empty object {} yields an address with all
    // eleven fields null.
    return CenterAddressDto(
        city = city,
        country = country,
        countryCode = countryCode,
        countryCode2 = countryCode2,
        county = county,
        neighborhood = neighborhood,
        state = state,
        stateCode = stateCode,
        street = street,
        street2 = street2,
        zip = zip,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CenterAddressDto?) {
    // A null top-level value is rejected rather than written as JSON null; the message directs
    // callers to nullSafe() for that case.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options table, each name directly followed by its
    // value; the writer's own null-serialization setting decides whether null fields appear.
    writer.beginObject()
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("countryCode")
    stringAdapter.toJson(writer, value.countryCode)
    writer.name("countryCode2")
    stringAdapter.toJson(writer, value.countryCode2)
    writer.name("county")
    stringAdapter.toJson(writer, value.county)
    writer.name("neighborhood")
    stringAdapter.toJson(writer, value.neighborhood)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.name("stateCode")
    stringAdapter.toJson(writer, value.stateCode)
    writer.name("street")
    stringAdapter.toJson(writer, value.street)
    writer.name("street2")
    stringAdapter.toJson(writer, value.street2)
    writer.name("zip")
    stringAdapter.toJson(writer, value.zip)
    writer.endObject()
  }

  /**
   * Fixed label shown when the adapter is printed, for example in logs.
   */
  public override fun toString(): String = "GeneratedJsonAdapter(CenterAddressDto)"
}
