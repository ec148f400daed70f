/*
 * Singleton () -> Unit callback that does nothing when invoked.
 */
package org.welraria.mobile.chat.ui.compose

internal object ComposeChatScreenNoOp : Function0<Unit> {
    override fun invoke() {
    }
}
