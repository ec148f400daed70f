/*
 * Converts ConclusionValueDto to and from JSON with Moshi, handing each field to a nested adapter
 * built once from the Moshi instance. fromJson walks the object's keys and matches them against a
 * fixed option list. It stores each value in a local and clears one bit of a mask for each key
 * seen. The mask then chooses between a direct constructor call and a cached reflective call to
 * the Kotlin default-arguments constructor. toJson writes all fifteen keys in option order, so
 * option indices, mask bits and constructor parameter order must stay aligned.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConclusionValueDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ConclusionValueDto>() {
    /**
     * Index order here drives fromJson: option i selects branch i, and that branch clears bit 1
     * shl i. A key that is inserted or moved must be matched in the when branches, the mask
     * constants and both constructor parameter lists.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("conclusionId", "type", "ctStyle", "nameForms",
        "date", "place", "userDefinedType", "userDefinedDataType", "value", "personId", "spaceId", "parentType",
        "generationNumber", "associatedParent", "preferred")

    /**
     * Shared by every string field; the name passed here only affects Moshi's error reporting,
     * which is why it says conclusionId for all of them.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "conclusionId")

    private val nameFormsAdapter: JsonAdapter<List<NameFormDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NameFormDto::class.java), emptySet(),
            "nameForms")

    private val dateAdapter: JsonAdapter<DateDto?> = moshi.adapter(DateDto::class.java, emptySet(), "date")

    private val placeAdapter: JsonAdapter<PlaceDto?> = moshi.adapter(PlaceDto::class.java, emptySet(), "place")

    /**
     * javaObjectType requests the boxed Integer adapter, so a JSON null comes back as null instead
     * of failing as a primitive int.
     */
    private val generationNumberAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "generationNumber")

    private val preferredAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(),
        "preferred")

    @Volatile
    private var constructorRef: Constructor<ConclusionValueDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(ConclusionValueDto)"
    }

    override fun fromJson(reader: JsonReader): ConclusionValueDto {
        var conclusionId: String? = null
        var type: String? = null
        var ctStyle: String? = null
        var nameForms: List<NameFormDto>? = null
        var date: DateDto? = null
        var place: PlaceDto? = null
        var userDefinedType: String? = null
        var userDefinedDataType: String? = null
        var value: String? = null
        var personId: String? = null
        var spaceId: String? = null
        var parentType: String? = null
        var generationNumber: Int? = null
        var associatedParent: String? = null
        var preferred: Boolean? = null

        // Starts with every bit set; a bit still set at the end means that key was absent, and
        // bits 15 and above are never cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for any key not in options, and that name and value are
            // skipped; a repeated key runs its branch again, so the last value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    conclusionId = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the JSON value is null, so an explicit null
                    // reaches the constructor as null instead of the parameter's default.
                    mask = mask and 0x0001.inv()
                }

                1 -> {
                    type = stringAdapter.fromJson(reader)
                    mask = mask and 0x0002.inv()
                }

                2 -> {
                    ctStyle = stringAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }

                3 -> {
                    nameForms = nameFormsAdapter.fromJson(reader)
                    mask = mask and 0x0008.inv()
                }

                4 -> {
                    date = dateAdapter.fromJson(reader)
                    mask = mask and 0x0010.inv()
                }

                5 -> {
                    place = placeAdapter.fromJson(reader)
                    mask = mask and 0x0020.inv()
                }

                6 -> {
                    userDefinedType = stringAdapter.fromJson(reader)
                    mask = mask and 0x0040.inv()
                }

                7 -> {
                    userDefinedDataType = stringAdapter.fromJson(reader)
                    mask = mask and 0x0080.inv()
                }

                8 -> {
                    value = stringAdapter.fromJson(reader)
                    mask = mask and 0x0100.inv()
                }

                9 -> {
                    personId = stringAdapter.fromJson(reader)
                    mask = mask and 0x0200.inv()
                }

                10 -> {
                    spaceId = stringAdapter.fromJson(reader)
                    mask = mask and 0x0400.inv()
                }

                11 -> {
                    parentType = stringAdapter.fromJson(reader)
                    mask = mask and 0x0800.inv()
                }

                12 -> {
                    generationNumber = generationNumberAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }

                13 -> {
                    associatedParent = stringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }

                14 -> {
                    preferred = preferredAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
            }
        }
        reader.endObject()
        // Every defaulted property was read, so the primary constructor can be used directly
        if (mask == 0x7fff.inv()) {
            return ConclusionValueDto(
                conclusionId,
                type,
                ctStyle,
                nameForms,
                date,
                place,
                userDefinedType,
                userDefinedDataType,
                value,
                personId,
                spaceId,
                parentType,
                generationNumber,
                associatedParent,
                preferred
            )
        }
        var localConstructor = constructorRef
        if (localConstructor == null) {
            // The parameter types follow the fifteen properties in order. They are followed by the
            // Int mask and the marker class, which together identify the Kotlin-generated
            // constructor that applies default arguments.
            localConstructor = ConclusionValueDto::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, List::class.java, DateDto::class.java, PlaceDto::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, String::class.java, Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // Each set bit in mask tells that constructor to use the declared default for the matching
        // parameter instead of the null passed here; the trailing null fills the marker slot.
        return localConstructor.newInstance(conclusionId,
            type,
            ctStyle,
            nameForms,
            date,
            place,
            userDefinedType,
            userDefinedDataType,
            value,
            personId,
            spaceId,
            parentType,
            generationNumber,
            associatedParent,
            preferred,
            mask,
            null)
    }

    /**
     * Writes every key through the same adapters used for reading, so field names survive a round
     * trip. A null DTO is rejected unless this adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ConclusionValueDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("conclusionId")
        stringAdapter.toJson(writer, value_.conclusionId)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("ctStyle")
        stringAdapter.toJson(writer, value_.ctStyle)
        writer.name("nameForms")
        nameFormsAdapter.toJson(writer, value_.nameForms)
        writer.name("date")
        dateAdapter.toJson(writer, value_.date)
        writer.name("place")
        placeAdapter.toJson(writer, value_.place)
        writer.name("userDefinedType")
        stringAdapter.toJson(writer, value_.userDefinedType)
        writer.name("userDefinedDataType")
        stringAdapter.toJson(writer, value_.userDefinedDataType)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("personId")
        stringAdapter.toJson(writer, value_.personId)
        writer.name("spaceId")
        stringAdapter.toJson(writer, value_.spaceId)
        writer.name("parentType")
        stringAdapter.toJson(writer, value_.parentType)
        writer.name("generationNumber")
        generationNumberAdapter.toJson(writer, value_.generationNumber)
        writer.name("associatedParent")
        stringAdapter.toJson(writer, value_.associatedParent)
        writer.name("preferred")
        preferredAdapter.toJson(writer, value_.preferred)
        writer.endObject()
    }
}
