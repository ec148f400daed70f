/*
 * Builds a two-button AlertDialog in which subclasses supply the message, title, button labels and
 * click handlers through abstract members. onCreateDialog uses the message and title resource ids
 * first and falls back to strings only when an id is 0. A null fallback string becomes empty text.
 */
package org.welraria.mobile.utility

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle

import androidx.fragment.app.DialogFragment

abstract class AbstractBaseConfirmDialog : DialogFragment() {
    protected open val titleString: String? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        // getMessageResourceId is called twice here, so implementations should return the same
        // value each time. Android never assigns 0 as a resource id, so 0 means "use the string
        // instead".
        if (0 != getMessageResourceId()) {
            builder.setMessage(getMessageResourceId())
        } else {
            builder.setMessage(getMessageString() ?: "")

        }
        if (0 != getTitleResourceId()) {
            builder.setTitle(getTitleResourceId())
        } else {
            // titleString defaults to null, so the title stays blank unless a subclass overrides
            // it or returns a nonzero getTitleResourceId.
            builder.setTitle(titleString ?: "")
        }
        // Each button only forwards to its handler; the dialog closes itself after the click.
        builder.setPositiveButton(positiveResourceId) { _: DialogInterface?, _ ->
            handleYesClicked()
        }
        builder.setNegativeButton(negativeResourceId) { _: DialogInterface?, _ ->
            handleNoClicked()
        }
        return builder.create()
    }

    protected abstract fun handleYesClicked()
    protected abstract fun handleNoClicked()
    protected abstract fun getMessageResourceId(): Int
    protected abstract fun getMessageString(): String?
    protected abstract fun getTitleResourceId(): Int
    protected abstract val positiveResourceId: Int
    protected abstract val negativeResourceId: Int
}
