/*
 * Converts GroupMemberDto to and from a JSON object in which only groupId and memberCisId are
 * required. fromJson scans keys in any order, skips unknown ones, and keeps each value in a
 * nullable local until the object closes. The two required keys throw on null or absence, while
 * the eight optional ones simply stay null. toJson writes all ten keys in declaration order.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GroupMemberDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupMemberDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("groupId",
      "personSharingAccepted", "recommendedPersonId", "memberCisId", "status", "notifyOnJoin",
      "createDate", "contactName", "userProfileName", "portraitUrl")
  /**
   * Used only for the two required strings; the elvis checks in fromJson turn a null result from
   * it into an error.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "groupId")
  /**
   * Boxed Boolean lookup, so personSharingAccepted and notifyOnJoin can come back null.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "personSharingAccepted")
  /**
   * Looks up the same String type as stringAdapter but serves the six optional strings, whose null
   * results are kept as they are.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "recommendedPersonId")

  override fun fromJson(reader: JsonReader): GroupMemberDto {
    reader.beginObject()
    var groupId: String? = null
    var personSharingAccepted: Boolean? = null
    var recommendedPersonId: String? = null
    var memberCisId: String? = null
    var status: String? = null
    var notifyOnJoin: Boolean? = null
    var createDate: String? = null
    var contactName: String? = null
    var userProfileName: String? = null
    var portraitUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
          // Unknown keys return -1 and are skipped with their values, nested objects included.
          reader.skipName()
          reader.skipValue()
        }
        0 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        // Optional fields take whatever the adapter returns: {"personSharingAccepted":null} and an
        // absent key both give null, and false stays false.
        1 -> personSharingAccepted = nullableBooleanAdapter.fromJson(reader)
        2 -> recommendedPersonId = nullableStringAdapter.fromJson(reader)
        3 -> memberCisId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberCisId",
            "memberCisId", reader)
        4 -> status = nullableStringAdapter.fromJson(reader)
        5 -> notifyOnJoin = nullableBooleanAdapter.fromJson(reader)
        6 -> createDate = nullableStringAdapter.fromJson(reader)
        7 -> contactName = nullableStringAdapter.fromJson(reader)
        8 -> userProfileName = nullableStringAdapter.fromJson(reader)
        9 -> portraitUrl = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Only the two required slots are checked, so {"groupId":"g","status":"active"} fails for
    // memberCisId.
    return GroupMemberDto(
        groupId = groupId ?: throw Util.missingProperty("groupId", "groupId", reader),
        personSharingAccepted = personSharingAccepted,
        recommendedPersonId = recommendedPersonId,
        memberCisId = memberCisId ?: throw Util.missingProperty("memberCisId", "memberCisId", reader),
        status = status,
        notifyOnJoin = notifyOnJoin,
        createDate = createDate,
        contactName = contactName,
        userProfileName = userProfileName,
        portraitUrl = portraitUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupMemberDto?) {
    // Rejects a null DTO rather than writing a JSON null; use nullSafe() for that.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("personSharingAccepted")
    // Null optional values are passed to the adapter as they are, so whether their keys appear in
    // the output depends on the writer's null settings.
    nullableBooleanAdapter.toJson(writer, value_.personSharingAccepted)
    writer.name("recommendedPersonId")
    nullableStringAdapter.toJson(writer, value_.recommendedPersonId)
    writer.name("memberCisId")
    stringAdapter.toJson(writer, value_.memberCisId)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.name("notifyOnJoin")
    nullableBooleanAdapter.toJson(writer, value_.notifyOnJoin)
    writer.name("createDate")
    nullableStringAdapter.toJson(writer, value_.createDate)
    writer.name("contactName")
    nullableStringAdapter.toJson(writer, value_.contactName)
    writer.name("userProfileName")
    nullableStringAdapter.toJson(writer, value_.userProfileName)
    writer.name("portraitUrl")
    nullableStringAdapter.toJson(writer, value_.portraitUrl)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GroupMemberDto)"
  }
}
