/*
 * Converts PersonV2Dto to and from JSON with Moshi. fromJson reads keys in any order into locals
 * and skips unknown names. It records in an int bitmask which defaulted properties were seen.
 * After the object ends, it calls the primary constructor directly, or, if a defaulted key was
 * absent, calls Kotlin's default-arguments constructor through cached reflection. toJson writes
 * all twenty keys in declaration order. Option indices, mask bits and the constructor parameter
 * list all follow PersonV2Dto's parameter order, so adding or reordering a property means updating
 * all three.
 */
package org.welraria.mobile.tree.client.common.person

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * JSON adapter for [PersonV2Dto].
 */
class PersonV2DtoJsonAdapter(moshi: Moshi)
    : JsonAdapter<PersonV2Dto>() {

    /**
     * selectName returns a key's position in this list, so entry n must stay paired with branch n
     * in fromJson; that position is also the constructor parameter index whose mask bit the branch
     * clears.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "treeId",
            "mePersonCisId",
            "canUserEdit",
            "visibleToAll",
            "fullName",
            "nameLine1",
            "nameLine2",
            "genderType",
            "lifespan",
            "living",
            "hasHints",
            "photosCount",
            "sourcesCount",
            "storiesCount",
            "birthCountry",
            "possibleDuplicates",
            "tombstoned",
            "templeRollupStatus",
            "portraitUrl",
        )

    /**
     * Used only for id; when it returns null for a JSON null, fromJson turns that into an
     * unexpectedNull error.
     */
    private val stringNonNullAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Serves all ten nullable String properties, not just the treeId named in the call.
     */
    private val stringNullableAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "treeId")
    /**
     * javaObjectType asks for boxed Boolean so JSON null can be read; this adapter serves all six
     * Boolean properties.
     */
    private val booleanNullableAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "canUserEdit")
    /**
     * Shared by the three count properties, which stay null when absent because none has a
     * default.
     */
    private val intNullableAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "photosCount")

    /**
     * Looked up on the first parse that lacks a defaulted key, then reused; two threads racing
     * here each look it up and store an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PersonV2Dto>? = null

    /**
     * Values go into locals because nothing can be constructed until every key has been seen; a
     * missing id is therefore reported only after the whole object is consumed.
     */
    override fun fromJson(reader: JsonReader): PersonV2Dto {
        var personId: String? = null
        var treeId: String? = null
        var mePersonCisId: String? = null
        var canUserEdit: Boolean? = null
        var visibleToAll: Boolean? = null
        var fullName: String? = null
        var nameLine1: String? = null
        var nameLine2: String? = null
        var genderType: String? = null
        var lifespan: String? = null
        var living: Boolean? = null
        var hasHints: Boolean? = null
        var photosCount: Int? = null
        var sourcesCount: Int? = null
        var storiesCount: Int? = null
        var birthCountry: String? = null
        var possibleDuplicates: Boolean? = null
        var tombstoned: Boolean? = null
        var templeRollupStatus: String? = null
        var portraitUrl: String? = null
        // Starts with all bits set. A set bit tells the default-arguments constructor to use that
        // parameter's default. Each defaulted branch clears its bit whenever the key appears, even
        // with a null value, so a null genderType stays null instead of becoming UNKNOWN.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and value are both skipped so the reader lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }

                // A later duplicate of this or any key overwrites the earlier value.
                0 -> personId = stringNonNullAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)

                1 -> treeId = stringNullableAdapter.fromJson(reader)
                2 -> mePersonCisId = stringNullableAdapter.fromJson(reader)
                3 -> {
                    canUserEdit = booleanNullableAdapter.fromJson(reader)
                    // Clears bit 3, the canUserEdit position: -1 and 0xfffffff7 gives 0xfffffff7.
                    // The other constants clear bits 4, 6, 7, 8, 11, 16 and 17 in the same way.
                    mask = mask and 0xfffffff7.toInt()
                }

                4 -> {
                    visibleToAll = booleanNullableAdapter.fromJson(reader)
                    mask = mask and 0xffffffef.toInt()
                }

                5 -> fullName = stringNullableAdapter.fromJson(reader)
                6 -> {
                    nameLine1 = stringNullableAdapter.fromJson(reader)
                    mask = mask and 0xffffffbf.toInt()
                }

                7 -> {
                    nameLine2 = stringNullableAdapter.fromJson(reader)
                    mask = mask and 0xffffff7f.toInt()
                }

                8 -> {
                    genderType = stringNullableAdapter.fromJson(reader)
                    mask = mask and 0xfffffeff.toInt()
                }

                9 -> lifespan = stringNullableAdapter.fromJson(reader)
                10 -> living = booleanNullableAdapter.fromJson(reader)
                11 -> {
                    hasHints = booleanNullableAdapter.fromJson(reader)
                    mask = mask and 0xfffff7ff.toInt()
                }

                12 -> photosCount = intNullableAdapter.fromJson(reader)
                13 -> sourcesCount = intNullableAdapter.fromJson(reader)
                14 -> storiesCount = intNullableAdapter.fromJson(reader)
                15 -> birthCountry = stringNullableAdapter.fromJson(reader)
                16 -> {
                    possibleDuplicates = booleanNullableAdapter.fromJson(reader)
                    mask = mask and 0xfffeffff.toInt()
                }

                17 -> {
                    tombstoned = booleanNullableAdapter.fromJson(reader)
                    mask = mask and 0xfffdffff.toInt()
                }

                18 -> templeRollupStatus = stringNullableAdapter.fromJson(reader)
                19 -> portraitUrl = stringNullableAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Every defaulted property was present, so the primary constructor can be used directly.
        if (mask == 0xfffcf627.toInt()) {
            // The compared constant is -1 with exactly bits 3, 4, 6, 7, 8, 11, 16 and 17 cleared,
            // so no reflection is needed on this path.
            return PersonV2Dto(
                id = personId ?: throw Util.missingProperty("id", "id", reader),
                treeId = treeId,
                mePersonCisId = mePersonCisId,
                canUserEdit = canUserEdit,
                visibleToAll = visibleToAll,
                fullName = fullName,
                nameLine1 = nameLine1,
                nameLine2 = nameLine2,
                genderType = genderType,
                lifespan = lifespan,
                living = living,
                hasHints = hasHints,
                photosCount = photosCount,
                sourcesCount = sourcesCount,
                storiesCount = storiesCount,
                birthCountry = birthCountry,
                possibleDuplicates = possibleDuplicates,
                tombstoned = tombstoned,
                templeRollupStatus = templeRollupStatus,
                portraitUrl = portraitUrl,
            )
        }

        // Example: JSON missing only hasHints leaves bit 11 set, so mask is 0xfffcfe27 and this
        // path runs. The twenty property types are followed by the int mask and the
        // DefaultConstructorMarker that Kotlin appends to this constructor.
        val ctor = constructorRef ?: PersonV2Dto::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            Boolean::class.javaObjectType,
            Boolean::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER,
        ).also { constructorRef = it }

        // Arguments must match the getDeclaredConstructor order. The marker is passed as null, and
        // the constructor replaces each parameter whose mask bit is still set; in the example
        // above, hasHints becomes false.
        return ctor.newInstance(
            personId ?: throw Util.missingProperty("id", "id", reader),
            treeId,
            mePersonCisId,
            canUserEdit,
            visibleToAll,
            fullName,
            nameLine1,
            nameLine2,
            genderType,
            lifespan,
            living,
            hasHints,
            photosCount,
            sourcesCount,
            storiesCount,
            birthCountry,
            possibleDuplicates,
            tombstoned,
            templeRollupStatus,
            portraitUrl,
            mask,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: PersonV2Dto?) {
        // A null DTO is rejected rather than written as JSON null.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        // If the writer does not serialize nulls, a null property's key is dropped. Reading that
        // output back then gives defaulted properties their defaults, so a null genderType returns
        // as UNKNOWN.
        writer.name("id")
        stringNonNullAdapter.toJson(writer, value.id)
        writer.name("treeId")
        stringNullableAdapter.toJson(writer, value.treeId)
        writer.name("mePersonCisId")
        stringNullableAdapter.toJson(writer, value.mePersonCisId)
        writer.name("canUserEdit")
        booleanNullableAdapter.toJson(writer, value.canUserEdit)
        writer.name("visibleToAll")
        booleanNullableAdapter.toJson(writer, value.visibleToAll)
        writer.name("fullName")
        stringNullableAdapter.toJson(writer, value.fullName)
        writer.name("nameLine1")
        stringNullableAdapter.toJson(writer, value.nameLine1)
        writer.name("nameLine2")
        stringNullableAdapter.toJson(writer, value.nameLine2)
        writer.name("genderType")
        stringNullableAdapter.toJson(writer, value.genderType)
        writer.name("lifespan")
        stringNullableAdapter.toJson(writer, value.lifespan)
        writer.name("living")
        booleanNullableAdapter.toJson(writer, value.living)
        writer.name("hasHints")
        booleanNullableAdapter.toJson(writer, value.hasHints)
        writer.name("photosCount")
        intNullableAdapter.toJson(writer, value.photosCount)
        writer.name("sourcesCount")
        intNullableAdapter.toJson(writer, value.sourcesCount)
        writer.name("storiesCount")
        intNullableAdapter.toJson(writer, value.storiesCount)
        writer.name("birthCountry")
        stringNullableAdapter.toJson(writer, value.birthCountry)
        writer.name("possibleDuplicates")
        booleanNullableAdapter.toJson(writer, value.possibleDuplicates)
        writer.name("tombstoned")
        booleanNullableAdapter.toJson(writer, value.tombstoned)
        writer.name("templeRollupStatus")
        stringNullableAdapter.toJson(writer, value.templeRollupStatus)
        writer.name("portraitUrl")
        stringNullableAdapter.toJson(writer, value.portraitUrl)
        writer.endObject()
    }

    /**
     * Fixed label returned when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PersonV2Dto)"
}
