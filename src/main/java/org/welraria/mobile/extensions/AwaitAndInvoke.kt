/*
 * Waits for a deferred of any type and hands its result, cast to T, to the callback.
 */
package org.welraria.mobile.extensions

import kotlinx.coroutines.Deferred

@Suppress("UNCHECKED_CAST")
internal suspend fun <T> Deferred<*>.awaitAndInvoke(block: (T) -> Unit) {
    val d = this@awaitAndInvoke as Deferred<T>
    block(d.await())
}
