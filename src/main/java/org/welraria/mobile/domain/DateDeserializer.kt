/*
 * A Gson deserializer that tries, in order, a JSON number, a string of digits and each ISO
 * pattern, and returns the first that succeeds. The patterns parse in UTC with leniency off. Text
 * without an offset is therefore read as UTC.
 */
package org.welraria.mobile.domain

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Reads a date given as epoch milliseconds (a number or a string of digits) or as ISO 8601 text
 * ("2021-03-04T05:06:07.089Z", "2021-03-04T05:06:07+01:00", "2021-03-04"). Text in no known form
 * gives null rather than failing the whole response.
 */
class DateDeserializer : JsonDeserializer<Date?> {

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Date? {
        // Objects and arrays give null.
        if (!json.isJsonPrimitive) return null
        val primitive = json.asJsonPrimitive
        if (primitive.isNumber) return Date(primitive.asLong)
        val text = primitive.asString.trim()
        if (text.isEmpty()) return null
        // A string such as "1614834367089" is taken as that many milliseconds since the epoch.
        text.toLongOrNull()?.let { return Date(it) }
        // The longest forms come first because parse ignores trailing text: tried first,
        // "yyyy-MM-dd" would accept a full timestamp and drop its time.
        for (pattern in ISO_PATTERNS) {
            // SimpleDateFormat is not thread safe, so each parse gets its own.
            val format = SimpleDateFormat(pattern, Locale.US).apply {
                // UTC applies only when the text carries no offset, so "2021-03-04" becomes
                // midnight UTC.
                timeZone = TimeZone.getTimeZone("UTC")
                isLenient = false
            }
            try {
                return format.parse(text)
            } catch (e: ParseException) {
                // try the next form
            }
        }
        // Text that fits no pattern gives null.
        return null
    }

    companion object {
        private val ISO_PATTERNS = listOf(
            "yyyy-MM-dd'T'HH:mm:ss.SSSXXX",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd",
        )
    }
}
