/*
 * Reads and writes WelraRiaCenterDto. Nested address and properties objects go to their own Moshi
 * adapters, one string adapter serves addressFormatted, name and phone, and one Int adapter serves
 * id and distance. Reading loops over keys with a nine-entry name table and skips unknown ones.
 * Type is the only required field and is checked both when a null value is read and when the key
 * never appears. Writing emits all nine keys in table order.
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class WelraRiaCenterDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<WelraRiaCenterDto>() {
  /**
   * Indices 0 to 8 must line up with the when branches; index 7 is type and index 8 is distance.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("address", "addressFormatted",
      "coordinates", "id", "name", "phone", "properties", "type", "distance")

  /**
   * Resolved through the Moshi instance, so nested addresses use whatever adapter that instance
   * supplies for CenterAddressDto.
   */
  private val addressAdapter: JsonAdapter<CenterAddressDto?> =
      moshi.adapter(CenterAddressDto::class.java, emptySet(), "address")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "addressFormatted")

  private val listOfDoubleAdapter: JsonAdapter<List<Double?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "coordinates")

  private val integerAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "id")

  private val propertiesAdapter: JsonAdapter<CenterPropertiesDto?> =
      moshi.adapter(CenterPropertiesDto::class.java, emptySet(), "properties")

  /**
   * Declared non-null but requested the same way as stringAdapter; the null check for type is done
   * explicitly in fromJson.
   */
  private val typeAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  public override fun fromJson(reader: JsonReader): WelraRiaCenterDto {
    var address: CenterAddressDto? = null
    var addressFormatted: String? = null
    var coordinates: List<Double?>? = null
    var id: Int? = null
    var name: String? = null
    var phone: String? = null
    var properties: CenterPropertiesDto? = null
    var type: String? = null
    var distance: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> address = addressAdapter.fromJson(reader)
        1 -> addressFormatted = stringAdapter.fromJson(reader)
        2 -> coordinates = listOfDoubleAdapter.fromJson(reader)
        3 -> id = integerAdapter.fromJson(reader)
        4 -> name = stringAdapter.fromJson(reader)
        5 -> phone = stringAdapter.fromJson(reader)
        6 -> properties = propertiesAdapter.fromJson(reader)
        // A type key that is present but null, as in "type": null, fails at once with a
        // JsonDataException naming the field and the reader path.
        7 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
        // Distance reuses integerAdapter, so a fractional value such as 12.5 is rejected by the
        // reader rather than rounded.
        8 -> distance = integerAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the type key never appeared, type is still null here and construction throws a
    // missing-property error; for example, {"id": 5} fails even though every other field is
    // optional.
    return WelraRiaCenterDto(
        address = address,
        addressFormatted = addressFormatted,
        coordinates = coordinates,
        id = id,
        name = name,
        phone = phone,
        properties = properties,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        distance = distance,
    )
  }

  public override fun toJson(writer: JsonWriter, value: WelraRiaCenterDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("address")
    addressAdapter.toJson(writer, value.address)
    writer.name("addressFormatted")
    stringAdapter.toJson(writer, value.addressFormatted)
    writer.name("coordinates")
    listOfDoubleAdapter.toJson(writer, value.coordinates)
    writer.name("id")
    integerAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("phone")
    stringAdapter.toJson(writer, value.phone)
    writer.name("properties")
    propertiesAdapter.toJson(writer, value.properties)
    writer.name("type")
    typeAdapter.toJson(writer, value.type)
    writer.name("distance")
    integerAdapter.toJson(writer, value.distance)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(WelraRiaCenterDto)"
}
