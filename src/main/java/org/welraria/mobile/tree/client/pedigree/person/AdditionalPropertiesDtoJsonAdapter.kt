/*
 * Converts AdditionalPropertiesDto to and from JSON through Moshi. fromJson reads each known key
 * into a local, skips unknown keys, and records in a bitmask which of the two defaulted Booleans
 * were present. It then calls either the plain constructor or Kotlin's synthetic defaults
 * constructor, which is found by reflection once and cached. toJson writes all six properties in a
 * fixed order and hands summaryCounts to Moshi's adapter for SummaryCountsDto.
 */
package org.welraria.mobile.tree.client.pedigree.person

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdditionalPropertiesDtoJsonAdapter(moshi: Moshi) :
  JsonAdapter<AdditionalPropertiesDto>() {
  /**
   * selectName returns an index into this key list, and the when branches in fromJson depend on
   * that order.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("birthCountry", "templeStatus", "hasHints", "possibleDuplicates",
          "summaryCounts", "portraitUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "birthCountry")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "hasHints")

  private val summaryCountsDtoAdapter: JsonAdapter<SummaryCountsDto> =
      moshi.adapter(SummaryCountsDto::class.java, emptySet(), "summaryCounts")

  /**
   * Volatile so that a stored constructor is seen by other threads; if two threads race, the
   * reflective lookup simply runs twice.
   */
  @Volatile
  private var constructorRef: Constructor<AdditionalPropertiesDto>? = null

  /**
   * 45 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("AdditionalPropertiesDto").append(')')
  }

  override fun fromJson(reader: JsonReader): AdditionalPropertiesDto {
    var birthCountry: String? = null
    var templeStatus: String? = null
    var hasHints: Boolean? = false
    var possibleDuplicates: Boolean? = false
    var summaryCounts: SummaryCountsDto? = null
    var portraitUrl: String? = null
    // A cleared bit marks a defaulted parameter whose value was read from the JSON
    var mask = -1

    // Bit n of mask stands for constructor parameter n, and only hasHints (bit 2) and
    // possibleDuplicates (bit 3) are ever cleared.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // selectName does not consume a name it fails to match, so both the name and its value
          // are skipped here.
          reader.skipName()
          reader.skipValue()
        }
        0 -> birthCountry = nullableStringAdapter.fromJson(reader)
        1 -> templeStatus = nullableStringAdapter.fromJson(reader)
        2 -> {
          // A JSON null is an error here; it does not fall back to the false default.
          hasHints = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasHints",
              "hasHints", reader)
          mask = mask and (0x00000004.inv())
        }

        3 -> {
          possibleDuplicates = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "possibleDuplicates", "possibleDuplicates", reader)
          mask = mask and (0x00000008.inv())
        }

        4 -> {
          // This property has no default and no mask bit: a null fails here, and a missing key
          // fails after the loop.
          summaryCounts = summaryCountsDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "summaryCounts", "summaryCounts", reader)
        }

        5 -> portraitUrl = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()

    // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both defaulted keys were present. JSON
    // that contains only hasHints leaves the mask at 0xfffffffb and takes the else branch.
    return if (mask == 0xfffffff3.toInt()) {
      AdditionalPropertiesDto(
        birthCountry = birthCountry,
        templeStatus = templeStatus,
        hasHints = hasHints!!,
        possibleDuplicates = possibleDuplicates!!,
        summaryCounts = summaryCounts ?: throw Util.missingProperty("summaryCounts",
            "summaryCounts", reader),
        portraitUrl = portraitUrl
      )
    } else {
      // The signature is the six parameters, then an int for the mask, then the
      // DefaultConstructorMarker; non-null Booleans appear as primitive boolean on the JVM.
      val localConstructor: Constructor<AdditionalPropertiesDto> = this.constructorRef ?: run {
        val cts = arrayOfNulls<Class<*>>(8)
        cts[0] = String::class.java
        cts[1] = String::class.java
        cts[2] = java.lang.Boolean.TYPE
        cts[3] = java.lang.Boolean.TYPE
        cts[4] = SummaryCountsDto::class.java
        cts[5] = String::class.java
        cts[6] = Integer.TYPE
        cts[7] = Util.DEFAULT_CONSTRUCTOR_MARKER
        AdditionalPropertiesDto::class.java.getDeclaredConstructor(*cts).also {
          this.constructorRef = it
        }
      }
      // Each parameter whose mask bit is still set receives its declared default of false, and the
      // marker argument is passed as null.
      localConstructor.newInstance(
        birthCountry,
        templeStatus,
        hasHints,
        possibleDuplicates,
        summaryCounts ?: throw Util.missingProperty("summaryCounts", "summaryCounts", reader),
        portraitUrl,
        mask,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: AdditionalPropertiesDto?) {
    // A null value is rejected; wrapping this adapter with nullSafe() lets null be written.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("birthCountry")
    nullableStringAdapter.toJson(writer, value.birthCountry)

    writer.name("templeStatus")
    nullableStringAdapter.toJson(writer, value.templeStatus)

    writer.name("hasHints")
    booleanAdapter.toJson(writer, value.hasHints)

    writer.name("possibleDuplicates")
    booleanAdapter.toJson(writer, value.possibleDuplicates)

    writer.name("summaryCounts")
    summaryCountsDtoAdapter.toJson(writer, value.summaryCounts)

    writer.name("portraitUrl")
    nullableStringAdapter.toJson(writer, value.portraitUrl)

    writer.endObject()
  }
}
