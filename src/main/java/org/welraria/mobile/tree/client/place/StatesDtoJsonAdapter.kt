/*
 * Reads and writes StatesDto as a JSON object for Moshi. fromJson walks the keys once, storing
 * each decoded value in a nullable local, then after endObject checks that the two required keys
 * were present. The nested list is handed to an adapter for List<StateOrProvinceDto>, which Moshi
 * builds from the element type's own adapter. toJson emits all four keys in declaration order, and
 * the delegates are resolved once per adapter instance.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class StatesDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StatesDto>() {
  /**
   * Positions here are the branch numbers in fromJson's when.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "lang",
      "countryId",
      "type",
      "stateOrProvinceList")

  private val langAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "lang")

  private val countryIdAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "countryId")

  /**
   * Differs from langAdapter only in its nullable type, so a JSON null for type is accepted.
   */
  private val typeAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "type")

  /**
   * Types.newParameterizedType is needed because a class literal cannot carry the List element
   * type.
   */
  private val stateOrProvinceListAdapter: JsonAdapter<List<StateOrProvinceDto>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StateOrProvinceDto::class.java),
      emptySet(), "stateOrProvinceList")

  public override fun fromJson(reader: JsonReader): StatesDto {
    var lang: String? = null
    var countryId: Int? = null
    var type: String? = null
    var stateOrProvinceList: List<StateOrProvinceDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> lang = langAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lang", "lang",
            reader)
        1 -> countryId = countryIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("countryId",
            "countryId", reader)
        // No null check: a null or absent type or stateOrProvinceList ends up as null in the
        // result.
        2 -> type = typeAdapter.fromJson(reader)
        3 -> stateOrProvinceList = stateOrProvinceListAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only lang and countryId are enforced; for example {"countryId":5} throws missingProperty for
    // lang.
    return StatesDto(
        lang = lang ?: throw Util.missingProperty("lang", "lang", reader),
        countryId = countryId ?: throw Util.missingProperty("countryId", "countryId", reader),
        type = type,
        stateOrProvinceList = stateOrProvinceList
    )
  }

  public override fun toJson(writer: JsonWriter, value_: StatesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lang")
    langAdapter.toJson(writer, value_.lang)
    writer.name("countryId")
    countryIdAdapter.toJson(writer, value_.countryId)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("stateOrProvinceList")
    // Null type or list values are passed straight to their adapters rather than handled here.
    stateOrProvinceListAdapter.toJson(writer, value_.stateOrProvinceList)
    writer.endObject()
  }

  /**
   * 31 = 21 + 9 + 1, the exact length of the appended text.
   */
  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("StatesDto").append(')')
    }
}
