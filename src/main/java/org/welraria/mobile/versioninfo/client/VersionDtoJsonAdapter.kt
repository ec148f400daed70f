/*
 * Reads and writes VersionDto as JSON, delegating the two nested expiry objects to the ExpireDto
 * adapter that Moshi supplies. fromJson tracks seen names in a bitmask. It uses the primary
 * constructor when all five arrived, and otherwise a cached reflected defaults constructor.
 * Unknown names are skipped, and toJson emits all five names in fixed order.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VersionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<VersionDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("version", "published",
            "publishedStr", "expire", "expireForMember")
    /**
     * Shared by version and publishedStr, since both are nullable strings.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "version")
    /**
     * The boxed Long type lets published hold a JSON null, unlike time in ExpireDto.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
            emptySet(), "published")
    /**
     * Serves both expire and expireForMember, whose values are parsed as nested objects.
     */
    private val nullableExpireDtoAdapter: JsonAdapter<ExpireDto?> = moshi.adapter(ExpireDto::class.java,
            emptySet(), "expire")

    @Volatile
    private var constructorRef: Constructor<VersionDto>? = null

    override fun fromJson(reader: JsonReader): VersionDto {
        var version: String? = null
        var published: Long? = null
        var publishedStr: String? = null
        var expire: ExpireDto? = null
        var expireForMember: ExpireDto? = null
        // Each bit still set marks a parameter that was absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // Unlike ExpireDto's time, a JSON null here is kept rather than rejected.
                    published = nullableLongAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    publishedStr = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    expire = nullableExpireDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    expireForMember = nullableExpireDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Five cleared bits turn -1 into -32; a payload with only version gives -2, so the
        // reflected path runs and the four absent properties take their null defaults.
        if (mask0 == -32) {
            return VersionDto(version = version,
                    published = published,
                    publishedStr = publishedStr,
                    expire = expire,
                    expireForMember = expireForMember)
        }
        // Some parameters are missing; let the synthetic defaults constructor fill them in
        val localConstructor: Constructor<VersionDto> = constructorRef
                ?: VersionDto::class.java.getDeclaredConstructor(String::class.java,
                        Long::class.javaObjectType, String::class.java, ExpireDto::class.java,
                        ExpireDto::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // mask0 tells the constructor which arguments to replace with defaults; the final null is
        // the marker argument.
        return localConstructor.newInstance(version, published, publishedStr, expire,
                expireForMember, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: VersionDto?) {
        // Only a present value can be written; the null check comes before any output, so nothing
        // partial is emitted.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("published")
        nullableLongAdapter.toJson(writer, value_.published)
        writer.name("publishedStr")
        nullableStringAdapter.toJson(writer, value_.publishedStr)
        writer.name("expire")
        nullableExpireDtoAdapter.toJson(writer, value_.expire)
        writer.name("expireForMember")
        nullableExpireDtoAdapter.toJson(writer, value_.expireForMember)
        writer.endObject()
    }

    override fun toString(): String = buildString(32) { append("GeneratedJsonAdapter(VersionDto)") }
}
