/*
 * Binds a fixed index into a two-argument callback, giving a one-argument callback.
 */
package org.welraria.mobile.extensions

internal fun <T : Any> onAwaitEachItem(
    block: (Int, T?) -> Unit,
    index: Int
): (T?) -> Unit = { e -> block(index, e) }
