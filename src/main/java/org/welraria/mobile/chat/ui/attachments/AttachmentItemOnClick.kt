/*
 * Wraps a click callback so it can be passed around as a function object.
 */
package org.welraria.mobile.chat.ui.attachments

class AttachmentItemOnClick(
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        this.onClick.invoke()
    }
}
