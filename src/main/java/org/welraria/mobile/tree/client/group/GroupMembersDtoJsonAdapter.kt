/*
 * Maps GroupMembersDto to and from a JSON object that holds one required members array. Each array
 * element is read and written by the element adapter, which the list adapter obtains from Moshi.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GroupMembersDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupMembersDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("members")
  /**
   * Built from a parameterized List<GroupMemberDto> type, so elements are converted by whatever
   * adapter this Moshi instance supplies for GroupMemberDto.
   */
  private val listOfGroupMemberDtoAdapter: JsonAdapter<List<GroupMemberDto>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GroupMemberDto::class.java),
      emptySet(), "members")

  override fun fromJson(reader: JsonReader): GroupMembersDto {
    reader.beginObject()
    var members: List<GroupMemberDto>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An empty array gives an empty list and is accepted; only a JSON null or a missing
        // members key throws.
        0 -> members = listOfGroupMemberDtoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("members", "members", reader)
      }
    }
    reader.endObject()
    return GroupMembersDto(
        members = members ?: throw Util.missingProperty("members", "members", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupMembersDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("members")
    listOfGroupMemberDtoAdapter.toJson(writer, value_.members)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GroupMembersDto)"
  }
}
