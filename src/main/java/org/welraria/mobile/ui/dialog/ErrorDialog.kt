package org.welraria.mobile.ui.dialog

import android.os.Bundle
import org.welraria.mobile.utility.AbstractMessageDialog

open class ErrorDialog : AbstractMessageDialog() {


    override fun getMessageResourceId(): Int {
        // This is 0 when there are no arguments or the key is missing.
        return arguments?.getInt(MESSAGE_ID) ?: 0
    }

    override fun getTitleResourceId(): Int {
        return arguments?.getInt(TITLE_ID) ?: 0
    }

    override fun handleOkClicked() {}

    companion object {

        private const val TITLE_ID = "TITLE_ID"
        private const val MESSAGE_ID = "MESSAGE_ID"

        /**
         * Creates a new instance of ErrorDialog
         * @param titleId the string resource ID for the title
         * @param messageId the string resource ID for the message
         * @return a new instance of ErrorDialog
         */
        @JvmStatic
        fun newInstance(titleId: Int, messageId: Int): ErrorDialog {
            return ErrorDialog().apply {
                arguments = buildErrorDialogArgs(titleId, messageId)
            }
        }

        /**
         * Any dialog given this bundle resolves the same title and message through the getters
         * above.
         */
        fun buildErrorDialogArgs(titleId: Int, messageId: Int): Bundle {
            return Bundle().apply {
                putInt(TITLE_ID, titleId)
                putInt(MESSAGE_ID, messageId)
            }
        }
    }
}
