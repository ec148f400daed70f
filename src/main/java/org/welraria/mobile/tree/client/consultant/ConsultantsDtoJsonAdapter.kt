/*
 * Reads and writes the object that wraps the consultant list, and passes each array element to the
 * ConsultantDto adapter through a list adapter. Unknown keys are skipped. A null or absent
 * consultants key throws, while an empty array gives an empty list.
 */
package org.welraria.mobile.tree.client.consultant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConsultantsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConsultantsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("consultants")

  /**
   * Types.newParameterizedType builds the List<ConsultantDto> type, so Moshi returns a collection
   * adapter that reads or writes the array one element at a time.
   */
  private val consultantsAdapter: JsonAdapter<List<ConsultantDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ConsultantDto::class.java),
      emptySet(), "consultants")

  override fun fromJson(reader: JsonReader): ConsultantsDto {
    var consultants: List<ConsultantDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> consultants = consultantsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("consultants",
            "consultants", reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reached with consultants still null only when the key never appeared, because an explicit
    // null already threw inside the loop.
    return ConsultantsDto(consultants ?: throw Util.missingProperty("consultants", "consultants",
        reader))
  }

  override fun toJson(writer: JsonWriter, value_: ConsultantsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("consultants")
    consultantsAdapter.toJson(writer, value_.consultants)
    writer.endObject()
  }

  /**
   * 36 = 21 + 14 + 1, the exact length of the string built for ConsultantsDto.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("ConsultantsDto").append(')')
  }
}
