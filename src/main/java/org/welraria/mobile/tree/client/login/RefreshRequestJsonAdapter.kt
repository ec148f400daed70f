/*
 * Converts RefreshRequest to and from JSON, mapping refresh_token, devkey and grant_type onto the
 * Kotlin properties and reading currentTreeId under its own name. fromJson gathers fields into
 * locals and tracks in a bit mask whether grantType, the only defaulted parameter, was present. It
 * then calls the constructor directly or calls a cached reflective constructor that fills in the
 * default. An explicit JSON null for a non-null field fails while it is being read, and a missing
 * one fails after the object ends.
 */
package org.welraria.mobile.tree.client.login

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RefreshRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshRequest>() {
    /**
     * The order of these names sets the indices 0 to 3 matched in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("refresh_token",
        "devkey", "grant_type", "currentTreeId")

    /**
     * Used for the non-null properties, so each read through it is followed by a null check.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "refreshToken")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "devKey")

    /**
     * Caches the synthetic defaults constructor; Volatile lets a lookup made on one thread be seen
     * by others, and concurrent first calls simply look it up more than once.
     */
    @Volatile
    private var constructorRef: Constructor<RefreshRequest>? = null

    override fun fromJson(reader: JsonReader): RefreshRequest {
        var refreshToken: String? = null
        var devKey: String? = null
        var grantType: String? = null
        var currentTreeId: String? = null

        // All bits start set; bit 2 (value 4) stands for grantType, the third parameter, and a set
        // bit means its default must be used.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    refreshToken = stringAdapter.fromJson(reader)
                    if (refreshToken == null) {
                        throw Util.unexpectedNull("refreshToken",
                            "refresh_token", reader)
                    }
                }
                // devKey may be null, so an explicit null or an absent key both leave it null.
                1 -> devKey = nullableStringAdapter.fromJson(reader)
                2 -> {
                    grantType = stringAdapter.fromJson(reader)
                    if (grantType == null) {
                        throw Util.unexpectedNull("grantType",
                            "grant_type", reader)
                    }
                    // Clears bit 2 only after the null check, so a cleared bit means grantType
                    // holds a real string: -1 and 0xfffffffb gives 0xfffffffb.
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> {
                    currentTreeId = stringAdapter.fromJson(reader)
                    if (currentTreeId == null) {
                        throw Util.unexpectedNull("currentTreeId",
                            "currentTreeId", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The mask equals 0xfffffffb only if grant_type was read; otherwise it stays -1 and the
        // default "refresh_token" has to come from the synthetic constructor.
        if (mask == 0xfffffffb.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            if (refreshToken == null) {
                throw Util.missingProperty("refreshToken", "refresh_token",
                    reader)
            }
            if (currentTreeId == null) {
                throw Util.missingProperty("currentTreeId", "currentTreeId",
                    reader)
            }
            // The cast holds because this branch is reached only after grantType passed its null
            // check.
            return RefreshRequest(refreshToken, devKey, grantType as String,
                currentTreeId)
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<RefreshRequest> = this.constructorRef ?:
            RefreshRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // Stores the looked-up constructor so later calls skip the reflection lookup.
                this.constructorRef = it
            }
            if (refreshToken == null) {
                throw Util.missingProperty("refreshToken", "refresh_token",
                    reader)
            }
            if (currentTreeId == null) {
                throw Util.missingProperty("currentTreeId", "currentTreeId",
                    reader)
            }
            // Bit 2 is still set in the mask, which tells the synthetic constructor to replace the
            // null grantType with its default; the trailing null fills the marker parameter.
            return localConstructor.newInstance(refreshToken, devKey, grantType, currentTreeId,
                mask, null)
        }
    }

    override fun toJson(writer: JsonWriter,
                        value: RefreshRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Writes the same four key names fromJson reads, so output can be read back by this
        // adapter.
        writer.beginObject()
            writer.name("refresh_token")
            stringAdapter.toJson(writer, value.refreshToken)
            writer.name("devkey")
            nullableStringAdapter.toJson(writer, value.devKey)
            writer.name("grant_type")
            stringAdapter.toJson(writer, value.grantType)
            writer.name("currentTreeId")
            stringAdapter.toJson(writer, value.currentTreeId)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RefreshRequest"
        ).append(')')
    }
}
