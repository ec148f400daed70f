/*
 * Converts an AuthoritiesDateSuggestionDto to and from a JSON object whose keys id, value and
 * formalDate must all be present and non-null. fromJson gathers each matched value into a nullable
 * local and skips unknown keys. It builds the DTO once the object ends. toJson writes the three
 * keys in fixed order through one shared string adapter.
 */
package org.welraria.mobile.tree.client.authorities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
internal class AuthoritiesDateSuggestionDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AuthoritiesDateSuggestionDto>() {
  /**
   * Positions 0, 1 and 2 here are the cases matched in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "value", "formalDate")

  /**
   * One adapter serves all three fields, since each is a plain String.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): AuthoritiesDateSuggestionDto {
    var id: String? = null
    var value_: String? = null
    var formalDate: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for any key throws immediately rather than at the end of the object.
        0 -> id =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> value_ =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("value__", "value", reader)
        2 -> formalDate =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("formalDate", "formalDate", reader)
      }
    }
    reader.endObject()
    // Example: {"id":"a","value":"b"} reaches here with formalDate still null, so a
    // missing-property error is thrown.
    return AuthoritiesDateSuggestionDto(
      id ?: throw Util.missingProperty("id", "id", reader),
      value_ ?: throw Util.missingProperty("value__", "value", reader),
      formalDate ?: throw Util.missingProperty("formalDate", "formalDate", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value: AuthoritiesDateSuggestionDto?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("value")
    stringAdapter.toJson(writer, value.value)
    writer.name("formalDate")
    stringAdapter.toJson(writer, value.formalDate)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(AuthoritiesDateSuggestionDto)"
}
