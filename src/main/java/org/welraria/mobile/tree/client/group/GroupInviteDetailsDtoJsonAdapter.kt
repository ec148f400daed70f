/*
 * Converts GroupInviteDetailsDto to and from a JSON object. fromJson reads keys in any order into
 * nullable locals and builds the DTO only after the closing brace, so an absent key is reported by
 * its name. toJson writes all six keys in declaration order. Both directions use three delegate
 * adapters taken from the Moshi instance at construction.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GroupInviteDetailsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupInviteDetailsDto>() {

  /**
   * Each name's position is the index that selectName returns and that the when branches match, so
   * a new property needs its name appended here and a branch with the next index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupName",
      "inviterCisId", "inviteId", "expired", "responseCode")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "groupId")
  private val booleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.java, emptySet(), "expired")
  /**
   * Looks up the boxed Int type, so responseCode can come back null; it is the only property here
   * allowed to be null or absent.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "responseCode")

  override fun fromJson(reader: JsonReader): GroupInviteDetailsDto {
    reader.beginObject()
    var groupId: String? = null
    var groupName: String? = null
    var inviterCisId: String? = null
    var inviteId: String? = null
    var expired: Boolean? = null
    var responseCode: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
          // Unknown keys give -1, and both name and value are consumed, so a pair like
          // "extra":{"a":[1]} is passed over whole.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required string fails at once; if a key repeats, the later value
        // overwrites the earlier one.
        0 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        1 -> groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
            "groupName", reader)
        2 -> inviterCisId = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("inviterCisId", "inviterCisId", reader)
        3 -> inviteId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inviteId",
            "inviteId", reader)
        4 -> expired = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("expired", "expired",
            reader)
        5 -> responseCode = nullableIntAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // These checks run after endObject and in constructor order, so an object lacking both
    // groupName and expired reports groupName.
    return GroupInviteDetailsDto(
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        groupName = groupName ?: throw Util.missingProperty("groupName", "groupName", reader),
        inviterCisId = inviterCisId ?: throw Util.missingProperty("inviterCisId", "inviterCisId", reader),
        inviteId = inviteId ?: throw Util.missingProperty("inviteId", "inviteId", reader),
        expired = expired ?: throw Util.missingProperty("expired", "expired", reader),
        responseCode = responseCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupInviteDetailsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("groupName")
    stringAdapter.toJson(writer, value_.groupName)
    writer.name("inviterCisId")
    stringAdapter.toJson(writer, value_.inviterCisId)
    writer.name("inviteId")
    stringAdapter.toJson(writer, value_.inviteId)
    writer.name("expired")
    booleanAdapter.toJson(writer, value_.expired)
    writer.name("responseCode")
    nullableIntAdapter.toJson(writer, value_.responseCode)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GroupInviteDetailsDto)"
  }
}
