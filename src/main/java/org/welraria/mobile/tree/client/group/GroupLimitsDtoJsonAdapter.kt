/*
 * Maps GroupLimitsDto to and from a JSON object with two required integer keys. fromJson fills
 * nullable locals while it scans the object and builds the DTO only after endObject. It throws if
 * either key is null or absent. toJson writes both values through the same Int adapter.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class GroupLimitsDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<GroupLimitsDto>() {

  private val options: JsonReader.Options = JsonReader.Options.of("maxGroupsPerUser",
      "maxAdminsPerGroup")
  /**
   * Both integer properties share this adapter; the elvis checks in fromJson turn its null results
   * into errors.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "maxGroupsPerUser")

  override fun fromJson(reader: JsonReader): GroupLimitsDto {
    reader.beginObject()
    var maxGroupsPerUser: Int? = null
    var maxAdminsPerGroup: Int? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
          -1 -> {
          reader.skipName()
          // A key outside options gives -1, and its name and value are skipped together.
          reader.skipValue()
        }
        0 -> maxGroupsPerUser = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxGroupsPerUser",
            "maxGroupsPerUser", reader)
        1 -> maxAdminsPerGroup = intAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("maxAdminsPerGroup", "maxAdminsPerGroup", reader)
      }
    }
    reader.endObject()
    // There is no range check, so zero and negative values pass unchanged; only absence fails,
    // e.g. {"maxGroupsPerUser":3} throws for maxAdminsPerGroup.
    return GroupLimitsDto(
        maxGroupsPerUser = maxGroupsPerUser ?: throw Util.missingProperty("maxGroupsPerUser",
            "maxGroupsPerUser", reader),
        maxAdminsPerGroup = maxAdminsPerGroup ?: throw Util.missingProperty("maxAdminsPerGroup",
            "maxAdminsPerGroup", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupLimitsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxGroupsPerUser")
    intAdapter.toJson(writer, value_.maxGroupsPerUser)
    writer.name("maxAdminsPerGroup")
    intAdapter.toJson(writer, value_.maxAdminsPerGroup)
    writer.endObject()
  }

  override fun toString(): String {
    return "GeneratedJsonAdapter(GroupLimitsDto)"
  }
}
