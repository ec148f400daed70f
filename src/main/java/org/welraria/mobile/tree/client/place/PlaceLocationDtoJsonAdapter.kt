/*
 * Converts PlaceLocationDto to and from JSON, with id required and the other four keys optional.
 * fromJson tracks in a bit mask which optional keys appeared. When all four did, it calls the
 * constructor directly. Otherwise it calls Kotlin's synthetic defaults constructor through
 * reflection, so absent parameters take their declared defaults. That constructor is looked up
 * once and cached in a volatile field, and toJson writes all five keys.
 */
package org.welraria.mobile.tree.client.place

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class PlaceLocationDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PlaceLocationDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "latitude", "longitude", "localizedType")

    /**
     * id has its own adapter because it is non-null, while stringAdapter serves both name and
     * localizedType.
     */
    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * javaObjectType requests the boxed Double adapter, matching the nullable Double fields, and
     * latitude and longitude share it.
     */
    private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType, emptySet(), "latitude")

    /**
     * Caches the reflected constructor, and volatile makes a lookup done on one thread visible to
     * others. If two threads race, each performs the lookup and one result is kept.
     */
    @Volatile
    private var constructorRef: Constructor<PlaceLocationDto>? = null

    override fun fromJson(reader: JsonReader): PlaceLocationDto {
        reader.beginObject()

        var id: String? = null
        var name: String? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var localizedType: String? = null

        // Every bit starts set. Reading name, latitude, longitude or localizedType clears bit 1,
        // 2, 3 or 4 respectively. Bit 0 stands for id, which has no default, and is never cleared.
        var mask: Int = -0x1

        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = idAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, recording that the key
                    // was present.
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
                    localizedType = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -0x1f is -1 with bits 1 to 4 cleared (binary ...11100001), which means every optional
        // key was present and no defaults are needed.
        if (mask == -0x1f) {
            return PlaceLocationDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                name = name,
                latitude = latitude,
                longitude = longitude,
                localizedType = localizedType,
            )
        } else {
            // The parameter types match the synthetic constructor: the five properties, then the
            // int mask, then the DEFAULT_CONSTRUCTOR_MARKER placeholder type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<PlaceLocationDto> = constructorRef ?: PlaceLocationDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Double::class.javaObjectType,
                Double::class.javaObjectType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }

            // A set bit makes the constructor substitute that parameter's default, while a cleared
            // bit keeps the passed value. For example, only id and name present gives -0x1 with
            // 0x2 cleared, so latitude, longitude and localizedType take their defaults. The final
            // null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                name,
                latitude,
                longitude,
                localizedType,
                mask,
                null,
            )
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PlaceLocationDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All five keys are written unconditionally, including optional fields whose value is
        // null.
        writer.beginObject()

        writer.name("id")
        idAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)

        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)

        writer.name("localizedType")
        stringAdapter.toJson(writer, value_.localizedType)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(PlaceLocationDto)"
}
