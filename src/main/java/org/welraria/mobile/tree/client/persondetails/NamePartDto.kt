/*
 * Holds one name part as a required type and an optional value, with equality, hash and text all
 * built from both.
 */
package org.welraria.mobile.tree.client.persondetails

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NamePartDto {
    /**
     * Reading type before it is assigned throws UninitializedPropertyAccessException, and equals,
     * hashCode and toString all read it.
     */
    lateinit var type: String
    var value: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NamePartDto) return false
        if (type != other.type) return false
        if (value != other.value) return false
        return true
    }

    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = "NamePartDto(type=$type, value=$value)"
}
