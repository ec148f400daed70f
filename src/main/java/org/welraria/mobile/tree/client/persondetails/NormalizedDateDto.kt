/*
 * Holds a normalized date text with its language; both properties are required and feed equals,
 * hashCode and toString.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NormalizedDateDto {
    /**
     * Both properties are lateinit, so those three methods throw on an instance whose properties
     * have not yet been assigned.
     */
    lateinit var lang: String
    lateinit var value: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NormalizedDateDto) return false
        if (lang != other.lang) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = lang.hashCode()
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String = "NormalizedDateDto(lang=$lang, value=$value)"
}
