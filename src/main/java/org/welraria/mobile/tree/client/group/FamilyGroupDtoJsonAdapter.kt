/*
 * Converts FamilyGroupDto to and from JSON objects with Moshi, handing each field's value to one
 * of five child adapters obtained once from the Moshi instance in the constructor. fromJson
 * matches keys against the options table by index and collects values into local variables. It
 * builds the DTO only after the whole object is consumed, so key order in the input does not
 * matter. toJson writes every field under its property name in declaration order.
 */
package org.welraria.mobile.tree.client.group

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FamilyGroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FamilyGroupDto>() {
    /**
     * Key table for selectName; an entry's position is its branch number in fromJson, so inserting
     * or reordering entries without renumbering the when branches would store values in the wrong
     * fields. For example "treeIds" is entry 8 and is stored through branch 8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "name",
        "description",
        "imageUrl",
        "imagePending",
        "types",
        "chatChannelCid",
        "treeId",
        "treeIds",
        "mePersonId",
        "memberStatus",
        "memberCount",
        "codeOfConduct",
        "joinPolicy",
        "sizeLimit",
        "tombstoned",
        "createDate",
        "updateDate",
    )

    /**
     * Requests the same String type as stringAdapter. It is declared non-null only on the Kotlin
     * side, so a JSON null still comes back as null, and fromJson has to reject it itself.
     */
    private val idAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * One adapter serves every nullable String field; the "name" argument only labels the first
     * field that uses it.
     */
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * The boxed Boolean type is requested so that a JSON null is read and written as null instead
     * of failing as a primitive would.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "imagePending",
        )

    /**
     * Builds the runtime type List<String> so Moshi supplies a collection adapter; types and
     * treeIds share it.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "types",
    )

    /**
     * Boxed Integer for the same reason as booleanAdapter, so memberCount and sizeLimit may be
     * null.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "memberCount",
        )

    override fun toJson(
        writer: JsonWriter,
        value_: FamilyGroupDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys written here match the entries in options, so an object produced by toJson can be
        // read back by fromJson.
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("imageUrl")
        stringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imagePending")
        booleanAdapter.toJson(writer, value_.imagePending)
        writer.name("types")
        listOfStringAdapter.toJson(writer, value_.types)
        writer.name("chatChannelCid")
        stringAdapter.toJson(writer, value_.chatChannelCid)
        writer.name("treeId")
        stringAdapter.toJson(writer, value_.treeId)
        writer.name("treeIds")
        listOfStringAdapter.toJson(writer, value_.treeIds)
        writer.name("mePersonId")
        stringAdapter.toJson(writer, value_.mePersonId)
        writer.name("memberStatus")
        stringAdapter.toJson(writer, value_.memberStatus)
        writer.name("memberCount")
        integerAdapter.toJson(writer, value_.memberCount)
        writer.name("codeOfConduct")
        stringAdapter.toJson(writer, value_.codeOfConduct)
        writer.name("joinPolicy")
        stringAdapter.toJson(writer, value_.joinPolicy)
        writer.name("sizeLimit")
        integerAdapter.toJson(writer, value_.sizeLimit)
        writer.name("tombstoned")
        booleanAdapter.toJson(writer, value_.tombstoned)
        writer.name("createDate")
        stringAdapter.toJson(writer, value_.createDate)
        writer.name("updateDate")
        stringAdapter.toJson(writer, value_.updateDate)
        writer.endObject()
    }

    /**
     * Every local starts as null, so an absent key leaves null. A repeated key overwrites the
     * earlier value because each branch assigns unconditionally.
     */
    override fun fromJson(reader: JsonReader): FamilyGroupDto {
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
        var memberStatus: String? = null
        var memberCount: Int? = null
        var codeOfConduct: String? = null
        var joinPolicy: String? = null
        var sizeLimit: Int? = null
        var tombstoned: Boolean? = null
        var createDate: String? = null
        var updateDate: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit "id": null throws here through Util.unexpectedNull, while a
                    // missing id key is only caught after the loop by Util.missingProperty.
                    id =
                        idAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                }
                1 -> name = stringAdapter.fromJson(reader)
                2 -> description = stringAdapter.fromJson(reader)
                3 -> imageUrl = stringAdapter.fromJson(reader)
                4 -> imagePending = booleanAdapter.fromJson(reader)
                5 -> types = listOfStringAdapter.fromJson(reader)
                6 -> chatChannelCid = stringAdapter.fromJson(reader)
                7 -> treeId = stringAdapter.fromJson(reader)
                8 -> treeIds = listOfStringAdapter.fromJson(reader)
                9 -> mePersonId = stringAdapter.fromJson(reader)
                10 -> memberStatus = stringAdapter.fromJson(reader)
                11 -> memberCount = integerAdapter.fromJson(reader)
                12 -> codeOfConduct = stringAdapter.fromJson(reader)
                13 -> joinPolicy = stringAdapter.fromJson(reader)
                14 -> sizeLimit = integerAdapter.fromJson(reader)
                15 -> tombstoned = booleanAdapter.fromJson(reader)
                16 -> createDate = stringAdapter.fromJson(reader)
                17 -> updateDate = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so both the name and
                    // its value must be skipped to keep the reader on the next key. With
                    // {"id":"g1","extra":[1,2]} the extra array is discarded.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only id is checked here; every other local passes through as read, null included. For
        // example {"id":"g1"} yields id g1 and all other fields null.
        return FamilyGroupDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name,
            description = description,
            imageUrl = imageUrl,
            imagePending = imagePending,
            types = types,
            chatChannelCid = chatChannelCid,
            treeId = treeId,
            treeIds = treeIds,
            mePersonId = mePersonId,
            memberStatus = memberStatus,
            memberCount = memberCount,
            codeOfConduct = codeOfConduct,
            joinPolicy = joinPolicy,
            sizeLimit = sizeLimit,
            tombstoned = tombstoned,
            createDate = createDate,
            updateDate = updateDate,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(FamilyGroupDto)"
}
