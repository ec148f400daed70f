/*
 * Reads and writes LoginRequest JSON. Two constructor parameters have defaults, so fromJson
 * records in a bit mask which of them were present in the input. It then chooses between two
 * constructors. The plain constructor is used when both were supplied. Otherwise it uses a
 * constructor that takes the mask plus a marker and fills in the defaults. That second constructor
 * is found by reflection once and cached in constructorRef. toJson writes every property in a
 * fixed order.
 */
package org.welraria.mobile.tree.client.login

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoginRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "username",
        "password",
        "deviceRegistrationToken",
        "appId",
        "grant_type",
        "offline_access",
        "currentTreeId",
    )

    /**
     * A single non-null string adapter is shared by all five string fields. Each caller turns a
     * null result into unexpectedNull using the Kotlin name and the JSON name.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "username",
    )

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "offlineAccess",
    )

    @Volatile
    private var constructorRef: Constructor<LoginRequest>? = null

    override fun fromJson(reader: JsonReader): LoginRequest {
        reader.beginObject()
        var username: String? = null
        var password: String? = null
        var deviceRegistrationToken: String? = null
        var appId: String? = null
        var grantType: String? = null
        var offlineAccess: Boolean? = null
        var currentTreeId: String? = null
        // Starts with every bit set. A set bit at a parameter's position means that the
        // constructor should use that parameter's default. Bit 4 is grantType and bit 5 is
        // offlineAccess.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    username =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("username", "username", reader)
                }

                1 -> {
                    password =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("password", "password", reader)
                }

                2 -> {
                    deviceRegistrationToken =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "deviceRegistrationToken",
                                "deviceRegistrationToken",
                                reader,
                            )
                }

                3 -> {
                    appId =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("appId", "appId", reader)
                }

                4 -> {
                    grantType =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("grantType", "grant_type", reader)
                    // Clears bit 4 (value 16), so the default "password" is not applied to
                    // grantType.
                    mask0 = mask0 and 0xFFFFFFEF.toInt()
                }

                5 -> {
                    offlineAccess = nullableBooleanAdapter.fromJson(reader)
                    // Clears bit 5 (value 32) even when the value read is null. An explicit
                    // "offline_access": null therefore keeps null instead of the default true.
                    mask0 = mask0 and 0xFFFFFFDF.toInt()
                }

                6 -> {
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
        // 0xFFFFFFCF is -1 with bits 4 and 5 cleared, which means both defaulted keys were
        // present. If only grant_type was sent, the mask is 0xFFFFFFEF, the test fails, and the
        // reflective path runs.
        if (mask0 == 0xFFFFFFCF.toInt()) {
            // The cast of grantType cannot see null here, because bit 4 is cleared only after a
            // non-null string has been assigned.
            return LoginRequest(
                username = username ?: throw Util.missingProperty("username", "username", reader),
                password = password ?: throw Util.missingProperty("password", "password", reader),
                deviceRegistrationToken = deviceRegistrationToken ?: throw Util.missingProperty(
                    "deviceRegistrationToken",
                    "deviceRegistrationToken",
                    reader,
                ),
                appId = appId ?: throw Util.missingProperty("appId", "appId", reader),
                grantType = grantType as String,
                offlineAccess = offlineAccess,
                currentTreeId = currentTreeId ?: throw Util.missingProperty(
                    "currentTreeId",
                    "currentTreeId",
                    reader,
                ),
            )
        } else {
            // The looked-up signature is the seven properties in declaration order, followed by
            // the Int mask and the marker parameter. The mask tells the constructor which
            // arguments to replace with defaults.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<LoginRequest> =
                this.constructorRef
                    ?: LoginRequest::class.java.getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Boolean::class.javaObjectType,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                        .also { this.constructorRef = it }
            // grantType and offlineAccess may be null here. Where their bits are still set, the
            // constructor substitutes the defaults. Required fields are checked before the call.
            // The trailing null fills the marker slot.
            return localConstructor.newInstance(
                username ?: throw Util.missingProperty("username", "username", reader),
                password ?: throw Util.missingProperty("password", "password", reader),
                deviceRegistrationToken ?: throw Util.missingProperty(
                    "deviceRegistrationToken",
                    "deviceRegistrationToken",
                    reader,
                ),
                appId ?: throw Util.missingProperty("appId", "appId", reader),
                grantType,
                offlineAccess,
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
     * Always emits grant_type and offline_access, including values that came from defaults.
     */
    override fun toJson(
        writer: JsonWriter,
        value: LoginRequest?,
    ) {
        // A null request is rejected. Writing null needs nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.name("password")
        stringAdapter.toJson(writer, value.password)
        writer.name("deviceRegistrationToken")
        stringAdapter.toJson(writer, value.deviceRegistrationToken)
        writer.name("appId")
        stringAdapter.toJson(writer, value.appId)
        writer.name("grant_type")
        stringAdapter.toJson(writer, value.grantType)
        writer.name("offline_access")
        nullableBooleanAdapter.toJson(writer, value.offlineAccess)
        writer.name("currentTreeId")
        stringAdapter.toJson(writer, value.currentTreeId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"LoginRequest"})"
}
