/*
 * Converts UsernameDto to and from a JSON object with a single "username" string key. A null or
 * absent username throws, unknown keys are skipped, and toJson writes only that one name.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class UsernameDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UsernameDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("username")

  /**
   * The adapter is typed non-null, so the elvis check in fromJson turns a JSON null into
   * unexpectedNull.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "username")

  public override fun fromJson(reader: JsonReader): UsernameDto {
    var username: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // For example, {"username": null} throws here, while {"username": "a"} stores "a".
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username", "username",
              reader)
        }
      }
    }
    reader.endObject()
    // For example, {} reaches this point with username still null and throws missingProperty after
    // the object is closed.
    return UsernameDto(
        username = username ?: throw Util.missingProperty("username", "username", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: UsernameDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.endObject()
  }

  /**
   * 33 = 21 for "GeneratedJsonAdapter(", plus 11 for "UsernameDto", plus 1 for ")".
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("UsernameDto").append(')')
  }
}
