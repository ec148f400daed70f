/*
 * Converts SubscriptionDataDto to and from a JSON object whose uppercase keys EMAIL, MAILBOX and
 * SMS each hold a map of SubscriptionItemDto. One shared map adapter reads and writes all three
 * channels. Each channel may be absent or null and then stays null. Unknown keys are skipped.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SubscriptionDataDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SubscriptionDataDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("EMAIL", "MAILBOX", "SMS")

  /**
   * The type is built as a parameterized Map<String, SubscriptionItemDto>, so Moshi supplies a map
   * adapter that delegates each entry value to the SubscriptionItemDto adapter.
   */
  private val mapAdapter: JsonAdapter<Map<String, SubscriptionItemDto>?> =
      moshi.adapter<Map<String, SubscriptionItemDto>?>(Types.newParameterizedType(MutableMap::class.java, String::class.java, SubscriptionItemDto::class.java), emptySet(), "email")

  public override fun fromJson(reader: JsonReader): SubscriptionDataDto {
    var emailNullable: Map<String, SubscriptionItemDto>? = null
    var mailboxNullable: Map<String, SubscriptionItemDto>? = null
    var smsNullable: Map<String, SubscriptionItemDto>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Matching is exact and case-sensitive. For example, a lowercase "email" key returns -1 and
      // is skipped, leaving email null.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> emailNullable = mapAdapter.fromJson(reader)
        1 -> mailboxNullable = mapAdapter.fromJson(reader)
        2 -> smsNullable = mapAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return SubscriptionDataDto(
        email = emailNullable,
        mailbox = mailboxNullable,
        sms = smsNullable
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SubscriptionDataDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("EMAIL")
    mapAdapter.toJson(writer, value_.email)
    writer.name("MAILBOX")
    mapAdapter.toJson(writer, value_.mailbox)
    writer.name("SMS")
    mapAdapter.toJson(writer, value_.sms)
    writer.endObject()
  }

  /**
   * 41 = 21 for "GeneratedJsonAdapter(", plus 19 for "SubscriptionDataDto", plus 1 for ")".
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SubscriptionDataDto").append(')')
  }
}
