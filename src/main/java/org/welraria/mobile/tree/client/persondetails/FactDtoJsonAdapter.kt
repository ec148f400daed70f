/*
 * Reads and writes FactDto as a JSON object with five keys through Moshi. fromJson walks the
 * object once, sends each known key to its sub-adapter, skips unknown keys and records in mask0
 * whether preferred was seen. It then builds FactDto either through its public constructor or
 * through a cached reflective default-arguments constructor. toJson writes all five keys in a
 * fixed order through the same sub-adapters. The order of names in options fixes the indices that
 * selectName returns, so it must stay aligned with the when branches.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

@Suppress("CyclomaticComplexMethod")
internal class FactDtoJsonAdapter(moshi: Moshi) : JsonAdapter<FactDto>() {
    private val options = Options.of(
        "conclusionType",
        "value",
        "conclusionId",
        "attribution",
        "preferred",
    )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "conclusionType")
    private val conclusionValueDtoAdapter = moshi.adapter<ConclusionValueDto>(ConclusionValueDto::class.java, emptySet(), "value")
    private val nullableStringAdapter1 = moshi.adapter<String?>(String::class.java, emptySet(), "conclusionId")
    private val nullableAttributionDtoAdapter = moshi.adapter<AttributionDto?>(AttributionDto::class.java, emptySet(), "attribution")
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "preferred")

    @Volatile
    private var constructorRef: Constructor<FactDto>? = null

    override fun fromJson(reader: JsonReader): FactDto {
        var conclusionType: String? = null
        var value: ConclusionValueDto? = null
        var conclusionId: String? = null
        var attribution: AttributionDto? = null
        var preferred: Boolean? = null
        // Cleared bits mark properties read from JSON; set bits fall back to constructor defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // The sub-adapter accepts null, but an explicit JSON null here throws
                // unexpectedNull because conclusionType must be non-null; an absent key is caught
                // later by missingProperty instead.
                0 -> {
                    conclusionType = nullableStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("conclusionType", "conclusionType", reader)
                }

                1 -> {
                    value = conclusionValueDtoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("value__", "value", reader)
                }

                2 -> {
                    conclusionId = nullableStringAdapter1.fromJson(reader)
                }

                3 -> {
                    attribution = nullableAttributionDtoAdapter.fromJson(reader)
                }

                // Only this branch clears a bit, so mask0 ends as either -1 or ~0x10 (-17); a JSON
                // null still counts as present and passes null through.
                4 -> {
                    preferred = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()

        // Example: {"conclusionType":"a","value":{...},"preferred":true} leaves mask0 at -17,
        // equal to 0x10.inv(), so the public constructor gets the read values directly; without a
        // preferred key mask0 stays -1 and the reflective path runs.
        if (mask0 == 0x10.inv()) {
            return FactDto(
                conclusionType = conclusionType
                    ?: throw Util.missingProperty("conclusionType", "conclusionType", reader),
                value = value
                    ?: throw Util.missingProperty("value__", "value", reader),
                conclusionId = conclusionId,
                attribution = attribution,
                preferred = preferred,
            )
        }

        // The lookup matches the Kotlin default-arguments constructor: the five property types, an
        // Int for the mask, and the marker parameter, which is passed as null below.
        val localConstructor: Constructor<FactDto> = this.constructorRef
            ?: FactDto::class.java.getDeclaredConstructor(
                String::class.java,
                ConclusionValueDto::class.java,
                String::class.java,
                AttributionDto::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The required properties are checked again because this path also needs them non-null
        // before the call.
        return localConstructor.newInstance(
            conclusionType
                ?: throw Util.missingProperty("conclusionType", "conclusionType", reader),
            value
                ?: throw Util.missingProperty("value__", "value", reader),
            conclusionId,
            attribution,
            preferred,
            mask0,
            null,
        )
    }

    /**
     * The adapter itself refuses a null object; wrapping it with nullSafe() writes JSON null
     * instead.
     */
    override fun toJson(writer: JsonWriter, value: FactDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, including those whose value is null; whether null entries appear
        // in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("conclusionType")
        nullableStringAdapter.toJson(writer, value.conclusionType)
        writer.name("value")
        conclusionValueDtoAdapter.toJson(writer, value.value)
        writer.name("conclusionId")
        nullableStringAdapter1.toJson(writer, value.conclusionId)
        writer.name("attribution")
        nullableAttributionDtoAdapter.toJson(writer, value.attribution)
        writer.name("preferred")
        nullableBooleanAdapter.toJson(writer, value.preferred)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(FactDto)"
}
