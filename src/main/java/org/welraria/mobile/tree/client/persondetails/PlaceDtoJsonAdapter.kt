/*
 * Converts PlaceDto to and from JSON objects, with each property read through an adapter obtained
 * from the Moshi instance. Every PlaceDto parameter has a default, so fromJson clears one mask bit
 * per property it reads. Only when all seven were read does it call the constructor directly.
 * Otherwise it uses the cached synthetic constructor with the mask, so missing properties take
 * their defaults. No property is required, and toJson writes all seven in order.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

// Moshi adapter for PlaceDto
@Suppress("ReturnCount")
internal class PlaceDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceDto>() {

    /**
     * Each index is both the fromJson branch number and the mask bit that branch clears: index n
     * clears 1 shl n.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "original", // 0
            "id", // 1
            "latitude", // 2
            "longitude", // 3
            "names", // 4
            "localizedType", // 5
            "description", // 6
        )
    /**
     * Shared by original, id, localizedType and description.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "original"
    )
    /**
     * Shared by latitude and longitude; boxed so a JSON null reads as null.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter<Double?>(
        Double::class.javaObjectType,
        emptySet(),
        "latitude"
    )
    /**
     * Reads each list element with whatever adapter Moshi holds for PlaceNameDto.
     */
    private val namesAdapter: JsonAdapter<List<PlaceNameDto>?> =
        moshi.adapter<List<PlaceNameDto>>(
            Types.newParameterizedType(List::class.java, PlaceNameDto::class.java),
            emptySet(),
            "names"
        )

    /**
     * Lazily cached reflective constructor; a race on first use only repeats the lookup and stores
     * an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<PlaceDto>? = null

    override fun fromJson(reader: JsonReader): PlaceDto {
        // A bit stays set for each constructor parameter that was not read
        var mask = -1
        var original: String? = null
        var id: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var names: List<PlaceNameDto>? = null
        var localizedType: String? = null
        var description: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    original = stringAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    id = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    latitude = doubleAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    longitude = doubleAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    names = namesAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    localizedType = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    description = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }

                -1 -> {
                    // Unknown names are skipped, name first because selectName did not consume it,
                    // then the value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // The test below compares against -128, which is ~127, meaning all seven low bits were
        // cleared. If only id and latitude were read, the mask is -1 with 0x2 and 0x4 cleared,
        // which is -7. The reflective path then runs, and the other five parameters get their null
        // defaults.
        reader.endObject()
        // Every parameter was read
        if (mask == -128) {
            return PlaceDto(
                original = original,
                id = id,
                latitude = latitude,
                longitude = longitude,
                names = names,
                localizedType = localizedType,
                description = description
            )
        }
        // Otherwise the synthetic defaults constructor fills in the parameters that were not read
        val localConstructor: Constructor<PlaceDto> = this.constructorRef
            ?: PlaceDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                List::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The mask tells the synthetic constructor which passed values to replace with defaults;
        // the trailing null fills the marker parameter.
        return localConstructor.newInstance(
            original,
            id,
            latitude,
            longitude,
            names,
            localizedType,
            description,
            mask,
            null
        )
    }

    /**
     * A null value throws; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: PlaceDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original")
        stringAdapter.toJson(writer, value.original)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("names")
        namesAdapter.toJson(writer, value.names)
        writer.name("localizedType")
        stringAdapter.toJson(writer, value.localizedType)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaceDto)"
}
