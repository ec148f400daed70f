/*
 * Converts SubscriptionItemDto to and from a JSON object with one boolean "subscribed" key. A null
 * or absent flag throws, and unknown keys are skipped. Output is always an object with only the
 * "subscribed" name.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SubscriptionItemDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionItemDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("subscribed")

  /**
   * The adapter is requested for the primitive boolean type.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "subscribed")

  public override fun fromJson(reader: JsonReader): SubscriptionItemDto {
    // The boxed null marks "not yet seen", so an absent key can be told apart from false.
    var subscribed: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // For example, {"subscribed": null} throws unexpectedNull here.
          subscribed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscribed",
              "subscribed", reader)
        }
      }
    }
    reader.endObject()
    // For example, {} or {"other": 1} reaches this point with subscribed still null and throws
    // missingProperty.
    return SubscriptionItemDto(
        subscribed = subscribed ?: throw Util.missingProperty("subscribed", "subscribed", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriptionItemDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscribed")
    booleanAdapter.toJson(writer, value_.subscribed)
    writer.endObject()
  }

  /**
   * 41 = 21 for "GeneratedJsonAdapter(", plus 19 for "SubscriptionItemDto", plus 1 for ")".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubscriptionItemDto").append(')')
  }
}
