/*
 * Converts LoginDto to and from JSON with Moshi's streaming reader and writer. fromJson matches
 * each key against the options table by index and hands its value to one of the per-type adapters
 * built in the constructor. The DTO is built only after the whole object has been read, so a key
 * may appear in any order. toJson writes the ten keys in one fixed order. The options table and
 * adapters are set once at construction and only read afterwards, so one instance can serve every
 * call.
 */
package org.welraria.mobile.tree.client.login

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoginDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LoginDto>() {
    /**
     * The position of each name here is the index that selectName returns, so the order must stay
     * in step with the branches of the when in fromJson. The names are the wire names, for example
     * "access_token" rather than accessToken.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "user",
        "access_token",
        "refresh_token",
        "templePrintContactInfo",
        "isUserMember",
        "canViewTempleUI",
        "fnCardsNotReturned",
        "canUserHelp",
        "scopes",
        "canAccessFamilyGroupTrees",
    )

    /**
     * The last argument gives the property name that appears in error messages if the adapter
     * cannot be found.
     */
    private val nullableUserDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(
        UserDto::class.java,
        emptySet(),
        "user",
    )

    /**
     * One nullable string adapter serves both tokens, so an explicit JSON null or an absent key
     * leaves the token null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "accessToken",
    )

    /**
     * javaObjectType asks for boxed Boolean, so a JSON null can come back as null. This adapter is
     * shared by the four optional flags.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(
        Boolean::class.javaObjectType,
        emptySet(),
        "templePrintContactInfo",
    )

    /**
     * Requests the primitive boolean type. A null it returns is turned into an error by the
     * caller, not into a default of false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "isUserMember",
    )

    private val nullableScopesDtoAdapter: JsonAdapter<ScopesDto?> = moshi.adapter(
        ScopesDto::class.java,
        emptySet(),
        "scopes",
    )

    /**
     * The reader must be positioned at the start of an object. Every local starts as null so that
     * a missing key can be told apart from one that is present. If a key repeats, the last value
     * wins. Optional fields left null stay null. A required field that is absent fails only after
     * the object is closed.
     */
    override fun fromJson(reader: JsonReader): LoginDto {
        reader.beginObject()
        var user: UserDto? = null
        var accessToken: String? = null
        var refreshToken: String? = null
        var templePrintContactInfo: Boolean? = null
        var isUserMember: Boolean? = null
        var canViewTempleUI: Boolean? = null
        var fnCardsNotReturned: Boolean? = null
        var canUserHelp: Boolean? = null
        var scopes: ScopesDto? = null
        var canAccessFamilyGroupTrees: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "user" yields a null user rather than an error.
                0 -> user = nullableUserDtoAdapter.fromJson(reader)

                1 -> accessToken = nullableStringAdapter.fromJson(reader)

                2 -> refreshToken = nullableStringAdapter.fromJson(reader)

                3 -> templePrintContactInfo = nullableBooleanAdapter.fromJson(reader)

                // An explicit null here throws unexpectedNull at once. An absent key is caught
                // later by missingProperty when the DTO is built.
                4 -> {
                    isUserMember =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "isUserMember",
                                "isUserMember",
                                reader,
                            )
                }

                5 -> canViewTempleUI = nullableBooleanAdapter.fromJson(reader)

                6 -> fnCardsNotReturned = nullableBooleanAdapter.fromJson(reader)

                7 -> {
                    canUserHelp =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "canUserHelp",
                                "canUserHelp",
                                reader,
                            )
                }

                8 -> scopes = nullableScopesDtoAdapter.fromJson(reader)

                9 -> canAccessFamilyGroupTrees = nullableBooleanAdapter.fromJson(reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be consumed, or the next hasNext/selectName
                    // would read out of step.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the caller's reader sits just after this object even when
        // construction then throws.
        reader.endObject()
        // Checks the required flags. For example, {"isUserMember":true} with no canUserHelp key
        // fails here with missingProperty("canUserHelp").
        return LoginDto(
            user = user,
            accessToken = accessToken,
            refreshToken = refreshToken,
            templePrintContactInfo = templePrintContactInfo,
            isUserMember = isUserMember ?: throw Util.missingProperty(
                "isUserMember",
                "isUserMember",
                reader,
            ),
            canViewTempleUI = canViewTempleUI,
            fnCardsNotReturned = fnCardsNotReturned,
            canUserHelp = canUserHelp ?: throw Util.missingProperty(
                "canUserHelp",
                "canUserHelp",
                reader,
            ),
            scopes = scopes,
            canAccessFamilyGroupTrees = canAccessFamilyGroupTrees,
        )
    }

    /**
     * Writes all ten keys, including null ones. Whether a null value actually appears depends on
     * the writer's serializeNulls setting.
     */
    override fun toJson(
        writer: JsonWriter,
        value: LoginDto?,
    ) {
        // This adapter does not accept a null DTO. Callers must wrap it with nullSafe() to write
        // null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys go out in the same order as the options table, using the wire names.
        writer.name("user")
        nullableUserDtoAdapter.toJson(writer, value.user)
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value.accessToken)
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value.refreshToken)
        writer.name("templePrintContactInfo")
        nullableBooleanAdapter.toJson(writer, value.templePrintContactInfo)
        writer.name("isUserMember")
        booleanAdapter.toJson(writer, value.isUserMember)
        writer.name("canViewTempleUI")
        nullableBooleanAdapter.toJson(writer, value.canViewTempleUI)
        writer.name("fnCardsNotReturned")
        nullableBooleanAdapter.toJson(writer, value.fnCardsNotReturned)
        writer.name("canUserHelp")
        booleanAdapter.toJson(writer, value.canUserHelp)
        writer.name("scopes")
        nullableScopesDtoAdapter.toJson(writer, value.scopes)
        writer.name("canAccessFamilyGroupTrees")
        nullableBooleanAdapter.toJson(writer, value.canAccessFamilyGroupTrees)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"LoginDto"})"
}
