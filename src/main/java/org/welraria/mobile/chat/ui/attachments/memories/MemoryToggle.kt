/*
 * Turns a checkbox change into a plain click.
 */
package org.welraria.mobile.chat.ui.attachments.memories

private class MemoryToggle(private val onClick: () -> Unit): (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        // The new checked value is ignored.
        onClick()
    }
}
