/*
 * Shows a dialog that switches a memory between the photo and document content categories. Both
 * radio buttons start from whether the memory has the DOCUMENT category. Tapping a row toggles its
 * button and sets the other to the opposite. When OK is pressed with the choice unchanged, the
 * dialog just closes. When it changed, PhotoViewModel is asked to update the memory, and the
 * dialog closes only after that view model reports the outcome. The memory reaches the dialog
 * through its arguments, set by createInstance.
 */
package org.welraria.mobile.ui.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import org.welraria.mobile.domain.Memory
import org.welraria.mobile.extensions.gone
import org.welraria.mobile.extensions.showLongToast
import org.welraria.mobile.extensions.visible
import org.welraria.mobile.photo.PhotoViewModel
import org.welraria.mobile.shared.R
import org.welraria.shared.constants.memories.ArtifactContentCategory

class ImageTypeDialogFragment: DialogFragment(), View.OnClickListener {
    /**
     * Read lazily from the arguments. A missing or non-Memory value gives null, which
     * isDocument treats as a photo.
     */
    private val photoInfo by lazy { arguments?.getParcelable<Memory>(PHOTO_INFO_KEY) }
    private val photoViewModel: PhotoViewModel by viewModels()
    private lateinit var commonProgressSpinner: View
    private lateinit var photoButton: RadioButton
    private lateinit var documentButton: RadioButton

    companion object {
        val TAG: String? = ImageTypeDialogFragment::class.java.canonicalName
        private const val PHOTO_INFO_KEY = "ImageTypeDialogFragment.PHOTO_INFO_KEY"

        /**
         * Passing null stores null under the key, so photoInfo reads null and the dialog treats
         * the memory as a photo.
         */
        fun createInstance(photoInfo: Memory?): ImageTypeDialogFragment {
            val fragment = ImageTypeDialogFragment()
            val args = Bundle()
            args.putParcelable(PHOTO_INFO_KEY, photoInfo)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val alertBuilder = AlertDialog.Builder(requireActivity(), R.style.Theme_FSMaterial_Alert)
        val dialogView = requireActivity().layoutInflater.inflate(R.layout.image_type_fragment, null)
        // The !! makes a layout that lacks any of these ids fail here with a NullPointerException.
        photoButton = dialogView.findViewById<RadioButton>(R.id.photo_radio_button)!!.apply {
            isChecked = !isDocument() }
        documentButton = dialogView.findViewById<RadioButton>(R.id.document_radio_button)!!
            .apply { isChecked = isDocument() }
        commonProgressSpinner = dialogView.findViewById<View>(R.id.common_progress_spinner)!!
        dialogView.findViewById<View>(R.id.photo_radio_layout)!!.setOnClickListener(this)
        dialogView.findViewById<View>(R.id.document_radio_layout)!!.setOnClickListener(this)
        return alertBuilder.setView(dialogView)
            // OK's listener is set once the dialog shows: a builder's OK would close the dialog, and
            // this fragment with its observer, before the result shows.
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { dialog, _ -> dialog?.cancel() }
            .create().apply {
                setOnShowListener {
                    getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                        // Example: a memory with DOCUMENT where the user picks the photo row gives
                        // false != true, so the update runs with false. Leaving the choice alone
                        // only dismisses.
                        if (documentButton.isChecked != isDocument()) {
                            updatePhotoContentCategory(photoInfo, documentButton.isChecked)
                        } else {
                            dismiss()
                        }
                    }
                }
            }
    }

    private fun isDocument(): Boolean {
        return photoInfo?.hasContentCategory(ArtifactContentCategory.DOCUMENT) == true
    }

    /**
     * Runs only from the OK button and only when the choice differs from the memory's current
     * category.
     */
    private fun updatePhotoContentCategory(photoInfo: Memory?, isDocument: Boolean) {
        commonProgressSpinner.visible()
        // The spinner stays visible until the LiveData reports. True shows the saved toast, false
        // the error toast, and then the dialog closes.
        photoViewModel.updateImageTypeEvent.observe(this) { success ->
            commonProgressSpinner.gone()
            showLongToast(if (success) R.string.saved_toast else R.string.error_toast)
            dismiss()
        }
        // The observer is attached first, scoped to this fragment's lifecycle, so it is in place
        // when the view model reports.
        photoViewModel.updateImageType(photoInfo, isDocument)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.photo_radio_layout -> {
                // The rows act as toggles, not plain selections. With photo checked, tapping the
                // photo row unchecks it and checks document. That keeps exactly one button
                // checked.
                photoButton.isChecked = photoButton.isChecked.not()
                documentButton.isChecked = !photoButton.isChecked
            }
            R.id.document_radio_layout -> {
                documentButton.isChecked = documentButton.isChecked.not()
                photoButton.isChecked = !documentButton.isChecked
            }
        }
    }
}
