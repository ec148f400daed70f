package org.welraria.mobile.utility

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment
import org.welraria.mobile.shared.R

/**
 * Message dialog with a single OK button. Like [AbstractBaseConfirmDialog], the title and message
 * come from string resources; a title id of 0 shows no title.
 */
abstract class AbstractMessageDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        if (0 != getMessageResourceId()) {
            builder.setMessage(getMessageResourceId())
        }
        if (0 != getTitleResourceId()) {
            builder.setTitle(getTitleResourceId())
        }
        builder.setPositiveButton(R.string.ok) { _: DialogInterface?, _ ->
            handleOkClicked()
        }
        return builder.create()
    }

    protected abstract fun getMessageResourceId(): Int
    protected abstract fun getTitleResourceId(): Int
    protected abstract fun handleOkClicked()
}
