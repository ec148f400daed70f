/*
 * Converts RedactableStdRepIdDto to and from JSON, where all three keys are optional. fromJson
 * records in a bit mask which keys appeared. If all three did, it calls the constructor directly.
 * Otherwise it uses the cached reflective defaults constructor so absent fields take their
 * declared defaults. toJson writes all three keys.
 */
package org.welraria.mobile.tree.client.place

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class RedactableStdRepIdDtoJsonAdapter(moshi: Moshi) : JsonAdapter<RedactableStdRepIdDto>() {
    /**
     * Indices 0, 1 and 2 map to stdRepId, visibility and empty in the when branches of fromJson.
     */
    val options: JsonReader.Options = JsonReader.Options.of("stdRepId", "visibility", "empty")

    val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "stdRepId")
    val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "visibility")
    val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "empty")

    /**
     * Holds the reflected defaults constructor after its first lookup, and volatile publishes it
     * to other threads.
     */
    @Volatile
    var constructorRef: Constructor<RedactableStdRepIdDto>? = null

    override fun fromJson(reader: JsonReader): RedactableStdRepIdDto {
        reader.beginObject()

        var stdRepId: Int? = null
        var visibility: String? = null
        var empty: Boolean? = null

        // Bits 0, 1 and 2 stand for stdRepId, visibility and empty. A bit is cleared once its key
        // is read, even when the value is null.
        var mask = -0x1

        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    stdRepId = integerAdapter.fromJson(reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    visibility = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    empty = booleanAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -0x8 is -1 with its three low bits cleared, so all three keys were present. For example,
        // input with only stdRepId leaves the mask at -2, so the reflective path runs and
        // visibility and empty fall back to their defaults.
        return if (mask == -0x8) {
            RedactableStdRepIdDto(stdRepId = stdRepId, visibility = visibility, empty = empty)
        } else {
            // The parameter types are the three properties, then the int mask, then the
            // DEFAULT_CONSTRUCTOR_MARKER placeholder type.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RedactableStdRepIdDto> = constructorRef ?: RedactableStdRepIdDto::class.java.getDeclaredConstructor(
                Int::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also {
                constructorRef = it
            }

            // The mask tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the marker parameter.
            localConstructor.newInstance(stdRepId, visibility, empty, mask, null)
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: RedactableStdRepIdDto?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written, also when a field is null.
        writer.beginObject()
        writer.name("stdRepId")
        integerAdapter.toJson(writer, value.stdRepId)

        writer.name("visibility")
        stringAdapter.toJson(writer, value.visibility)

        writer.name("empty")
        booleanAdapter.toJson(writer, value.empty)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RedactableStdRepIdDto)"
}
