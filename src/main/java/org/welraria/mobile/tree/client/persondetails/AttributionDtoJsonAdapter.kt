/*
 * Converts AttributionDto to and from JSON, reading each key through a property adapter taken from
 * the supplied Moshi instance. Every property has a default, so each key seen clears its mask bit.
 * fromJson calls the ordinary constructor only when all five keys were present. Otherwise it calls
 * the cached defaults constructor found by reflection. toJson writes the five properties in
 * declaration order.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AttributionDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AttributionDto>() {

    /**
     * Positions in this list are the branch numbers in the when of fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "changeMessage",
        "contributor",
        "submitter",
        "modified",
        "modifiedDateNormalized",
    )

    /**
     * Nullable despite its name, and shared by changeMessage and modified, neither of which
     * rejects null.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "changeMessage",
    )

    private val contributorIdAdapter: JsonAdapter<ContributorIdDto?> = moshi.adapter(
        ContributorIdDto::class.java,
        emptySet(),
        "contributor",
    )

    private val submitterAdapter: JsonAdapter<SubmitterDto?> = moshi.adapter(
        SubmitterDto::class.java,
        emptySet(),
        "submitter",
    )

    /**
     * Parameterized for List<NormalizedDateDto> so each element goes through that type's adapter.
     */
    private val normalizedDateListAdapter: JsonAdapter<List<NormalizedDateDto>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, NormalizedDateDto::class.java),
        emptySet(),
        "modifiedDateNormalized",
    )

    @Volatile
    private var constructorRef: Constructor<AttributionDto>? = null

    override fun fromJson(reader: JsonReader): AttributionDto {
        // Bits left set tell the synthetic constructor which parameters take their defaults.
        var mask = -1

        var changeMessage: String? = null
        var contributor: ContributorIdDto? = null
        var submitter: SubmitterDto? = null
        var modified: String? = null
        var modifiedDateNormalized: List<NormalizedDateDto>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    changeMessage = stringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the field is passed in rather
                    // than defaulted; the result is the same because every default is null.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    contributor = contributorIdAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    submitter = submitterAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    modified = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    modifiedDateNormalized = normalizedDateListAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    // Unknown keys are ignored. selectName leaves the name unread, so it is
                    // skipped along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xFFFFFFE0 is -1 with the low five bits cleared. For example, an object containing only
        // modified yields 0xFFFFFFF7 and goes to the reflective branch.
        if (mask == 0xFFFFFFE0.toInt()) {
            return AttributionDto(
                changeMessage = changeMessage,
                contributor = contributor,
                submitter = submitter,
                modified = modified,
                modifiedDateNormalized = modifiedDateNormalized,
            )
        } else {
            // Looked up with the five property types plus int and the marker class, which matches
            // the defaults constructor Kotlin generates for a class with default values.
            val localConstructor = constructorRef ?: AttributionDto::class.java.getDeclaredConstructor(
                String::class.java,
                ContributorIdDto::class.java,
                SubmitterDto::class.java,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            return localConstructor.newInstance(
                changeMessage, // Parameter 0
                contributor, // Parameter 1
                submitter, // Parameter 2
                modified, // Parameter 3
                modifiedDateNormalized, // Parameter 4
                mask, // Parameter 5
                null, // Parameter 6 (DefaultConstructorMarker)
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: AttributionDto?) {
        // Null values are not written here; a nullSafe() wrapper is needed for them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changeMessage")
        stringAdapter.toJson(writer, value.changeMessage)

        writer.name("contributor")
        contributorIdAdapter.toJson(writer, value.contributor)

        writer.name("submitter")
        submitterAdapter.toJson(writer, value.submitter)

        writer.name("modified")
        stringAdapter.toJson(writer, value.modified)

        writer.name("modifiedDateNormalized")
        normalizedDateListAdapter.toJson(writer, value.modifiedDateNormalized)

        writer.endObject()
    }

    /**
     * Capacity 36 is the exact length: a 21-character prefix, a 14-character class name and the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AttributionDto").append(')')
    }
}
