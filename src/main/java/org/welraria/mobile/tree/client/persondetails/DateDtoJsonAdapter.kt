/*
 * Converts DateDto to and from JSON. fromJson reads original, normalized and formal, and tracks in
 * a mask which of the two defaulted keys appeared. It then either calls the constructor directly
 * or uses a cached reflective default-arguments constructor.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DateDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DateDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("original", "normalized", "formal")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "original")

    private val nullableListOfNormalizedDateDtoAdapter: JsonAdapter<List<NormalizedDateDto>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, NormalizedDateDto::class.java),
            emptySet(), "normalized")

    @Volatile
    private var constructorRef: Constructor<DateDto>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(DateDto)"
    }

    override fun fromJson(reader: JsonReader): DateDto {
        var original: String? = null
        var normalized: List<NormalizedDateDto>? = null
        var formal: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // original has no default, so it clears no bit; if it is absent or null, it
                    // stays null.
                    original = stringAdapter.fromJson(reader)
                }

                1 -> {
                    normalized = nullableListOfNormalizedDateDtoAdapter.fromJson(reader)

                    mask = mask and 0x0002.inv()
                }

                2 -> {
                    formal = stringAdapter.fromJson(reader)
                    mask = mask and 0x0004.inv()
                }
            }
        }
        reader.endObject()
        // Both defaulted properties were read, so the constructor can be called without the reflective path
        if (mask == 0x0006.inv()) {
            return DateDto(original, normalized, formal)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = DateDto::class.java.getDeclaredConstructor(String::class.java,
                    List::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Bits 0x2 and 0x4 that are still set tell the constructor to use the defaults for
            // normalized and formal; the final null fills the marker slot.
            return localConstructor.newInstance(original, normalized, formal, mask, null)
        }
    }

    /**
     * Writes all three keys in option order; a null DateDto throws instead of being written as
     * JSON null.
     */
    override fun toJson(writer: JsonWriter, value: DateDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("original")
            stringAdapter.toJson(writer, value.original)
            writer.name("normalized")
            nullableListOfNormalizedDateDtoAdapter.toJson(writer, value.normalized)
            writer.name("formal")
            stringAdapter.toJson(writer, value.formal)
            writer.endObject()
        }
    }
}
