/*
 * Asks the user to confirm removing a contact and, when they confirm, returns the contact's id
 * through the fragment result API. Callers build the dialog with createInstance, which stores the
 * id in its arguments. Listeners register under REQUEST_KEY and read the id back with
 * extractContactCisId. Cancel only dismisses the dialog and sends no result.
 */
package org.welraria.mobile.contacts

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import org.welraria.mobile.shared.R

class RemoveContactDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The positive button copies the id from the arguments into the result bundle. The !!
        // throws if the dialog was created without createInstance.
        return AlertDialog.Builder(activity)
            .setTitle(R.string.remove_contact_title)
            .setMessage(R.string.remove_contact_body)
            .setPositiveButton(R.string.remove) { _, _ ->
                setFragmentResult(
                    REQUEST_KEY,
                    bundleOf(CONTACT_CIS_ID_KEY to arguments?.getString(CONTACT_CIS_ID_KEY)!!)
                )
            }
            .setNegativeButton(R.string.cancel) { _, _ ->
                dismiss()
            }
            .create()
    }

    companion object {
        private const val CONTACT_CIS_ID_KEY = "CONTACT_CIS_ID_KEY"

        /**
         * The key is the class's simple name plus REQUEST_KEY, which gives
         * RemoveContactDialogREQUEST_KEY. The listening fragment must register with this exact
         * value.
         */
        val REQUEST_KEY = RemoveContactDialog::class.simpleName + "REQUEST_KEY"

        fun createInstance(personId: String): RemoveContactDialog {
            return RemoveContactDialog().apply {
                arguments = bundleOf(CONTACT_CIS_ID_KEY to personId)
            }
        }

        /**
         * Throws NullPointerException when the bundle has no string under the id key.
         */
        fun extractContactCisId(bundle: Bundle): String {
            return bundle.getString(CONTACT_CIS_ID_KEY)!!
        }
    }
}
