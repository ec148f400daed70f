/*
 * Reads and writes GroupInviteDto as a JSON object whose three string properties are all required.
 * fromJson collects values by key in any order, skips unknown keys, and throws if any value is
 * null or missing. toJson writes the values back in declaration order through one shared string
 * adapter.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GroupInviteDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupInviteDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("inviteLink", "subject", "body")
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "inviteLink")

  override fun fromJson(reader: JsonReader): GroupInviteDto {
    reader.beginObject()
    var inviteLink: String? = null
    var subject: String? = null
    var body: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
          reader.skipName()
          // Unknown keys are skipped with their values, so
          // {"inviteLink":"x","subject":"s","body":"b","extra":[1]} still parses.
          reader.skipValue()
        }
        0 -> inviteLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inviteLink",
            "inviteLink", reader)
        1 -> subject = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subject", "subject",
            reader)
        2 -> body = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("body", "body", reader)
      }
    }
    reader.endObject()
    // Missing-property checks follow endObject and run in order, so an object with only body
    // reports inviteLink.
    return GroupInviteDto(
        inviteLink = inviteLink ?: throw Util.missingProperty("inviteLink", "inviteLink", reader),
        subject = subject ?: throw Util.missingProperty("subject", "subject", reader),
        body = body ?: throw Util.missingProperty("body", "body", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupInviteDto?) {
    if (value_ == null) {
      // Throws instead of writing null; wrap the adapter with nullSafe() when the value may be
      // absent.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("inviteLink")
    stringAdapter.toJson(writer, value_.inviteLink)
    writer.name("subject")
    stringAdapter.toJson(writer, value_.subject)
    writer.name("body")
    stringAdapter.toJson(writer, value_.body)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GroupInviteDto)"
  }
}
