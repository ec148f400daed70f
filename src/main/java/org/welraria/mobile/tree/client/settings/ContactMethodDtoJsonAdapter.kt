package org.welraria.mobile.tree.client.settings

import pl.JsonAdapter
import pl.JsonReader
import pl.JsonWriter
import pl.Moshi
import pl.Types
import q8.Options
import ql.Util
import java.lang.reflect.Constructor

/**
 * ContactMethodDto JSON adapter.
 */
class ContactMethodDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ContactMethodDto>() {
    /**
     * fromJson's branch numbers match these positions, so 6 is receiveText and 7 is
     * preferredUsages. Reordering names here means renumbering the branches there.
     */
    val options: Options = Options.L(
        "method", "type", "value",
        "visibility", "verified", "country", "receiveText", "preferredUsages"
    )

    /**
     * This one string adapter reads and writes all six string properties.
     */
    val stringAdapter = moshi.b<String>(
        String::class.java, emptySet(),
        "method"
    )

    val booleanAdapter = moshi.b<Boolean?>(
        Boolean::class.javaObjectType, emptySet(),
        "receiveText"
    )

    val listAdapter = moshi.b<List<String?>?>(
        Types.f(List::class.java, String::class.java),
        setOf<Annotation>(), "preferredUsages"
    )

    override fun fromJson(reader: JsonReader): ContactMethodDto {
        reader.i()
        var method: String? = null
        var type: String? = null
        var value: String? = null
        var visibility: String? = null
        var verified: String? = null
        var country: String? = null
        var receiveText: Boolean? = null
        var preferredUsages: List<String?>? = null
        // Starts with every bit set. Bit 6 (0x40) tracks receiveText, the only property with a
        // default value.
        var `$mask`: Int = -1
        while (reader.z()) {
            when (reader.b0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.d0()
                    reader.e0()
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
                    // Clears bit 6 to mark receiveText as supplied: -1 and 0xffffffbf gives
                    // 0xffffffbf, which is -65.
                    `$mask` = `$mask` and 0xffffffbf.toInt()
                }
                7 -> {
                    preferredUsages = listAdapter.fromJson(reader)
                }
            }
        }
        reader.m()
        // This is equal only when receiveText was read. Then every argument is known and the plain
        // constructor applies.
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
            // Otherwise Kotlin's default-argument constructor takes the mask. Bit 6 still set
            // makes receiveText fall back to its default of null. The lookup is cached after the
            // first use.
            val localConstructor: Constructor<ContactMethodDto> = this.constructorRef ?: ContactMethodDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Boolean::class.javaObjectType, List::class.java, Int::class.javaPrimitiveType,
                Util.c
            ).also {
                this.constructorRef = it
            }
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
     * Volatile so a cached constructor is seen by other threads; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ContactMethodDto>? = null

    override fun toJson(writer: JsonWriter, value_: ContactMethodDto?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        writer.i()
        writer.w("method")
        stringAdapter.toJson(writer, value_.method)
        writer.w("type")
        stringAdapter.toJson(writer, value_.type)
        writer.w("value")
        stringAdapter.toJson(writer, value_.value)
        writer.w("visibility")
        stringAdapter.toJson(writer, value_.visibility)
        writer.w("verified")
        stringAdapter.toJson(writer, value_.verified)
        writer.w("country")
        stringAdapter.toJson(writer, value_.country)
        writer.w("receiveText")
        // Every property is written in this fixed order, whatever its value.
        booleanAdapter.toJson(writer, value_.receiveText)
        writer.w("preferredUsages")
        listAdapter.toJson(writer, value_.preferredUsages)
        writer.j()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ContactMethodDto)"
    }
}
