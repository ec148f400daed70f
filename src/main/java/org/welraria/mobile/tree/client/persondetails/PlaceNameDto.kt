/*
 * Holds one place name and its optional language tag, compared and hashed by both fields. Its
 * adapter assigns both properties after construction.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PlaceNameDto {
    var lang: String? = null
    /**
     * Must be assigned before equals, hashCode, toString or serialization read it, since reading
     * an unset lateinit property throws.
     */
    lateinit var value: String

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PlaceNameDto) return false

        if (lang != other.lang) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lang?.hashCode() ?: 0
        result = 31 * result + value.hashCode()
        return result
    }

    override fun toString(): String {
        return "PlaceNameDto(lang=$lang, value=$value)"
    }
}
