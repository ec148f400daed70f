/*
 * Reads and writes UserGroupSummariesDto as a JSON object with the keys memberSummaries and
 * defaultTreeId, passing each value to a Moshi adapter that is resolved once in the constructor.
 * fromJson collects values into locals while it walks the object and builds the DTO only after
 * endObject, so a key that is absent or set to null leaves its property null. toJson always writes
 * both keys in the same order.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


public class UserGroupSummariesDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<UserGroupSummariesDto>() {
  /**
   * selectName returns a key's position in this list, so the order here must match the when
   * branches in fromJson: 0 is memberSummaries and 1 is defaultTreeId.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("memberSummaries",
      "defaultTreeId")

  private val nullableListOfUserGroupSummaryDtoAdapter:
      JsonAdapter<List<UserGroupSummaryDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      UserGroupSummaryDto::class.java), emptySet(), "memberSummaries")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "defaultTreeId")

  override fun fromJson(reader: JsonReader): UserGroupSummariesDto {
    var memberSummaries: List<UserGroupSummaryDto>? = null
    var defaultTreeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key appears twice, the later value overwrites the earlier one.
        0 -> memberSummaries = nullableListOfUserGroupSummaryDtoAdapter.fromJson(reader)
        1 -> defaultTreeId = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return UserGroupSummariesDto(
        memberSummaries = memberSummaries,
        defaultTreeId = defaultTreeId
    )
  }

  override fun toJson(writer: JsonWriter, value_: UserGroupSummariesDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("memberSummaries")
    nullableListOfUserGroupSummaryDtoAdapter.toJson(writer, value_.memberSummaries)
    writer.name("defaultTreeId")
    nullableStringAdapter.toJson(writer, value_.defaultTreeId)
    writer.endObject()
  }

  /**
   * Capacity 43 is the exact length of the result: 21 characters of prefix, 21 for the class name
   * and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("UserGroupSummariesDto").append(')') }
}
