/*
 * Converts CountriesDto to and from a JSON object with the keys lang and countryList. Each value
 * goes through an adapter fetched from Moshi once, when the adapter is built. fromJson accepts the
 * keys in any order and skips unknown keys. It fails if either key is missing or explicitly null.
 * toJson writes both keys in a fixed order.
 */
package org.welraria.mobile.tree.client.place

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

class CountriesDtoJsonAdapter(moshi: Moshi) : JsonAdapter<CountriesDto>() {
    /**
     * The position of each name is the branch number selectName returns in fromJson, so reordering
     * these names would swap which field receives which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lang", "countryList")

    private val langAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lang")
    /**
     * A parameterized List type makes Moshi route each element through its CountryDto adapter.
     */
    private val countryListAdapter: JsonAdapter<List<CountryDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, CountryDto::class.java), emptySet(), "countryList")

    override fun fromJson(reader: JsonReader): CountriesDto {
        reader.beginObject()

        var lang: String? = null
        var countryList: List<CountryDto>? = null

        // A key repeated in the input overwrites the earlier value, so the last occurrence wins.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    lang = langAdapter.fromJson(reader)
                    if (lang == null) {
                        throw Util.unexpectedNull("lang", "lang", reader)
                    }
                }
                1 -> {
                    countryList = countryListAdapter.fromJson(reader)
                    if (countryList == null) {
                        throw Util.unexpectedNull("countryList", "countryList", reader)
                    }
                }
                -1 -> {
                    // For an unknown key, both its name and its value are consumed so the loop
                    // resumes at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // An absent key leaves its local null, which becomes a missing-property error here instead
        // of a null inside the non-null DTO.
        return CountriesDto(
            lang = lang ?: throw Util.missingProperty("lang", "lang", reader),
            countryList = countryList ?: throw Util.missingProperty("countryList", "countryList", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CountriesDto?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("lang")
        langAdapter.toJson(writer, value_.lang)

        writer.name("countryList")
        countryListAdapter.toJson(writer, value_.countryList)

        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(CountriesDto)"
}
