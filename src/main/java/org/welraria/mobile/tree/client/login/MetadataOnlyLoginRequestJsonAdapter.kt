/*
 * Reads and writes MetadataOnlyLoginRequest JSON. Only grantType has a default, so fromJson tracks
 * a single bit in mask0 for it. When grant_type was present, fromJson builds the object directly.
 * Otherwise it calls a constructor that applies the default, which is looked up by reflection once
 * and cached. toJson writes all three keys in a fixed order.
 */
package org.welraria.mobile.tree.client.login

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class MetadataOnlyLoginRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MetadataOnlyLoginRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "grant_type",
        "appId",
        "currentTreeId",
    )

    /**
     * A single non-null string adapter serves all three fields. An explicit JSON null for any of
     * them throws unexpectedNull.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "grantType",
    )

    @Volatile
    private var constructorRef: Constructor<MetadataOnlyLoginRequest>? = null

    override fun fromJson(reader: JsonReader): MetadataOnlyLoginRequest {
        reader.beginObject()
        var grantType: String? = null
        var appId: String? = null
        var currentTreeId: String? = null
        // All bits start set. Bit 0 corresponds to grantType, the first constructor parameter, and
        // a set bit means its default applies.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    grantType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("grantType", "grant_type", reader)
                    // Clears bit 0 (value 1) only after a non-null grant_type has been read.
                    mask0 = mask0 and 0xFFFFFFFE.toInt()
                }

                1 -> {
                    appId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appId", "appId", reader)
                }

                2 -> {
                    currentTreeId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "currentTreeId",
                                "currentTreeId",
                                reader,
                            )
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to 0xFFFFFFFE only when grant_type was present. For example,
        // {"appId":"a","currentTreeId":"t"} leaves mask0 at -1, so it takes the else branch and
        // grantType becomes "password".
        if (mask0 == 0xFFFFFFFE.toInt()) {
            return MetadataOnlyLoginRequest(
                grantType = grantType as String,
                appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
                currentTreeId = currentTreeId ?: throw Util.missingProperty(
                    "currentTreeId",
                    "currentTreeId",
                    reader,
                ),
            )
        } else {
            // The signature is the three string parameters in declaration order, then the Int mask
            // and the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MetadataOnlyLoginRequest> =
                this.constructorRef
                    ?: MetadataOnlyLoginRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { this.constructorRef = it }
            // grantType is null in this branch. Because bit 0 is still set, the constructor
            // replaces it with the default. appId and currentTreeId are still required.
            return localConstructor.newInstance(
                grantType,
                appId ?: throw Util.missingProperty("appId", "appId", reader),
                currentTreeId ?: throw Util.missingProperty(
                    "currentTreeId",
                    "currentTreeId",
                    reader,
                ),
                mask0,
                null,
            )
        }
    }

    /**
     * Writes grant_type even when it holds the default value, so the output always contains all
     * three keys.
     */
    override fun toJson(
        writer: JsonWriter,
        value: MetadataOnlyLoginRequest?,
    ) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("currentTreeId")
        stringAdapter.toJson(writer, value.currentTreeId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"MetadataOnlyLoginRequest"})"
}
