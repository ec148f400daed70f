/*
 * Converts an AuthoritiesPlaceSuggestionDto to and from a JSON object with the required keys id,
 * value and localizedType. Reading fills one nullable local per key in a single pass and checks
 * that none is missing only after endObject. Writing emits the keys in fixed order. Both
 * directions use a single string adapter.
 */
package org.welraria.mobile.tree.client.authorities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class AuthoritiesPlaceSuggestionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthoritiesPlaceSuggestionDto>() {
  /**
   * selectName returns the index of the matching key here, or -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "localizedType")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): AuthoritiesPlaceSuggestionDto {
    var id: String? = null
    var value_: String? = null
    var localizedType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Both calls are needed: skipName consumes the unknown key and skipValue consumes its
          // value, nested arrays or objects included.
          reader.skipName()
          reader.skipValue()
        }
        0 -> id =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> value_ =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        // Example: "localizedType":null throws unexpectedNull here, while an absent key fails
        // later in the constructor call.
        2 -> localizedType =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("localizedType", "localizedType", reader)
      }
    }
    reader.endObject()
    // Values arrive in any key order, but they are passed in constructor order.
    return AuthoritiesPlaceSuggestionDto(
      id ?: throw Util.missingProperty("id", "id", reader),
      value_ ?: throw Util.missingProperty("value__", "value", reader),
      localizedType ?: throw Util.missingProperty("localizedType", "localizedType", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthoritiesPlaceSuggestionDto?) {
    // Writing a null DTO throws; callers that need null output wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("localizedType")
    stringAdapter.toJson(writer, value.localizedType)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AuthoritiesPlaceSuggestionDto)"
}
