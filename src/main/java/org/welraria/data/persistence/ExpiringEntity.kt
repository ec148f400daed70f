/*
 * Marks a row stale once more than expirationLengthInMillis have passed since lruTime.
 */
package org.welraria.data.persistence

interface ExpiringEntity {
    var lruTime: Long
    fun isExpired(): Boolean {
        return System.currentTimeMillis() - lruTime > expirationLengthInMillis
    }

    val expirationLengthInMillis: Long
}
