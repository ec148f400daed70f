/*
 * Holds one value behind a coroutine mutex, so consume reads and clears it in one step, peak reads
 * without clearing, and set replaces it.
 */
package org.welraria.mobile.store

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class Consumable<T> (
    private var value: T?
){
    private val lock = Mutex()

    suspend fun consume(): T? {
        lock.withLock {
            val current = value
            value = null
            return current
        }
    }

    suspend fun peak(): T? {
        lock.withLock {
            return value
        }
    }

    suspend fun set(value: T?) {
        lock.withLock {
            this.value = value
        }
    }
}
