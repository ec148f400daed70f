/*
 * Applies a suspending transform to one item and returns the result.
 */
package org.welraria.mobile.extensions

import kotlinx.coroutines.CoroutineScope

internal suspend fun <T, R> CoroutineScope.mapAsyncBody(block: suspend (T) -> R, item: T): R {
    return block(item)
}
