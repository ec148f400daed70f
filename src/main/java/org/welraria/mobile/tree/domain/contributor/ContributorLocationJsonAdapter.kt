/*
 * Converts ContributorLocation to and from a JSON object with Moshi. fromJson matches each key
 * against a fixed list of names, decodes the value with a shared String or Float delegate adapter,
 * skips unknown keys, and builds the object from whatever it read. toJson writes all eight
 * properties under their names in the same fixed order.
 */
package org.welraria.mobile.tree.domain.contributor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ContributorLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ContributorLocation>() {
    /**
     * selectName returns positions in this list, so the numbers in fromJson's when-branches must
     * stay in step with this order; reordering the names would send values into the wrong
     * properties.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "countryName",
            "countryFullName",
            "countryLatitude",
            "countryLongitude",
            "stateOrProvinceName",
            "stateOrProvinceFullName",
            "stateOrProvinceLatitude",
            "stateOrProvinceLongitude",
        )

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "countryName")

    /**
     * javaObjectType requests the boxed Float adapter, so a JSON null decodes to null; the
     * primitive float adapter would throw on null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> =
        moshi.adapter(Float::class.javaObjectType, emptySet(), "countryLatitude")

    override fun toString(): String = "GeneratedJsonAdapter(ContributorLocation)"

    /**
     * Every local starts as null, so a missing key leaves its property null, and an empty {}
     * yields a ContributorLocation whose properties are all null. If a key repeats, the later
     * value wins.
     */
    override fun fromJson(reader: JsonReader): ContributorLocation {
        var countryName: String? = null
        var countryFullName: String? = null
        var countryLatitude: Float? = null
        var countryLongitude: Float? = null
        var stateOrProvinceName: String? = null
        var stateOrProvinceFullName: String? = null
        var stateOrProvinceLatitude: Float? = null
        var stateOrProvinceLongitude: Float? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a name not in the list.
            when (reader.selectName(options)) {
                0 -> countryName = stringAdapter.fromJson(reader)
                1 -> countryFullName = stringAdapter.fromJson(reader)
                2 -> countryLatitude = nullableFloatAdapter.fromJson(reader)
                3 -> countryLongitude = nullableFloatAdapter.fromJson(reader)
                4 -> stateOrProvinceName = stringAdapter.fromJson(reader)
                5 -> stateOrProvinceFullName = stringAdapter.fromJson(reader)
                6 -> stateOrProvinceLatitude = nullableFloatAdapter.fromJson(reader)
                7 -> stateOrProvinceLongitude = nullableFloatAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue drops the whole value, including nested objects or arrays, so the
                    // next loop turn starts at a key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ContributorLocation(
            countryName = countryName,
            countryFullName = countryFullName,
            countryLatitude = countryLatitude,
            countryLongitude = countryLongitude,
            stateOrProvinceName = stateOrProvinceName,
            stateOrProvinceFullName = stateOrProvinceFullName,
            stateOrProvinceLatitude = stateOrProvinceLatitude,
            stateOrProvinceLongitude = stateOrProvinceLongitude,
        )
    }

    /**
     * Throws on null before beginObject, so nothing is written to the writer.
     */
    override fun toJson(writer: JsonWriter, value_: ContributorLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("countryName")
        stringAdapter.toJson(writer, value_.countryName)
        writer.name("countryFullName")
        stringAdapter.toJson(writer, value_.countryFullName)
        writer.name("countryLatitude")
        nullableFloatAdapter.toJson(writer, value_.countryLatitude)
        writer.name("countryLongitude")
        nullableFloatAdapter.toJson(writer, value_.countryLongitude)
        writer.name("stateOrProvinceName")
        stringAdapter.toJson(writer, value_.stateOrProvinceName)
        writer.name("stateOrProvinceFullName")
        stringAdapter.toJson(writer, value_.stateOrProvinceFullName)
        writer.name("stateOrProvinceLatitude")
        nullableFloatAdapter.toJson(writer, value_.stateOrProvinceLatitude)
        writer.name("stateOrProvinceLongitude")
        nullableFloatAdapter.toJson(writer, value_.stateOrProvinceLongitude)
        writer.endObject()
    }
}
