/*
 * Converts VersionNoticeDto to and from JSON objects, using sub-adapters fetched from Moshi once,
 * at construction. fromJson matches names against a fixed option list, throws for a null or
 * missing id, message or memberOnly, and records in a bit mask which optional keys appeared. When
 * all five optional keys appeared, it calls the primary constructor. Otherwise it calls the
 * synthetic defaults constructor, found by reflection and cached in constructorRef, so absent keys
 * take their declared defaults. toJson writes the eight JSON properties and never the transient
 * type.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersionNoticeDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<VersionNoticeDto>() {
    /**
     * The index order must match the branch numbers in fromJson; an unknown name gives -1 and is
     * skipped together with its value.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "message",
            "memberOnly",
            "title",
            "expireOn",
            "effectiveOn",
            "buttonLabel",
            "moreUrl",
        )

    /**
     * A non-null adapter shared by id and message; a null result still reaches the elvis throw in
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "id",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType,
            emptySet(),
            "memberOnly",
        )

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    /**
     * Uses the boxed Long type so that expireOn and effectiveOn can hold null; both share this
     * adapter.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> =
        moshi.adapter(Long::class.javaObjectType, emptySet(), "expireOn")

    @Volatile
    private var constructorRef: Constructor<VersionNoticeDto>? = null

    override fun toString(): String = "GeneratedJsonAdapter(VersionNoticeDto)"

    /**
     * Required values are checked twice. A JSON null throws unexpectedNull while reading, and an
     * absent key throws missingProperty when the object is built.
     */
    override fun fromJson(reader: JsonReader): VersionNoticeDto {
        var id: String? = null
        var message: String? = null
        var memberOnly: Boolean? = null
        var title: String? = null
        var expireOn: Long? = null
        var effectiveOn: Long? = null
        var buttonLabel: String? = null
        var moreUrl: String? = null
        // Bits follow constructor parameter order. id, message and memberOnly are bits 0 to 2 and
        // are never cleared; title through moreUrl are bits 3 to 7 (0x8 to 0x80); type is bit 8
        // (0x100), which no JSON key clears.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                2 -> memberOnly = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberOnly", "memberOnly", reader)
                3 -> {
                    title = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    expireOn = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    effectiveOn = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    buttonLabel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    moreUrl = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()

        // 0xffffff07 is -1 with bits 3 to 7 cleared. Example: JSON with id, message, memberOnly
        // and title only gives mask0 = 0xfffffff7, which fails this test.
        if (mask0 == 0xffffff07.toInt()) {
            // All optional properties were read; only the transient type takes its default
            return VersionNoticeDto(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                message = message ?: throw Util.missingProperty("message", "message", reader),
                memberOnly = memberOnly ?: throw Util.missingProperty("memberOnly", "memberOnly", reader),
                title = title,
                expireOn = expireOn,
                effectiveOn = effectiveOn,
                buttonLabel = buttonLabel,
                moreUrl = moreUrl,
            )
        }

        // The signature is the nine constructor parameters plus the int mask and the marker. It
        // must track VersionNoticeDto's constructor, or the lookup throws.
        val localConstructor: Constructor<VersionNoticeDto> =
            this.constructorRef
                ?: VersionNoticeDto::class.java.getDeclaredConstructor(
                    String::class.java,     // id
                    String::class.java,     // message
                    Boolean::class.javaPrimitiveType, // memberOnly
                    String::class.java,     // title
                    Long::class.javaObjectType, // expireOn
                    Long::class.javaObjectType, // effectiveOn
                    String::class.java,     // buttonLabel
                    String::class.java,     // moreUrl
                    NoticeType::class.java, // type
                    Int::class.javaPrimitiveType, // mask
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }

        // type is passed null with bit 8 still set, so the constructor substitutes
        // NoticeType.NOTICE; the trailing null fills the marker slot.
        val instance =
            localConstructor.newInstance(
                id ?: throw Util.missingProperty("id", "id", reader),
                message ?: throw Util.missingProperty("message", "message", reader),
                memberOnly ?: throw Util.missingProperty("memberOnly", "memberOnly", reader),
                title,
                expireOn,
                effectiveOn,
                buttonLabel,
                moreUrl,
                null,
                mask0,
                null,
            )
        return instance
    }

    /**
     * Writes all eight JSON properties in a fixed order. type is left out, so a notice that is
     * written and read back gets NoticeType.NOTICE.
     */
    override fun toJson(writer: JsonWriter, value: VersionNoticeDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("memberOnly")
        booleanAdapter.toJson(writer, value.memberOnly)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("expireOn")
        nullableLongAdapter.toJson(writer, value.expireOn)
        writer.name("effectiveOn")
        nullableLongAdapter.toJson(writer, value.effectiveOn)
        writer.name("buttonLabel")
        nullableStringAdapter.toJson(writer, value.buttonLabel)
        writer.name("moreUrl")
        nullableStringAdapter.toJson(writer, value.moreUrl)
        writer.endObject()
    }
}
