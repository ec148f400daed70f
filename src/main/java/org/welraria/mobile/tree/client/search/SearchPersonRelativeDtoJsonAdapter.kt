/*
 * Converts SearchPersonRelativeDto, the smaller person shape nested inside SearchPersonDto, to and
 * from a JSON object. It follows the same read-then-build pattern: keys are matched by position in
 * options, unknown keys are skipped, and id and fullName must be present and non-null.
 */
package org.welraria.mobile.tree.client.search

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SearchPersonRelativeDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SearchPersonRelativeDto>() {
  /**
   * Positions 0 to 3 must line up with the case numbers in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "fullName", "genderType",
      "lifespan")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "genderType")

  /**
   * 45 is the label's length: 20 + 1 + 23 + 1 characters.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(SearchPersonRelativeDto)") }

  override fun fromJson(reader: JsonReader): SearchPersonRelativeDto? {
    var id: String? = null
    var fullName: String? = null
    var genderType: String? = null
    var lifespan: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> fullName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fullName",
            "fullName", reader)
        2 -> genderType = nullableStringAdapter.fromJson(reader)
        3 -> lifespan = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName consumes it before skipValue
          // drops its value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared fails here with missingProperty; genderType and lifespan stay null
    // when absent.
    return SearchPersonRelativeDto(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
        genderType = genderType,
        lifespan = lifespan
    )
  }

  /**
   * Emits the four names in declaration order; a null genderType or lifespan is handed to the
   * nullable adapter rather than rejected.
   */
  override fun toJson(writer: JsonWriter, value_: SearchPersonRelativeDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.fullName)
    writer.name("genderType")
    nullableStringAdapter.toJson(writer, value_.genderType)
    writer.name("lifespan")
    nullableStringAdapter.toJson(writer, value_.lifespan)
    writer.endObject()
  }
}
