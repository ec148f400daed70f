/*
 * Converts SummaryCountsDto to and from JSON through Moshi. All five counts are required and none
 * has a default, so fromJson needs no mask or reflective constructor. It reads each known key
 * through one Int adapter into a nullable local, skips other keys, and calls the constructor
 * directly after the closing brace. toJson writes the five counts in declaration order.
 */
package org.welraria.mobile.tree.client.pedigree.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SummaryCountsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SummaryCountsDto>() {
  /**
   * Key order fixes the selectName indexes 0 to 4 that the when branches below match.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("sourcesCount", "photosCount", "storiesCount", "researchSuggestionCount",
          "dataProblemCount")

  /**
   * One Int adapter serves all five counts.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "sourcesCount")

  /**
   * 38 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("SummaryCountsDto").append(')')
  }

  override fun fromJson(reader: JsonReader): SummaryCountsDto {
    // A local that is still null means the key never appeared.
    var sourcesCount: Int? = null
    var photosCount: Int? = null
    var storiesCount: Int? = null
    var researchSuggestionCount: Int? = null
    var dataProblemCount: Int? = null

    reader.beginObject()
    // If a key repeats within the object, its value is read again and the last one wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null is an error; it is not treated as a zero count.
          sourcesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sourcesCount",
              "sourcesCount", reader)
        }

        1 -> {
          photosCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("photosCount",
              "photosCount", reader)
        }

        2 -> {
          storiesCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storiesCount",
              "storiesCount", reader)
        }

        3 -> {
          researchSuggestionCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "researchSuggestionCount", "researchSuggestionCount", reader)
        }

        4 -> {
          dataProblemCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "dataProblemCount", "dataProblemCount", reader)
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so an object with only sourcesCount fails on photosCount,
    // the first one still unset.
    return SummaryCountsDto(
      sourcesCount = sourcesCount ?: throw Util.missingProperty("sourcesCount", "sourcesCount",
          reader),
      photosCount = photosCount ?: throw Util.missingProperty("photosCount", "photosCount", reader),
      storiesCount = storiesCount ?: throw Util.missingProperty("storiesCount", "storiesCount",
          reader),
      researchSuggestionCount = researchSuggestionCount ?: throw
          Util.missingProperty("researchSuggestionCount", "researchSuggestionCount", reader),
      dataProblemCount = dataProblemCount ?: throw Util.missingProperty("dataProblemCount",
          "dataProblemCount", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SummaryCountsDto?) {
    // A null value is rejected; wrapping this adapter with nullSafe() lets null be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("sourcesCount")
    intAdapter.toJson(writer, value.sourcesCount)

    writer.name("photosCount")
    intAdapter.toJson(writer, value.photosCount)

    writer.name("storiesCount")
    intAdapter.toJson(writer, value.storiesCount)

    writer.name("researchSuggestionCount")
    intAdapter.toJson(writer, value.researchSuggestionCount)

    writer.name("dataProblemCount")
    intAdapter.toJson(writer, value.dataProblemCount)

    writer.endObject()
  }
}
