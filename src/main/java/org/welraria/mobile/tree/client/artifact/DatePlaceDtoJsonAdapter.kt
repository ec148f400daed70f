/*
 * Reads and writes DatePlaceDto as a flat JSON object with eight keys through adapters taken from
 * a Moshi instance. fromJson gathers each key into a nullable local and skips keys outside the
 * list. Only id must be present and non-null; every other field stays null when its key is absent
 * or null. toJson always emits the eight names in declaration order, reusing one adapter per value
 * type across the fields of that type.
 */
package org.welraria.mobile.tree.client.artifact

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DatePlaceDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DatePlaceDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "dateNormalizedText",
        "dateNonStandardizedText", "placeRepId", "placeNormalizedText", "placeNonStandardizedText",
        "placeLatitude", "placeLongitude")

    /**
     * Built for primitive long, so a JSON null for id never yields a usable value and parsing
     * fails.
     */
    private val idAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "id")

    /**
     * One nullable string adapter serves all four text fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "dateNormalizedText")

    /**
     * javaObjectType asks for the boxed Long, so a JSON null reads as null rather than failing as
     * it does for id.
     */
    private val placeRepIdAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "placeRepId")

    /**
     * Boxed Float adapter shared by latitude and longitude, which may each be null.
     */
    private val floatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
        emptySet(), "placeLatitude")

    override fun fromJson(reader: JsonReader): DatePlaceDto {
        reader.beginObject()
        var id: Long? = null
        var dateNormalizedText: String? = null
        var dateNonStandardizedText: String? = null
        var placeRepId: Long? = null
        var placeNormalizedText: String? = null
        var placeNonStandardizedText: String? = null
        var placeLatitude: Float? = null
        var placeLongitude: Float? = null
        while (reader.hasNext()) {
            // Branch numbers are positions in options; -1 means the key is not in the list, and
            // both its name and value are skipped so the reader stays aligned on the next key.
            when (reader.selectName(options)) {
                0 -> id = idAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> dateNormalizedText = stringAdapter.fromJson(reader)
                2 -> dateNonStandardizedText = stringAdapter.fromJson(reader)
                3 -> placeRepId = placeRepIdAdapter.fromJson(reader)
                4 -> placeNormalizedText = stringAdapter.fromJson(reader)
                5 -> placeNonStandardizedText = stringAdapter.fromJson(reader)
                6 -> placeLatitude = floatAdapter.fromJson(reader)
                7 -> placeLongitude = floatAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"id":7,"placeLatitude":1.5} gives id 7, latitude 1.5 and null for the other
        // six fields, while {} throws for id.
        return DatePlaceDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            dateNormalizedText = dateNormalizedText,
            dateNonStandardizedText = dateNonStandardizedText,
            placeRepId = placeRepId,
            placeNormalizedText = placeNormalizedText,
            placeNonStandardizedText = placeNonStandardizedText,
            placeLatitude = placeLatitude,
            placeLongitude = placeLongitude
        )
    }

    override fun toJson(writer: JsonWriter, value: DatePlaceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, value.id)

        writer.name("dateNormalizedText")
        stringAdapter.toJson(writer, value.dateNormalizedText)

        writer.name("dateNonStandardizedText")
        stringAdapter.toJson(writer, value.dateNonStandardizedText)

        writer.name("placeRepId")
        placeRepIdAdapter.toJson(writer, value.placeRepId)

        writer.name("placeNormalizedText")
        stringAdapter.toJson(writer, value.placeNormalizedText)

        writer.name("placeNonStandardizedText")
        stringAdapter.toJson(writer, value.placeNonStandardizedText)

        writer.name("placeLatitude")
        floatAdapter.toJson(writer, value.placeLatitude)

        writer.name("placeLongitude")
        floatAdapter.toJson(writer, value.placeLongitude)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DatePlaceDto)"
}
