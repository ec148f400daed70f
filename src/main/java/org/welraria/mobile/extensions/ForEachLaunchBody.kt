/*
 * Runs a suspending block on one item and returns nothing.
 */
package org.welraria.mobile.extensions

import kotlinx.coroutines.CoroutineScope

internal suspend fun <T> CoroutineScope.forEachLaunchBody(block: suspend (T) -> Unit, item: T) {
    block(item)
}
