/*
 * Converts CenterSuggestionDto to and from JSON using a three-key name table. A Double adapter
 * handles id and one string adapter is shared by name and type. Absent keys leave their fields
 * null and unknown keys are skipped.
 */
package org.welraria.mobile.tree.client.familysearchcenter

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class CenterSuggestionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CenterSuggestionDto>() {
  /**
   * Indices 0 to 2 map to id, name and type in the when block below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type")

  /**
   * The id goes through a boxed Double adapter, so a JSON number such as 42 is read as 42.0.
   */
  private val doubleAdapter: JsonAdapter<Double?> =
      moshi.adapter(Double::class.javaObjectType, emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "name")

  public override fun fromJson(reader: JsonReader): CenterSuggestionDto {
    var id: Double? = null
    var name: String? = null
    var type: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = doubleAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> type = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CenterSuggestionDto(
        id = id,
        name = name,
        type = type,
    )
  }

  public override fun toJson(writer: JsonWriter, value: CenterSuggestionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    // Writing uses the same Double adapter, so an id read from 42 is written back as 42.0.
    doubleAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.endObject()
  }

  public override fun toString(): String = "GeneratedJsonAdapter(CenterSuggestionDto)"
}
