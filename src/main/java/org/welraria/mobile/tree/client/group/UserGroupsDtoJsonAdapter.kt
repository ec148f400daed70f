/*
 * Converts UserGroupsDto to and from a JSON object with the keys groups and defaultTreeId, passing
 * the list to a Moshi adapter for FamilyGroupDto and the id to a nullable String adapter. groups
 * is required: fromJson rejects an explicit null immediately and an absent key once the object has
 * ended. defaultTreeId stays null when it is missing. toJson writes both keys in the same order
 * every time.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


import com.squareup.moshi.internal.Util

public class UserGroupsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserGroupsDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("groups", "defaultTreeId")

    private val listOfFamilyGroupDtoAdapter: JsonAdapter<List<FamilyGroupDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, FamilyGroupDto::class.java),
        emptySet(), "groups")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "defaultTreeId")

    public override fun fromJson(reader: JsonReader): UserGroupsDto {
        var groups: List<FamilyGroupDto>? = null
        var defaultTreeId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For example, {"groups":null} fails here through unexpectedNull, whereas
                // {"defaultTreeId":"t"} passes the loop and fails at construction through
                // missingProperty.
                0 -> groups = listOfFamilyGroupDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("groups", "groups", reader)
                1 -> defaultTreeId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name must be consumed before its value can be skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserGroupsDto(
            groups = groups ?: throw Util.missingProperty("groups", "groups", reader),
            defaultTreeId = defaultTreeId
        )
    }

    public override fun toJson(writer: JsonWriter, value_: UserGroupsDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groups")
        listOfFamilyGroupDtoAdapter.toJson(writer, value_.groups)
        writer.name("defaultTreeId")
        nullableStringAdapter.toJson(writer, value_.defaultTreeId)
        writer.endObject()
    }

    /**
     * Capacity 35 is exact: 21 characters of prefix, 13 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("UserGroupsDto").append(')') }
}
