/*
 * Reads and writes ContactMethodDto as a JSON object with eight known keys. The six string fields
 * share one String adapter, receiveText uses a boxed Boolean adapter and preferredUsages uses a
 * List<String> adapter. fromJson takes the keys in any order and lets a repeated key overwrite the
 * earlier value. It then builds the DTO with the plain constructor, or, when receiveText never
 * appeared, with Kotlin's default-argument constructor, found by reflection and cached in
 * constructorRef. toJson writes all eight names in a fixed order.
 */
package org.welraria.mobile.tree.client.settings

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ContactMethodDto JSON adapter.
 */
class ContactMethodDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactMethodDto>() {
    val options: Options = Options.of(
        "method", "type", "value",
        "visibility", "verified", "country", "receiveText", "preferredUsages"
    )

    /**
     * One adapter serves all six string fields, though only "method" is named; its results go into
     * nullable locals, so an absent key leaves that field null.
     */
    val stringAdapter = moshi.adapter<String>(
        String::class.java, emptySet(),
        "method"
    )

    val booleanAdapter = moshi.adapter<Boolean?>(
        Boolean::class.javaObjectType, emptySet(),
        "receiveText"
    )

    val listAdapter = moshi.adapter<List<String?>?>(
        Types.newParameterizedType(List::class.java, String::class.java),
        setOf<Annotation>(), "preferredUsages"
    )

    override fun fromJson(reader: JsonReader): ContactMethodDto {
        reader.beginObject()
        var method: String? = null
        var type: String? = null
        var value: String? = null
        var visibility: String? = null
        var verified: String? = null
        var country: String? = null
        var receiveText: Boolean? = null
        var preferredUsages: List<String?>? = null
        // This is the bit mask for the default-argument constructor: each set bit asks for that
        // parameter's default, so -1 starts with every default requested.
        var `$mask`: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    method = stringAdapter.fromJson(reader)
                }
                1 -> {
                    type = stringAdapter.fromJson(reader)
                }
                2 -> {
                    value = stringAdapter.fromJson(reader)
                }
                3 -> {
                    visibility = stringAdapter.fromJson(reader)
                }
                4 -> {
                    verified = stringAdapter.fromJson(reader)
                }
                5 -> {
                    country = stringAdapter.fromJson(reader)
                }
                6 -> {
                    receiveText = booleanAdapter.fromJson(reader)
                    // Clears bit 6 (0x40), the position of receiveText as the seventh parameter,
                    // so the constructor keeps the value that was read; a repeated key clears the
                    // same bit again and changes nothing.
                    `$mask` = `$mask` and 0xffffffbf.toInt()
                }
                7 -> {
                    preferredUsages = listAdapter.fromJson(reader)
                }
            }
        }
        reader.endObject()
        // Only receiveText has a default, so a mask of exactly 0xffffffbf means it was supplied
        // and the ordinary constructor can take every value; otherwise the mask is still -1.
        if (`$mask` == 0xffffffbf.toInt()) {
            return ContactMethodDto(
                method,
                type,
                value,
                visibility,
                verified,
                country,
                receiveText,
                preferredUsages
            )
        } else {
            // The default-argument constructor takes the eight fields, the Int mask and a marker
            // type; it is looked up on first need and reused through constructorRef.
            val localConstructor: Constructor<ContactMethodDto> = this.constructorRef ?: ContactMethodDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
                this.constructorRef = it
            }
            // With mask -1 this constructor applies receiveText's default of null; the trailing
            // null fills the marker parameter.
            return localConstructor.newInstance(
                method,
                type,
                value,
                visibility,
                verified,
                country,
                receiveText,
                preferredUsages,
                `$mask`,
                null
            )
        }
    }

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
     * calls may each look it up before one is stored.
     */
    @Volatile
    private var constructorRef: Constructor<ContactMethodDto>? = null

    override fun toJson(writer: JsonWriter, value_: ContactMethodDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.beginObject()
        writer.name("method")
        stringAdapter.toJson(writer, value_.method)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("value")
        stringAdapter.toJson(writer, value_.value)
        writer.name("visibility")
        stringAdapter.toJson(writer, value_.visibility)
        writer.name("verified")
        stringAdapter.toJson(writer, value_.verified)
        writer.name("country")
        stringAdapter.toJson(writer, value_.country)
        writer.name("receiveText")
        booleanAdapter.toJson(writer, value_.receiveText)
        writer.name("preferredUsages")
        listAdapter.toJson(writer, value_.preferredUsages)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactMethodDto)"
    }
}
