// Stand-in for the Stream Chat Android SDK v5, which is not served to this build: written from the
// app's own calls, holding chat data in memory with no network.
package io.getstream.chat.android.client.models

/**
 * A condition on channels, checked against the channels held in memory.
 *
 * Fields: "cid", "id", "type", "name", "members" (the member user ids) and "member_count";
 * any other field is looked up in the channel's extraData.
 */
sealed class FilterObject {
    abstract fun matches(channel: Channel): Boolean

    internal data class Eq(val field: String, val value: Any) : FilterObject() {
        /** For "members" a list must equal the member set exactly; a single id must be a member. */
        override fun matches(channel: Channel): Boolean {
            val actual = fieldValue(channel, field)
            return when {
                actual is Collection<*> && value is Collection<*> -> actual.toSet() == value.toSet()
                actual is Collection<*> -> value in actual
                else -> actual == value
            }
        }
    }

    internal data class In(val field: String, val values: Collection<Any>) : FilterObject() {
        /** For "members": at least one of [values] is a member. */
        override fun matches(channel: Channel): Boolean {
            val actual = fieldValue(channel, field)
            return if (actual is Collection<*>) values.any { it in actual } else actual in values
        }
    }

    internal data class And(val filters: List<FilterObject>) : FilterObject() {
        override fun matches(channel: Channel) = filters.all { it.matches(channel) }
    }

    internal data class Or(val filters: List<FilterObject>) : FilterObject() {
        override fun matches(channel: Channel) = filters.any { it.matches(channel) }
    }

    internal data class Not(val filter: FilterObject) : FilterObject() {
        override fun matches(channel: Channel) = !filter.matches(channel)
    }

    internal object All : FilterObject() {
        override fun matches(channel: Channel) = true
    }

    internal companion object {
        fun fieldValue(channel: Channel, field: String): Any? = when (field) {
            "cid" -> channel.cid
            "id" -> channel.id
            "type" -> channel.type
            "name" -> channel.name
            "members" -> channel.members.map { it.user.id }
            "member_count" -> channel.members.size
            else -> channel.extraData[field]
        }
    }
}

/** Builders for [FilterObject]. */
object Filters {
    /**
     * Only equality, membership, and, or, not and neutral are built here; the SDK's Filters also
     * has builders such as greaterThan, lessThan, exists and autocomplete.
     */
    @JvmStatic
    fun eq(fieldName: String, value: Any): FilterObject = FilterObject.Eq(fieldName, value)

    @JvmStatic
    fun ne(fieldName: String, value: Any): FilterObject = FilterObject.Not(FilterObject.Eq(fieldName, value))

    @JvmStatic
    fun `in`(fieldName: String, values: List<Any>): FilterObject = FilterObject.In(fieldName, values)

    @JvmStatic
    fun `in`(fieldName: String, vararg values: String): FilterObject = FilterObject.In(fieldName, values.toList())

    @JvmStatic
    fun and(vararg filters: FilterObject): FilterObject = FilterObject.And(filters.toList())

    @JvmStatic
    fun or(vararg filters: FilterObject): FilterObject = FilterObject.Or(filters.toList())

    @JvmStatic
    fun neutral(): FilterObject = FilterObject.All
}
