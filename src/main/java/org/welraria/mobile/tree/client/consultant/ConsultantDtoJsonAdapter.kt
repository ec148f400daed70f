/*
 * Converts ConsultantDto to and from a JSON object for Moshi, using three delegate adapters
 * fetched once in the constructor. fromJson walks the object key by key and matches each name
 * against a fixed option table. It holds each value in a nullable local and builds the DTO only
 * after the closing brace, so keys may arrive in any order. Required fields fail in two places: an
 * explicit JSON null throws as soon as its key is read, and a key never seen throws when the DTO
 * is built. toJson writes the twelve keys in the same order as the option table.
 */
package org.welraria.mobile.tree.client.consultant

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ConsultantDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ConsultantDto>() {
  /**
   * The position of a name in this list is what selectName returns, so the order must match the
   * when branches in fromJson. For example, the key "roleId" selects 4, and a key that is not
   * listed gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("displayName",
      "displayNameLocal", "email", "phoneNumber", "roleId", "positionType", "positionNameLocal",
      "positionName", "unitNameLocal", "unitNameLatin", "cisId", "cmisId")

  /**
   * Shared by the seven non-null String fields. Any null it returns is turned into an error by the
   * caller.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "displayName")

  /**
   * Also reads String, but is typed nullable and serves email, phoneNumber, positionNameLocal and
   * cisId, where a JSON null is kept as null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "email")

  /**
   * Reads roleId. The boxed Int? local that receives it lets "not seen" stay apart from a real 0.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "roleId")

  /**
   * A null local means the key has not been seen yet. If a key appears twice, the later value
   * overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): ConsultantDto {
    var displayName: String? = null
    var displayNameLocal: String? = null
    var email: String? = null
    var phoneNumber: String? = null
    var roleId: Int? = null
    var positionType: String? = null
    var positionNameLocal: String? = null
    var positionName: String? = null
    var unitNameLocal: String? = null
    var unitNameLatin: String? = null
    var cisId: String? = null
    var cmisId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> displayName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayName",
            "displayName", reader)
        1 -> displayNameLocal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayNameLocal",
            "displayNameLocal", reader)
        // A nullable field ends up null both for an explicit JSON null and for a missing key, and
        // the two cases are not told apart.
        2 -> email = nullableStringAdapter.fromJson(reader)
        3 -> phoneNumber = nullableStringAdapter.fromJson(reader)
        4 -> roleId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("roleId", "roleId",
            reader)
        5 -> positionType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionType",
            "positionType", reader)
        6 -> positionNameLocal = nullableStringAdapter.fromJson(reader)
        7 -> positionName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("positionName",
            "positionName", reader)
        8 -> unitNameLocal = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitNameLocal",
            "unitNameLocal", reader)
        9 -> unitNameLatin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitNameLatin",
            "unitNameLatin", reader)
        10 -> cisId = nullableStringAdapter.fromJson(reader)
        11 -> cmisId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cmisId", "cmisId",
            reader)
        -1 -> {
          // An unknown key's name and its whole value are consumed, for example "extra":[1,2], so
          // the reader stays aligned on the next name.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Kotlin evaluates the arguments left to right, so the first missing required field in
    // parameter order is reported. An object lacking both displayName and cmisId reports
    // displayName.
    return ConsultantDto(displayName ?: throw Util.missingProperty("displayName", "displayName",
        reader), displayNameLocal ?: throw Util.missingProperty("displayNameLocal",
        "displayNameLocal", reader), email, phoneNumber, roleId ?: throw Util.missingProperty("roleId",
        "roleId", reader), positionType ?: throw Util.missingProperty("positionType", "positionType",
        reader), positionNameLocal, positionName ?: throw Util.missingProperty("positionName",
        "positionName", reader), unitNameLocal ?: throw Util.missingProperty("unitNameLocal",
        "unitNameLocal", reader), unitNameLatin ?: throw Util.missingProperty("unitNameLatin",
        "unitNameLatin", reader), cisId, cmisId ?: throw Util.missingProperty("cmisId", "cmisId",
        reader))
  }

  override fun toJson(writer: JsonWriter, value_: ConsultantDto?) {
    // A null DTO throws instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("displayName")
    stringAdapter.toJson(writer, value_.displayName)
    writer.name("displayNameLocal")
    stringAdapter.toJson(writer, value_.displayNameLocal)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("phoneNumber")
    nullableStringAdapter.toJson(writer, value_.phoneNumber)
    writer.name("roleId")
    intAdapter.toJson(writer, value_.roleId)
    writer.name("positionType")
    stringAdapter.toJson(writer, value_.positionType)
    writer.name("positionNameLocal")
    nullableStringAdapter.toJson(writer, value_.positionNameLocal)
    writer.name("positionName")
    stringAdapter.toJson(writer, value_.positionName)
    writer.name("unitNameLocal")
    stringAdapter.toJson(writer, value_.unitNameLocal)
    writer.name("unitNameLatin")
    stringAdapter.toJson(writer, value_.unitNameLatin)
    writer.name("cisId")
    nullableStringAdapter.toJson(writer, value_.cisId)
    writer.name("cmisId")
    stringAdapter.toJson(writer, value_.cmisId)
    writer.endObject()
  }

  /**
   * The capacity 35 is the exact length of the resulting string: 21 characters of prefix, 13 for
   * ConsultantDto and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(35) {
    append("GeneratedJsonAdapter(").append("ConsultantDto").append(')')
  }
}
