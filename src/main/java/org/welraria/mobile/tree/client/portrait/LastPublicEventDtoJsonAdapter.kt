/*
 * Converts LastPublicEventDto between JSON and Kotlin for Moshi while keeping the data class's
 * default values. fromJson records in mask0 which keys appeared, one bit per defaulted parameter,
 * and calls the plain constructor only when both were seen. Otherwise it calls Kotlin's
 * defaults-aware constructor through reflection, so the class itself fills in what is missing.
 * That reflective constructor is looked up on first need and cached in constructorRef. toJson
 * always writes both keys.
 */
package org.welraria.mobile.tree.client.portrait

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastPublicEventDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LastPublicEventDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of(
      "contributorCisUserId",
      "timestamp")

  private val contributorCisUserIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "contributorCisUserId")

  private val timestampAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<LastPublicEventDto>? = null

  public override fun fromJson(reader: JsonReader): LastPublicEventDto {
    var contributorCisUserId: String? = null
    var timestamp: String? = null
    reader.beginObject()
    // -1 sets every bit; a bit still set at the end means that parameter takes its default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contributorCisUserId = contributorCisUserIdAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("contributorCisUserId", "contributorCisUserId", reader)
          // Clearing bit 0 marks contributorCisUserId as supplied.
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          // An explicit null still counts as supplied and gives the same null as the default.
          timestamp = timestampAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, meaning both keys were seen.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LastPublicEventDto(
          contributorCisUserId as String,
          timestamp
      )
    }
    // For example, with only timestamp present mask0 is 0xfffffffd; bit 0 is still set, so this
    // constructor uses the default for contributorCisUserId and ignores the null passed for it.
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<LastPublicEventDto> =
        this.constructorRef ?:
            LastPublicEventDto::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
    // The trailing null fills the DefaultConstructorMarker parameter of the defaults-aware
    // constructor.
    return localConstructor.newInstance(
        contributorCisUserId,
        timestamp,
        mask0,
        null)
  }

  public override fun toJson(writer: JsonWriter, value_: LastPublicEventDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("contributorCisUserId")
    contributorCisUserIdAdapter.toJson(writer, value_.contributorCisUserId)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }

  /**
   * 40 = 21 + 18 + 1 characters.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("LastPublicEventDto").append(')')
    }
}
