/*
 * Converts AccessTokenDto to and from JSON using Moshi. fromJson reads names in any order, skips
 * unknown ones, and keeps each value in a local variable. It then calls the constructor directly,
 * because no field has a default. The three required strings fail either on an explicit null or on
 * a missing key. toJson writes all five fields in declaration order.
 */
package org.welraria.mobile.tree.client.oauth

import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AccessTokenDtoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AccessTokenDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("access_token", "id_token",
      "refresh_token", "dev_key", "token_type")

  /**
   * Non-null String adapter shared by all three required fields, despite the name.
   */
  private val accessTokenAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "access_token")

  /**
   * Nullable String adapter shared by id_token and dev_key.
   */
  private val idTokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "id_token")

  override fun fromJson(reader: JsonReader): AccessTokenDto {
    var result0: String? = null
    var result1: String? = null
    var result2: String? = null
    var result3: String? = null
    var result4: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // access_token
          result0 = accessTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("access_token",
              "access_token", reader)
        }
        1 -> {
          // id_token
          result1 = idTokenAdapter.fromJson(reader)
        }
        2 -> {
          // refresh_token
          result2 = accessTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("refresh_token",
              "refresh_token", reader)
        }
        3 -> {
          // dev_key
          result3 = idTokenAdapter.fromJson(reader)
        }
        4 -> {
          // token_type
          result4 = accessTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("token_type",
              "token_type", reader)
        }
      }
    }
    reader.endObject()
    // Required keys never seen leave their locals null, so missingProperty is raised here; for
    // example a body with only access_token fails on refresh_token, which is checked first among
    // the missing ones.
    return AccessTokenDto(
        access_token = result0 ?: throw Util.missingProperty("access_token", "access_token", reader),
        id_token = result1,
        refresh_token = result2 ?: throw Util.missingProperty("refresh_token", "refresh_token",
            reader),
        dev_key = result3,
        token_type = result4 ?: throw Util.missingProperty("token_type", "token_type", reader)
    )
  }

  /**
   * Requires a non-null value; nulls in id_token or dev_key are passed on to the writer.
   */
  override fun toJson(writer: JsonWriter, value_: AccessTokenDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("access_token")
    accessTokenAdapter.toJson(writer, value_.access_token)

    writer.name("id_token")
    idTokenAdapter.toJson(writer, value_.id_token)

    writer.name("refresh_token")
    accessTokenAdapter.toJson(writer, value_.refresh_token)

    writer.name("dev_key")
    idTokenAdapter.toJson(writer, value_.dev_key)

    writer.name("token_type")
    accessTokenAdapter.toJson(writer, value_.token_type)

    writer.endObject()
  }

  /**
   * 36 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("AccessTokenDto").append(')') }
}
