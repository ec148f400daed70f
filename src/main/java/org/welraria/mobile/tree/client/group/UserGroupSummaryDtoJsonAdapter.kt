/*
 * Converts UserGroupSummaryDto to and from a JSON object with twelve keys. fromJson walks the
 * object once and routes each recognised key, by its index in options, to a per-type adapter,
 * storing the result in a nullable local. The DTO is built only after endObject. Only id and types
 * are enforced: an explicit null for either fails at once through unexpectedNull, and an absent
 * key fails at construction through missingProperty. toJson writes all twelve keys in options
 * order.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types


import com.squareup.moshi.internal.Util

public class UserGroupSummaryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<UserGroupSummaryDto>() {
    /**
     * Indices into this list drive the when in fromJson, so reordering or inserting a name here
     * means renumbering those branches. For example, "types" is index 7.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("memberStatus",
        "memberCount", "id", "name", "description", "imageUrl", "imagePending", "types",
        "chatChannelCid", "treeId", "treeIds", "mePersonId")

    /**
     * This one nullable String adapter serves memberStatus, name, description, imageUrl,
     * chatChannelCid, treeId and mePersonId.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "memberStatus")

    /**
     * javaObjectType asks for the boxed Integer, so a JSON null is read as null rather than
     * rejected as it would be for a primitive int.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "memberCount")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "imagePending")

    /**
     * This resolves the same List<String> type as the treeIds adapter below. Non-null handling for
     * types comes from the throw in fromJson, not from this adapter.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "types")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "treeIds")

    public override fun fromJson(reader: JsonReader): UserGroupSummaryDto {
        var memberStatus: String? = null
        var memberCount: Int? = null
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var imageUrl: String? = null
        var imagePending: Boolean? = null
        var types: List<String>? = null
        var chatChannelCid: String? = null
        var treeId: String? = null
        var treeIds: List<String>? = null
        var mePersonId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> memberStatus = nullableStringAdapter.fromJson(reader)
                1 -> memberCount = nullableIntAdapter.fromJson(reader)
                // A JSON null for id is rejected here, while an absent id key is caught only when
                // the DTO is built.
                2 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                3 -> name = nullableStringAdapter.fromJson(reader)
                4 -> description = nullableStringAdapter.fromJson(reader)
                5 -> imageUrl = nullableStringAdapter.fromJson(reader)
                6 -> imagePending = nullableBooleanAdapter.fromJson(reader)
                7 -> types = listOfStringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("types_", "types", reader)
                8 -> chatChannelCid = nullableStringAdapter.fromJson(reader)
                9 -> treeId = nullableStringAdapter.fromJson(reader)
                10 -> treeIds = nullableListOfStringAdapter.fromJson(reader)
                11 -> mePersonId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unread, so skipName must consume it
                    // before skipValue drops the value, whether that value is a scalar, an array
                    // or an object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserGroupSummaryDto(
            memberStatus = memberStatus,
            memberCount = memberCount,
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            description = description,
            imageUrl = imageUrl,
            imagePending = imagePending,
            types = types ?: throw Util.missingProperty("types_", "types", reader),
            chatChannelCid = chatChannelCid,
            treeId = treeId,
            treeIds = treeIds,
            mePersonId = mePersonId
        )
    }

    /**
     * Every key is written even when its value is null. Whether a null is emitted or its name is
     * dropped depends on the writer's serializeNulls setting.
     */
    public override fun toJson(writer: JsonWriter, value_: UserGroupSummaryDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberStatus")
        nullableStringAdapter.toJson(writer, value_.memberStatus)
        writer.name("memberCount")
        nullableIntAdapter.toJson(writer, value_.memberCount)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imagePending")
        nullableBooleanAdapter.toJson(writer, value_.imagePending)
        writer.name("types")
        listOfStringAdapter.toJson(writer, value_.types)
        writer.name("chatChannelCid")
        nullableStringAdapter.toJson(writer, value_.chatChannelCid)
        writer.name("treeId")
        nullableStringAdapter.toJson(writer, value_.treeId)
        writer.name("treeIds")
        nullableListOfStringAdapter.toJson(writer, value_.treeIds)
        writer.name("mePersonId")
        nullableStringAdapter.toJson(writer, value_.mePersonId)
        writer.endObject()
    }

    /**
     * Capacity 41 equals the length of the result: 21 + 19 + 1.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("UserGroupSummaryDto").append(')') }
}
