/*
 * Confirmation dialog for abandoning unsaved edits. It gives AbstractConfirmDialog the resource
 * ids for the title, message and buttons. Confirming closes the dialog and finishes the hosting
 * activity, and cancelling only closes the dialog.
 */
package org.welraria.mobile.memories.ui.dialog

import org.welraria.mobile.shared.R
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.ScreenUtil

open class DiscardMemoryChangesDialog : AbstractConfirmDialog() {

    companion object {
        const val DISCARD_CONFIRM_DIALOG_TAG = "DELETE_CONFIRM_DIALOG_TAG"
    }

    override fun getMessageString(): String? = null
    override fun getMessageResourceId(): Int = R.string.discard_dialog_message
    override fun getTitleResourceId(): Int = R.string.confirm_are_you_sure
    override val positiveResourceId: Int = R.string.discard_dialog_button
    override val negativeResourceId: Int = R.string.cancel

    override fun handleYesClicked() {
        // hide the keyboard, close the dialog and leave the screen without saving
        activity?.apply {
            // The keyboard is hidden and the dialog dismissed before finish() so both act on a
            // still-running activity. If the fragment is detached, activity is null and the apply
            // block is skipped.
            ScreenUtil.dismissKeyboard(this)
            dismiss()
            finish()
        }
    }

    override fun handleNoClicked() {
        dismiss()
    }

    inner class DiscardMemoryChangesEvent

    inner class DiscardEventDetailsChangesEvent
}
