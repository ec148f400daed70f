/*
 * Base for delete-memory confirmations that supplies the title, message and Delete/Cancel labels.
 * Cancel only dismisses the dialog, and because the class is abstract, a subclass decides what
 * confirming does.
 */
package org.welraria.mobile.memories.ui.dialog

import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.AbstractConfirmDialog

abstract class MemoryDeleteConfirmDialog : AbstractConfirmDialog() {
    override fun getMessageString(): String? = null
    override fun getMessageResourceId(): Int = R.string.delete_memory_confirmation_text
    override fun getTitleResourceId(): Int = R.string.delete_memory_confirmation_title
    override val positiveResourceId: Int = R.string.delete
    override val negativeResourceId: Int = R.string.cancel

    override fun handleNoClicked() {
        dismiss()
    }
}
