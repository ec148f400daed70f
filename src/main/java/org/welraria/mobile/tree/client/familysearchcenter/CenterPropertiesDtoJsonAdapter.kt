/*
 * Reads and writes CenterPropertiesDto as a JSON object with capitalized keys. One string adapter
 * handles the three text fields and a list adapter handles Extent. Unknown keys are skipped and
 * missing ones stay null. Writing emits all four keys in table order.
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class CenterPropertiesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CenterPropertiesDto>() {
  /**
   * Matching is by exact key, so a lowercase "description" falls to the skip branch and leaves
   * description null.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("Description", "Hours", "Url",
      "Extent")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "description")

  /**
   * Built from a parameterized List type with boxed Double elements, matching the List<Double?>
   * field type.
   */
  private val listOfDoubleAdapter: JsonAdapter<List<Double?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Double::class.javaObjectType),
      emptySet(), "extent")

  public override fun fromJson(reader: JsonReader): CenterPropertiesDto {
    var description: String? = null
    var hours: String? = null
    var url: String? = null
    var extent: List<Double?>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> description = stringAdapter.fromJson(reader)
        1 -> hours = stringAdapter.fromJson(reader)
        2 -> url = stringAdapter.fromJson(reader)
        // The list adapter consumes the whole array in one call; for example, [1.0, 2.5, 3.0, 4.0]
        // becomes a four-element list.
        3 -> extent = listOfDoubleAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CenterPropertiesDto(
        description = description,
        hours = hours,
        url = url,
        extent = extent,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CenterPropertiesDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("Description")
    stringAdapter.toJson(writer, value.description)
    writer.name("Hours")
    stringAdapter.toJson(writer, value.hours)
    writer.name("Url")
    stringAdapter.toJson(writer, value.url)
    writer.name("Extent")
    listOfDoubleAdapter.toJson(writer, value.extent)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(CenterPropertiesDto)"
}
