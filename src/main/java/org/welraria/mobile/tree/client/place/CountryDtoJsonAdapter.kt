/*
 * Converts CountryDto to and from a JSON object with six required keys. fromJson collects each
 * recognized key into a nullable local and rejects an explicit null at once. It skips unrecognized
 * keys, then throws for any key never seen before it builds the DTO. toJson writes the six keys in
 * constructor order. The four adapters are fetched from Moshi once per instance and reused:
 * latitude and longitude share the float adapter, and name and fullName share the string adapter.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class CountryDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CountryDto>() {
    /**
     * Positions 0 to 5 must stay aligned with the when branches in fromJson; any mismatch would
     * silently assign values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "latitude", "longitude", "name", "fullName", "hasStatesOrProvinces")

    /**
     * The primitive class types request Moshi's int, float and boolean adapters. The third
     * argument names the field the adapter is requested for.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "latitude")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "hasStatesOrProvinces")

    override fun fromJson(reader: JsonReader): CountryDto {
        reader.beginObject()

        // Nullable locals tell a key not yet seen apart from one that was read. Primitive locals
        // would start at 0 or false and hide an absent key.
        var id: Int? = null
        var latitude: Float? = null
        var longitude: Float? = null
        var name: String? = null
        var fullName: String? = null
        var hasStatesOrProvinces: Boolean? = null

        // Keys may arrive in any order, and a repeated key overwrites the value read before it.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails here, naming the key,
                    // before any later keys are read.
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                1 -> {
                    latitude = floatAdapter.fromJson(reader)
                    if (latitude == null) {
                        throw Util.unexpectedNull("latitude", "latitude", reader)
                    }
                }
                2 -> {
                    longitude = floatAdapter.fromJson(reader)
                    if (longitude == null) {
                        throw Util.unexpectedNull("longitude", "longitude", reader)
                    }
                }
                3 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw Util.unexpectedNull("name", "name", reader)
                    }
                }
                4 -> {
                    fullName = stringAdapter.fromJson(reader)
                    if (fullName == null) {
                        throw Util.unexpectedNull("fullName", "fullName", reader)
                    }
                }
                5 -> {
                    hasStatesOrProvinces = booleanAdapter.fromJson(reader)
                    if (hasStatesOrProvinces == null) {
                        throw Util.unexpectedNull("hasStatesOrProvinces", "hasStatesOrProvinces", reader)
                    }
                }
                -1 -> {
                    // An unrecognized key has its name and value skipped so parsing continues with
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing keys are checked in parameter order. For example, input holding only id and name
        // reaches this point with latitude null, so the error names latitude, the first absent
        // field.
        return CountryDto(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
            longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            fullName = fullName ?: throw Util.missingProperty("fullName", "fullName", reader),
            hasStatesOrProvinces = hasStatesOrProvinces ?: throw Util.missingProperty("hasStatesOrProvinces", "hasStatesOrProvinces", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CountryDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Keys are written in constructor order, whatever order they were read in.
        writer.beginObject()

        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("latitude")
        floatAdapter.toJson(writer, value_.latitude)

        writer.name("longitude")
        floatAdapter.toJson(writer, value_.longitude)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("fullName")
        stringAdapter.toJson(writer, value_.fullName)

        writer.name("hasStatesOrProvinces")
        booleanAdapter.toJson(writer, value_.hasStatesOrProvinces)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CountryDto)"
}
