/*
 * Converts NameFormDto to and from a JSON object with eight optional keys. fromJson reads each
 * known key through a shared string adapter or a shared list adapter, clears one bit of mask0 for
 * each key seen, and skips unknown keys. If all eight keys were present it calls the constructor
 * directly; otherwise it calls a cached reflective default-arguments constructor with mask0, so
 * every absent property takes its default of null. toJson writes all eight keys in declaration
 * order. Positions in options must match the when-branch indices and the bit each branch clears.
 */
package org.welraria.mobile.tree.client.persondetails

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util

internal class NameFormDtoJsonAdapter(moshi: Moshi) : JsonAdapter<NameFormDto>() {
    private val options = Options.of(
        "lang",
        "fullText",
        "nameParts",
        "parts",
        "ctScript",
        "langtag",
        "order",
        "separator",
    )

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "lang")
    /**
     * One adapter serves both nameParts and parts because both are nullable lists of NamePartDto;
     * the parameterized type keeps the element type, so Moshi can find the NamePartDto adapter.
     */
    private val nullableListOfNamePartDtoAdapter = moshi.adapter<List<NamePartDto>?>(
        Types.newParameterizedType(List::class.java, NamePartDto::class.java),
        emptySet(),
        "nameParts",
    )

    @Volatile
    private var constructorRef: Constructor<NameFormDto>? = null

    override fun fromJson(reader: JsonReader): NameFormDto {
        var lang: String? = null
        var fullText: String? = null
        var nameParts: List<NamePartDto>? = null
        var parts: List<NamePartDto>? = null
        var ctScript: String? = null
        var langtag: String? = null
        var order: String? = null
        var separator: String? = null
        // Cleared bits mark properties read from JSON; set bits fall back to constructor defaults
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // Each branch accepts JSON null and still clears its bit, so an explicit null and
                // an absent key both end as null, by different paths.
                0 -> {
                    lang = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    fullText = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    nameParts = nullableListOfNamePartDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    parts = nullableListOfNamePartDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    ctScript = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    langtag = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    order = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    separator = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
            }
        }
        reader.endObject()

        // Bits 0x1 to 0x80 map to the eight properties in order. Example: with only lang and
        // fullText present, mask0 is -1 and ~0x3 = -4, not ~0xff (-256), so the reflective path
        // runs. A repeated key clears the same bit again, and the later value wins.
        if (mask0 == 0xff.inv()) {
            return NameFormDto(
                lang = lang,
                fullText = fullText,
                nameParts = nameParts,
                parts = parts,
                ctScript = ctScript,
                langtag = langtag,
                order = order,
                separator = separator,
            )
        }

        // Both list parameters are looked up as raw List because generic arguments are erased on
        // the JVM; the Int parameter takes the mask, and the marker parameter takes null.
        val localConstructor: Constructor<NameFormDto> = this.constructorRef
            ?: NameFormDto::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                List::class.java,
                List::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        return localConstructor.newInstance(
            lang,
            fullText,
            nameParts,
            parts,
            ctScript,
            langtag,
            order,
            separator,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value: NameFormDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in declaration order whatever its value; handling of nulls is left
        // to the writer.
        writer.beginObject()
        writer.name("lang")
        nullableStringAdapter.toJson(writer, value.lang)
        writer.name("fullText")
        nullableStringAdapter.toJson(writer, value.fullText)
        writer.name("nameParts")
        nullableListOfNamePartDtoAdapter.toJson(writer, value.nameParts)
        writer.name("parts")
        nullableListOfNamePartDtoAdapter.toJson(writer, value.parts)
        writer.name("ctScript")
        nullableStringAdapter.toJson(writer, value.ctScript)
        writer.name("langtag")
        nullableStringAdapter.toJson(writer, value.langtag)
        writer.name("order")
        nullableStringAdapter.toJson(writer, value.order)
        writer.name("separator")
        nullableStringAdapter.toJson(writer, value.separator)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(NameFormDto)"
}
