/*
 * Shared zero-argument callback that does nothing when invoked.
 */
package org.welraria.mobile.compose.components

internal object MessageBubbleNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
