/*
 * Converts GroupDto to and from JSON with Moshi, enforcing three required strings and honouring
 * the Kotlin default of tombstoned. fromJson collects values into locals by options index and
 * records in mask0 whether tombstoned appeared. It then picks a construction path: the plain
 * constructor when tombstoned appeared, otherwise the synthetic default constructor, which is
 * found by reflection and cached in constructorRef. toJson writes every property in constructor
 * order.
 */
package org.welraria.mobile.tree.client.group

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class GroupDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GroupDto>() {
    /**
     * Entries follow GroupDto's constructor parameter order, and each index is the matching when
     * branch in fromJson. The tombstoned entry's index 3 also equals its parameter position and
     * the bit cleared in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "codeOfConduct",
        "joinPolicy",
        "sizeLimit",
        "tombstoned",
        "createDate",
        "updateDate",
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
    )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "codeOfConduct")

    /**
     * Requests the same String type as nullableStringAdapter. The non-null Kotlin type does not
     * stop a JSON null from coming back, so the joinPolicy, id and name branches each check the
     * result.
     */
    private val nonNullStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "joinPolicy")

    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(
            Int::class.javaObjectType,
            emptySet(),
            "sizeLimit",
        )

    /**
     * Boxed Boolean so null is accepted; shared by tombstoned and imagePending.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(
            Boolean::class.javaObjectType,
            emptySet(),
            "tombstoned",
        )

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "types",
    )

    @Volatile
    private var constructorRef: Constructor<GroupDto>? = null

    override fun toJson(
        writer: JsonWriter,
        value_: GroupDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // tombstoned is written as stored, so a value that was defaulted on read comes out as
        // false.
        writer.beginObject()
        writer.name("codeOfConduct")
        nullableStringAdapter.toJson(writer, value_.codeOfConduct)
        writer.name("joinPolicy")
        nonNullStringAdapter.toJson(writer, value_.joinPolicy)
        writer.name("sizeLimit")
        integerAdapter.toJson(writer, value_.sizeLimit)
        writer.name("tombstoned")
        booleanAdapter.toJson(writer, value_.tombstoned)
        writer.name("createDate")
        nullableStringAdapter.toJson(writer, value_.createDate)
        writer.name("updateDate")
        nullableStringAdapter.toJson(writer, value_.updateDate)
        writer.name("id")
        nonNullStringAdapter.toJson(writer, value_.id)
        writer.name("name")
        nonNullStringAdapter.toJson(writer, value_.name)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("imageUrl")
        nullableStringAdapter.toJson(writer, value_.imageUrl)
        writer.name("imagePending")
        booleanAdapter.toJson(writer, value_.imagePending)
        writer.name("types")
        listOfStringAdapter.toJson(writer, value_.types)
        writer.name("chatChannelCid")
        nullableStringAdapter.toJson(writer, value_.chatChannelCid)
        writer.name("treeId")
        nullableStringAdapter.toJson(writer, value_.treeId)
        writer.name("treeIds")
        listOfStringAdapter.toJson(writer, value_.treeIds)
        writer.name("mePersonId")
        nullableStringAdapter.toJson(writer, value_.mePersonId)
        writer.endObject()
    }

    /**
     * Absent nullable keys leave null, except that the absence of tombstoned is tracked so its
     * default can apply. A repeated key keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): GroupDto {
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
        var codeOfConduct: String? = null
        var joinPolicy: String? = null
        var sizeLimit: Int? = null
        var tombstoned: Boolean? = null
        var createDate: String? = null
        var updateDate: String? = null
        // One bit per parameter with a default value; a cleared bit means the value was read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> codeOfConduct = nullableStringAdapter.fromJson(reader)
                // joinPolicy, id and name reject an explicit JSON null right away; a missing key
                // is only detected when the DTO is built.
                1 ->
                    joinPolicy = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "joinPolicy",
                        "joinPolicy",
                        reader,
                    )
                2 -> sizeLimit = integerAdapter.fromJson(reader)
                3 -> {
                    tombstoned = booleanAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so "tombstoned": null
                    // keeps null instead of taking the default false. mask0 goes from -1 to -1 and
                    // -9, which is -9.
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> createDate = nullableStringAdapter.fromJson(reader)
                5 -> updateDate = nullableStringAdapter.fromJson(reader)
                6 -> id = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                7 -> name = nonNullStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                8 -> description = nullableStringAdapter.fromJson(reader)
                9 -> imageUrl = nullableStringAdapter.fromJson(reader)
                10 -> imagePending = booleanAdapter.fromJson(reader)
                11 -> types = listOfStringAdapter.fromJson(reader)
                12 -> chatChannelCid = nullableStringAdapter.fromJson(reader)
                13 -> treeId = nullableStringAdapter.fromJson(reader)
                14 -> treeIds = listOfStringAdapter.fromJson(reader)
                15 -> mePersonId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown key: selectName left the name unconsumed, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // (1 shl 3).inv() is -9, all bits set except bit 3, and mask0 equals it only after
        // tombstoned was read. With tombstoned absent, mask0 stays -1 and the synthetic path below
        // is taken.
        if (mask0 == (1 shl 3).inv()) {
            // Every defaulted parameter was present, so the primary constructor can be used
            return GroupDto(
                codeOfConduct = codeOfConduct,
                joinPolicy = joinPolicy ?: throw Util.missingProperty("joinPolicy", "joinPolicy", reader),
                sizeLimit = sizeLimit,
                tombstoned = tombstoned,
                createDate = createDate,
                updateDate = updateDate,
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name ?: throw Util.missingProperty("name", "name", reader),
                description = description,
                imageUrl = imageUrl,
                imagePending = imagePending,
                types = types,
                chatChannelCid = chatChannelCid,
                treeId = treeId,
                treeIds = treeIds,
                mePersonId = mePersonId,
            )
        }
        // Otherwise go through the synthetic constructor that fills in the defaults
        val localConstructor: Constructor<GroupDto> = this.constructorRef
            ?: GroupDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Int::class.javaObjectType,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                List::class.java,
                String::class.java,
                String::class.java,
                List::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // Arguments must follow the GroupDto parameter order: the 16 property values, then mask0,
        // whose set bit 3 makes the constructor substitute false for tombstoned, then null in the
        // DefaultConstructorMarker slot. The required-field checks run while this argument list is
        // built, so a missing id, name or joinPolicy still fails before any instance is created.
        return localConstructor.newInstance(
            codeOfConduct,
            joinPolicy ?: throw Util.missingProperty("joinPolicy", "joinPolicy", reader),
            sizeLimit,
            tombstoned,
            createDate,
            updateDate,
            id ?: throw Util.missingProperty("id", "id", reader),
            name ?: throw Util.missingProperty("name", "name", reader),
            description,
            imageUrl,
            imagePending,
            types,
            chatChannelCid,
            treeId,
            treeIds,
            mePersonId,
            mask0,
            null,
        )
    }

    override fun toString(): String = "GeneratedJsonAdapter(GroupDto)"
}
