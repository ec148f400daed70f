/*
 * Maps the device language to a code from a fixed supported list, falling back to "en". It also
 * classifies language codes as sinotypic or CJK and reports the current timezone offset in
 * minutes.
 */
package org.welraria.mobile.utility

import java.util.Locale
import java.util.TimeZone

object LocaleHelper {
    /**
     * Matching is exact, so a code not in this list, such as a region-qualified one, resolves to
     * "en".
     */
    private val SUPPORTED_LANGUAGES = arrayOf(
        "en", "de", "es", "fr", "it", "ja", "ko", "pt", "ru", "zh", // Priority languages
        "bg", "ceb", "cs", "da", "et", "fi", "fil", "hr", "ht", "hu", "hy", // Starting Nonpriority languages
        "id", "in", "km", "lt", "lv", "mg", "mn", "ms", "nb", "nl", "no", "pl", "ro",
        "sk", "sm", "sq", "sv", "th", "tl", "to", "tr", "uk", "vi", "yue" // Ending Nonpriority languages
    )

    private val SINOTYPIC_LANGUAGES = arrayOf(
        "zh", // Chinese
        "ja", // Japanese
        "ko", // Korean
        "km", // Khmer
        "mn", // Mongolian
        "vi", // Vietnamese
        "hu", // Hungarian
        "to", // Tongan
        "yue" // Cantonese
    )

    private val CJK_LANGUAGES = arrayOf(
        "zh", // China
        "ja", // Japan
        "ko", // Korea
        "yue" // Cantonese
    )

    @JvmStatic
    fun getLanguage(): String {
        // Adds remaps on top of getLanguage2. For example, "fil" is supported, so it passes the
        // lookup and is returned as "tl", while "zh" becomes "zh-tw".
        var usersLanguage = getLanguage(Locale.getDefault().language)
        if (usersLanguage == "zh") {
            usersLanguage = "zh-tw"
        } else if (usersLanguage == "nb") {
            usersLanguage = "no"
        } else if (usersLanguage == "fil") {
            usersLanguage = "tl"
        }
        return usersLanguage
    }

    @JvmStatic
    fun getLanguage2(): String {
        // Skips the remaps, so Chinese stays "zh", which is the form the CJK check expects.
        return getLanguage(Locale.getDefault().language)
    }

    @JvmStatic
    fun getLanguage(userLanguage: String): String {
        for (language in SUPPORTED_LANGUAGES) {
            if (userLanguage == language) {
                var usersLanguage = language
                // Within the list, only "in" starts with "in", so it is returned as "id".
                if (usersLanguage.startsWith("in")) {
                    usersLanguage = usersLanguage.replaceFirst("in", "id")
                }
                return usersLanguage
            }
        }
        return "en"
    }

    @JvmStatic
    fun isGedcomxLangSinotypic(lang: String?): Boolean {
        // Uses prefix matching, so "zh-Hant" or "ko-KR" count as sinotypic, while null gives
        // false.
        if (lang != null) {
            for (language in SINOTYPIC_LANGUAGES) {
                if (lang.startsWith(language)) {
                    return true
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isUserLangCJK(): Boolean {
        return isUserLangCJK(getLanguage2())
    }

    @JvmStatic
    private fun isUserLangCJK(userLang: String): Boolean {
        for (lang in CJK_LANGUAGES) {
            if (userLang == lang) {
                return true
            }
        }
        return false
    }

    fun getTimezoneOffsetMinutes(): Int {
        // The offset is taken at the current instant, so it includes daylight saving; for example,
        // -18,000,000 ms divided by 60,000 gives -300 minutes.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
    }

}
