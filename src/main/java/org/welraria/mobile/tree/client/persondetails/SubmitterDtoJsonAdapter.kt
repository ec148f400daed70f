/*
 * Reads and writes SubmitterDto as a JSON object with one required string, id, using Moshi.
 * fromJson skips unknown names, lets a repeated id overwrite the earlier one, and builds the
 * object after the closing brace; toJson writes id back.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonReader

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

public class SubmitterDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SubmitterDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  override fun fromJson(reader: JsonReader): SubmitterDto {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit null id fails here, before the rest of the object is read.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent id fails only after the whole object has been consumed.
    return SubmitterDto(
      id = id ?: throw Util.missingProperty("id", "id", reader),
    )
  }

  override fun toJson(writer: JsonWriter, value_: SubmitterDto?) {
    // Null input is rejected; wrap with nullSafe() to accept it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * 34 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SubmitterDto").append(')')
  }
}
