/*
 * Wraps a positive Long as either a local or a server artifact id that can be parcelled. Each
 * subclass has a private constructor, so the companion invoke operators are the only way to build
 * one, and they return null rather than throw.
 */
package org.welraria.data.persistence.artifact

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class ArtifactId: Parcelable {
    @Parcelize
    class Local private constructor(override val value: Long): ArtifactId() {
        // Null and non-positive ids yield no Local
        companion object {
            @JvmStatic
            operator fun invoke(id: Long?) =
                id?.takeIf { value -> value > 0L }?.let { Local(value = it) }
            /**
             * The String form parses first: "12" gives an id of 12, while "abc" or "0" give null.
             */
            operator fun invoke(id: String?) =
                id?.toLongOrNull()?.takeIf { value -> value > 0L }?.let { Local(value = it) }
        }
    }

    @Parcelize
    class Server private constructor(override val value: Long): ArtifactId() {
        // Null and non-positive ids yield no Server
        companion object {
            @JvmStatic
            operator fun invoke(id: Long?) =
                id?.takeIf { value -> value > 0L }?.let { Server(value = it) }
            operator fun invoke(id: String?) =
                id?.toLongOrNull()?.takeIf { value -> value > 0L }?.let { Server(value = it) }
        }
    }

    abstract val value: Long

    override fun toString() = value.toString()
    /**
     * Equality and hashing use only value, so a Local and a Server holding the same number compare
     * equal.
     */
    override fun equals(other: Any?) = other is ArtifactId && other.value == value
    override fun hashCode() = value.hashCode()
}
