/*
 * Shows a notice that a portrait image is private. OK only closes the dialog, while Cancel closes
 * it and sends a back press to the host activity, leaving the screen that opened it.
 */
package org.welraria.mobile.portrait

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import org.welraria.mobile.shared.R

class PortraitPrivateMemoryDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.portrait_private_image_dialog_title))
            .setMessage(getString(R.string.portrait_private_image_dialog_description))
            .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                dialogInterface.cancel()
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ ->
                dialogInterface.cancel()
                // The ?. call skips the back press when the fragment is no longer attached to an
                // activity.
                activity?.onBackPressed()
            }
        return builder.create()
    }
}
