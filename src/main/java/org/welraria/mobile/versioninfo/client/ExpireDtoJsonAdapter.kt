/*
 * Reads and writes ExpireDto as JSON. fromJson matches names against a fixed option list and
 * records which fields appeared in a bitmask. When all three arrived it calls the primary
 * constructor directly; otherwise it uses a reflected defaults constructor that is found once and
 * cached. toJson always writes all three names in fixed order.
 */
package org.welraria.mobile.versioninfo.client

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ExpireDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ExpireDto>() {
    /**
     * Positions here are the indices that selectName returns, so the when branches 0 to 2 must
     * follow this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("time", "state", "message")
    private val nullableLongAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java
            , emptySet(), "time")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "state")

    @Volatile
    private var constructorRef: Constructor<ExpireDto>? = null

    override fun fromJson(reader: JsonReader): ExpireDto {
        var time: Long? = 0L
        var state: String? = null
        var message: String? = null
        // Each bit still set marks a parameter that was absent from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    time = nullableLongAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    state = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing bits 1, 2 and 4 from -1 gives -8 only when all three names appeared; JSON
        // holding just state and message leaves -7, whose set low bit sends time to its default.
        if (mask0 == -8) {
            return ExpireDto(time = time as Long,
                    state = state,
                    message = message)
        }
        // Some parameters are missing; let the synthetic defaults constructor fill them in
        val localConstructor: Constructor<ExpireDto> = constructorRef
                ?: ExpireDto::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // The trailing null fills the marker parameter that distinguishes this constructor.
        return localConstructor.newInstance(time, state, message, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: ExpireDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        nullableLongAdapter.toJson(writer, value_.time)
        writer.name("state")
        nullableStringAdapter.toJson(writer, value_.state)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }

    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ExpireDto)") }
}
