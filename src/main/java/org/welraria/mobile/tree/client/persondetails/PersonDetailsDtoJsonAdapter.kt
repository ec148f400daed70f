/*
 * Converts PersonDetailsDto to and from JSON objects with Moshi, handing each property to a nested
 * adapter obtained once from the Moshi instance. fromJson matches names against a fixed options
 * table, reads each known property into a local and skips unknown ones, while a bitmask records
 * which of eight defaulted constructor parameters were seen. When all eight were seen it calls the
 * constructor directly. Otherwise it looks up and caches the synthetic defaults constructor by
 * reflection and passes it the mask, so unread parameters take their declared defaults. id and
 * gender are required, and toJson writes the properties back under the same names in a fixed
 * order.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import org.welraria.mobile.tree.client.common.person.PersonV2Dto
import org.welraria.mobile.tree.client.preferredrelationship.PreferredRelationshipDto

// Moshi adapter for PersonDetailsDto
@Suppress("ReturnCount")
internal class PersonDetailsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PersonDetailsDto>() {

    /**
     * The index of each name is the value selectName returns and the branch taken in fromJson.
     * Reordering or inserting a name means renumbering those branches and, for defaulted
     * parameters, checking their mask bits.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", // 0
            "treeId", // 1
            "mePersonCisId", // 2
            "canUserEdit", // 3
            "visibleToAll", // 4
            "fullName", // 5
            "nameLine1", // 6
            "nameLine2", // 7
            "genderType", // 8
            "lifespan", // 9
            "living", // 10
            "hasHints", // 11
            "photosCount", // 12
            "sourcesCount", // 13
            "storiesCount", // 14
            "birthCountry", // 15
            "possibleDuplicates", // 16
            "tombstoned", // 17
            "templeRollupStatus", // 18
            "portraitUrl", // 19
            "lastModified", // 20
            "names", // 21
            "gender", // 22
            "facts", // 23
            "parentChildRelationshipsAsChild", // 24
            "parentChildRelationshipsAsParent", // 25
            "coupleRelationships", // 26
            "associationRelationships", // 27
            "oneHopRelativePersons", // 28
            "places", // 29
        )
    /**
     * Used only for id; a null result from it is rejected in fromJson because id is required.
     */
    private val idAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "id"
    )
    /**
     * Shared by every string property other than id, not only treeId.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "treeId"
    )
    /**
     * Shared by every Boolean property; javaObjectType asks for the boxed type so a JSON null can
     * come back as null.
     */
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType,
        emptySet(),
        "canUserEdit"
    )
    /**
     * Shared by photosCount, sourcesCount and storiesCount, boxed for the same reason as the
     * Boolean adapter.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "photosCount"
    )
    /**
     * Reads lastModified as a boxed Long, so a JSON null yields null.
     */
    private val longAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "lastModified"
    )
    /**
     * Shared by names and facts, since both are List<FactDto>.
     */
    private val namesAdapter: JsonAdapter<List<FactDto>?> = moshi.adapter<List<FactDto>>(
        Types.newParameterizedType(List::class.java, FactDto::class.java),
        emptySet(),
        "names"
    )
    /**
     * Reads the single FactDto for gender; a null result is rejected because gender is required.
     */
    private val genderAdapter: JsonAdapter<FactDto?> = moshi.adapter<FactDto>(
        FactDto::class.java,
        emptySet(),
        "gender"
    )
    /**
     * Also used for parentChildRelationshipsAsParent, which has the same element type.
     */
    private val parentChildRelationshipsAsChildAdapter: JsonAdapter<List<ParentChildRelationshipDto>?> =
        moshi.adapter<List<ParentChildRelationshipDto>>(
            Types.newParameterizedType(List::class.java, ParentChildRelationshipDto::class.java),
            emptySet(),
            "parentChildRelationshipsAsChild"
        )
    private val coupleRelationshipsAdapter: JsonAdapter<List<CoupleRelationshipDto>?> =
        moshi.adapter<List<CoupleRelationshipDto>>(
            Types.newParameterizedType(List::class.java, CoupleRelationshipDto::class.java),
            emptySet(),
            "coupleRelationships"
        )
    private val associationRelationshipsAdapter: JsonAdapter<List<AssociationRelationshipDto>?> =
        moshi.adapter<List<AssociationRelationshipDto>>(
            Types.newParameterizedType(List::class.java, AssociationRelationshipDto::class.java),
            emptySet(),
            "associationRelationships"
        )
    private val oneHopRelativePersonsAdapter: JsonAdapter<List<PersonV2Dto>?> =
        moshi.adapter<List<PersonV2Dto>>(
            Types.newParameterizedType(List::class.java, PersonV2Dto::class.java),
            emptySet(),
            "oneHopRelativePersons"
        )
    private val placesAdapter: JsonAdapter<List<PlaceDto>?> = moshi.adapter<List<PlaceDto>>(
        Types.newParameterizedType(List::class.java, PlaceDto::class.java),
        emptySet(),
        "places"
    )

    /**
     * Lazily filled cache of the synthetic defaults constructor. Volatile makes a stored reference
     * visible to other threads. Two threads racing on first use each look it up and store an
     * equivalent constructor, so no lock is needed.
     */
    @Volatile
    private var constructorRef: Constructor<PersonDetailsDto>? = null

    /**
     * Returns a PersonDetailsDto or throws. Properties may arrive in any order, and a repeated
     * name overwrites the earlier value.
     */
    @Suppress("CyclomaticComplexMethod")
    override fun fromJson(reader: JsonReader): PersonDetailsDto {
        // A bit stays set for each constructor parameter with a default value that was not read
        var mask = -1
        var id: String? = null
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
        var lastModified: Long? = null
        var names: List<FactDto>? = null
        var gender: FactDto? = null
        var facts: List<FactDto>? = null
        var parentChildRelationshipsAsChild: List<ParentChildRelationshipDto>? = null
        var parentChildRelationshipsAsParent: List<ParentChildRelationshipDto>? = null
        var coupleRelationships: List<CoupleRelationshipDto>? = null
        var associationRelationships: List<AssociationRelationshipDto>? = null
        var oneHopRelativePersons: List<PersonV2Dto>? = null
        var places: List<PlaceDto>? = null
        // The reader throws if the next token is not an object, such as an array or a JSON null.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the options index of a known name, or -1 without consuming the
            // name.
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    // An explicit JSON null for id fails here with unexpectedNull; an absent id is
                    // caught after the loop with missingProperty.
                    if (id == null) {
                        throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader
                        )
                    }
                }

                // Branches without a mask update read parameters whose bits are not tracked, so
                // they never change which constructor path is taken.
                1 -> treeId = stringAdapter.fromJson(reader)

                2 -> mePersonCisId = stringAdapter.fromJson(reader)

                3 -> {
                    canUserEdit = booleanAdapter.fromJson(reader)
                    // canUserEdit is constructor parameter 3, so bit 0x8 (1 shl 3) is cleared;
                    // each cleared bit's index is the parameter's position in the constructor.
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    visibleToAll = booleanAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> fullName = stringAdapter.fromJson(reader)

                6 -> {
                    nameLine1 = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    nameLine2 = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }

                8 -> {
                    genderType = stringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }

                9 -> lifespan = stringAdapter.fromJson(reader)

                10 -> living = booleanAdapter.fromJson(reader)

                11 -> {
                    hasHints = booleanAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }

                12 -> photosCount = integerAdapter.fromJson(reader)

                13 -> sourcesCount = integerAdapter.fromJson(reader)

                14 -> storiesCount = integerAdapter.fromJson(reader)

                15 -> birthCountry = stringAdapter.fromJson(reader)

                16 -> {
                    possibleDuplicates = booleanAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }

                17 -> {
                    tombstoned = booleanAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }

                18 -> templeRollupStatus = stringAdapter.fromJson(reader)

                19 -> portraitUrl = stringAdapter.fromJson(reader)

                20 -> lastModified = longAdapter.fromJson(reader)

                21 -> names = namesAdapter.fromJson(reader)

                22 -> {
                    gender = genderAdapter.fromJson(reader)
                    if (gender == null) {
                        throw Util.unexpectedNull(
                            "gender",
                            "gender",
                            reader
                        )
                    }
                }

                // facts reuses the names adapter because it has the same list type.
                23 -> facts = namesAdapter.fromJson(reader)

                24 -> parentChildRelationshipsAsChild =
                    parentChildRelationshipsAsChildAdapter.fromJson(reader)

                // Reuses the AsChild adapter for the AsParent list.
                25 -> parentChildRelationshipsAsParent =
                    parentChildRelationshipsAsChildAdapter.fromJson(reader)

                26 -> coupleRelationships = coupleRelationshipsAdapter.fromJson(reader)

                27 -> associationRelationships = associationRelationshipsAdapter.fromJson(reader)

                28 -> oneHopRelativePersons = oneHopRelativePersonsAdapter.fromJson(reader)

                29 -> places = placesAdapter.fromJson(reader)

                -1 -> {
                    // skipName is needed because selectName leaves an unmatched name unconsumed.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The mask test below compares against -199129, which is the inverse of 199128, the sum of
        // 0x8, 0x10, 0x40, 0x80, 0x100, 0x800, 0x10000 and 0x20000. It matches only when all eight
        // were read. If only hasHints is missing, bit 0x800 stays set, the mask is -197081 and the
        // reflective path runs.
        reader.endObject()
        // Every parameter with a default value was read
        if (mask == -199129) {
            // These checks run after the object closes, so they report a key that was absent
            // rather than null.
            if (id == null) {
                throw Util.missingProperty("id", "id", reader)
            }
            if (gender == null) {
                throw Util.missingProperty("gender", "gender", reader)
            }
            // The direct call leaves the two PreferredRelationshipDto parameters, which have no
            // JSON property, at their declared defaults.
            return PersonDetailsDto(
                id = id,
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
                lastModified = lastModified,
                names = names,
                gender = gender,
                facts = facts,
                parentChildRelationshipsAsChild = parentChildRelationshipsAsChild,
                parentChildRelationshipsAsParent = parentChildRelationshipsAsParent,
                coupleRelationships = coupleRelationships,
                associationRelationships = associationRelationships,
                oneHopRelativePersons = oneHopRelativePersons,
                places = places
            )
        }
        // Otherwise the synthetic defaults constructor fills in the parameters that were not read
        val localConstructor: Constructor<PersonDetailsDto> = this.constructorRef
            ?: PersonDetailsDto::class.java.getDeclaredConstructor(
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
                Long::class.javaObjectType,
                List::class.java,
                FactDto::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                List::class.java,
                PreferredRelationshipDto::class.java,
                PreferredRelationshipDto::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The lookup above lists the 30 property types, then two PreferredRelationshipDto
        // parameters, the Int mask and the marker type. This list must match PersonDetailsDto's
        // parameters exactly, or the lookup fails with NoSuchMethodException.
        if (id == null) {
            throw Util.missingProperty("id", "id", reader)
        }
        if (gender == null) {
            throw Util.missingProperty("gender", "gender", reader)
        }
        // Arguments follow the same order. The nulls for the two PreferredRelationshipDto slots
        // are replaced by defaults because their bits, 30 and 31, are still set in the mask. The
        // final null fills the marker slot.
        return localConstructor.newInstance(
            id,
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
            lastModified,
            names,
            gender,
            facts,
            parentChildRelationshipsAsChild,
            parentChildRelationshipsAsParent,
            coupleRelationships,
            associationRelationships,
            oneHopRelativePersons,
            places,
            null,
            null,
            mask,
            null
        )
    }

    /**
     * Writes the 30 properties in declaration order, passing nulls through the nullable adapters;
     * whether null-valued names appear depends on the writer's serializeNulls setting. The two
     * PreferredRelationshipDto values are neither written here nor read in fromJson.
     */
    override fun toJson(writer: JsonWriter, value: PersonDetailsDto?) {
        if (value == null) {
            // A null value is rejected; callers that need null support wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)
        writer.name("treeId")
        stringAdapter.toJson(writer, value.treeId)
        writer.name("mePersonCisId")
        stringAdapter.toJson(writer, value.mePersonCisId)
        writer.name("canUserEdit")
        booleanAdapter.toJson(writer, value.canUserEdit)
        writer.name("visibleToAll")
        booleanAdapter.toJson(writer, value.visibleToAll)
        writer.name("fullName")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("nameLine1")
        stringAdapter.toJson(writer, value.nameLine1)
        writer.name("nameLine2")
        stringAdapter.toJson(writer, value.nameLine2)
        writer.name("genderType")
        stringAdapter.toJson(writer, value.genderType)
        writer.name("lifespan")
        stringAdapter.toJson(writer, value.lifespan)
        writer.name("living")
        booleanAdapter.toJson(writer, value.living)
        writer.name("hasHints")
        booleanAdapter.toJson(writer, value.hasHints)
        writer.name("photosCount")
        integerAdapter.toJson(writer, value.photosCount)
        writer.name("sourcesCount")
        integerAdapter.toJson(writer, value.sourcesCount)
        writer.name("storiesCount")
        integerAdapter.toJson(writer, value.storiesCount)
        writer.name("birthCountry")
        stringAdapter.toJson(writer, value.birthCountry)
        writer.name("possibleDuplicates")
        booleanAdapter.toJson(writer, value.possibleDuplicates)
        writer.name("tombstoned")
        booleanAdapter.toJson(writer, value.tombstoned)
        writer.name("templeRollupStatus")
        stringAdapter.toJson(writer, value.templeRollupStatus)
        writer.name("portraitUrl")
        stringAdapter.toJson(writer, value.portraitUrl)
        writer.name("lastModified")
        longAdapter.toJson(writer, value.lastModified)
        writer.name("names")
        namesAdapter.toJson(writer, value.names)
        writer.name("gender")
        genderAdapter.toJson(writer, value.gender)
        writer.name("facts")
        namesAdapter.toJson(writer, value.facts)
        writer.name("parentChildRelationshipsAsChild")
        parentChildRelationshipsAsChildAdapter.toJson(
            writer,
            value.parentChildRelationshipsAsChild
        )
        writer.name("parentChildRelationshipsAsParent")
        parentChildRelationshipsAsChildAdapter.toJson(
            writer,
            value.parentChildRelationshipsAsParent
        )
        writer.name("coupleRelationships")
        coupleRelationshipsAdapter.toJson(writer, value.coupleRelationships)
        writer.name("associationRelationships")
        associationRelationshipsAdapter.toJson(writer, value.associationRelationships)
        writer.name("oneHopRelativePersons")
        oneHopRelativePersonsAdapter.toJson(writer, value.oneHopRelativePersons)
        writer.name("places")
        placesAdapter.toJson(writer, value.places)
        writer.endObject()
    }

    /**
     * Label shown when the adapter is printed, as in error or debug output.
     */
    override fun toString(): String = "GeneratedJsonAdapter(PersonDetailsDto)"
}
