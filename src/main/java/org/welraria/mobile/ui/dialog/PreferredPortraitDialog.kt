/*
 * Shows a three-option menu (edit, replace, remove) for a preferred portrait, then either reports
 * the chosen option to the caller or acts on it directly. When the RETURN_PHOTO_TO_REQUESTER
 * argument is true, the menu only posts the option's tag under REQUEST_KEY. Otherwise edit and
 * replace start activities for result on the host activity, and remove opens a nested confirm
 * dialog. That confirm dialog makes the same split: with the flag set it posts an empty result,
 * otherwise it asks the activity-scoped PortraitViewModel to remove the portrait and finishes the
 * host activity.
 */
package org.welraria.mobile.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResult
import org.welraria.mobile.memories.ui.activity.SelectPhotoActivity
import org.welraria.mobile.memories.ui.dialog.IconAndTextAdapter
import org.welraria.mobile.memories.ui.dialog.IconAndTitle
import org.welraria.mobile.portrait.PortraitMode
import org.welraria.mobile.portrait.PortraitViewModel
import org.welraria.mobile.shared.R
import org.welraria.mobile.ui.activity.PhotoChooserActivity
import org.welraria.mobile.ui.activity.PortraitActivity
import org.welraria.mobile.ui.activity.RequestCodeConstants
import org.welraria.mobile.utility.AbstractConfirmDialog
import org.welraria.mobile.utility.Analytics

class PreferredPortraitDialog : DialogFragment() {
  companion object {
    const val REQUEST_KEY = "PreferredPortraitDialog.REQUEST_KEY"
    const val ACTION_KEY = "ACTION_KEY"

    /**
     * The pid and flag go into arguments so they survive fragment recreation; returnToRequester
     * defaults to false, so by default the dialog acts on the choice itself.
     */
    fun createDialog(pid: String, returnToRequester: Boolean = false): PreferredPortraitDialog {
      val dialog = PreferredPortraitDialog()
      dialog.arguments = bundleOf(
        "PID_KEY" to pid,
        "RETURN_PHOTO_TO_REQUESTER" to returnToRequester
      )
      return dialog
    }

    const val REMOVE_PORTRAIT_DIALOG_TAG = "REMOVE_PORTRAIT_DIALOG_TAG"
    const val PORTRAIT_EDIT = "EDIT"
    const val PORTRAIT_REPLACE = "REPLACE"
    const val PORTRAIT_REMOVE = "REMOVE"
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // The click index i maps back into this array, so options[i].tag identifies the choice, and
    // the adapter shows rows in this order.
    val options = arrayOf(
      IconAndTitle(PORTRAIT_EDIT, R.string.portrait_edit_item),
      IconAndTitle(PORTRAIT_REPLACE, R.string.portrait_replace_item),
      IconAndTitle(PORTRAIT_REMOVE, R.string.portrait_remove_item)
    )
    val adapter = IconAndTextAdapter(
      activity,
      R.layout.icon_and_title,
      options
    )
    val builder = AlertDialog.Builder(activity)
    builder.setTitle(R.string.change_preferred_portrait_select_title)
      .setAdapter(adapter) { _: DialogInterface?, i: Int ->
        val arguments = arguments
        // The caller handles the chosen action itself
        if (arguments?.getBoolean("RETURN_PHOTO_TO_REQUESTER") == true) {
          // The result carries only the tag string, for example "REPLACE" under ACTION_KEY;
          // whatever listens on REQUEST_KEY decides what to do with it.
          this.setFragmentResult(REQUEST_KEY, bundleOf(ACTION_KEY to options[i].tag))
          this.dismiss()
          return@setAdapter
        }
        // pid is null if the argument is missing; edit passes it on as is, and remove hands it to
        // the confirm dialog, which then skips the removal.
        val pid = this.arguments?.getString("PID_KEY")
        when (options[i].tag) {
          PORTRAIT_EDIT -> {
            Analytics.tagObsolete("portrait: tapped", "type", "edit")
            // Started on the activity rather than this fragment, so the result for code 4242
            // arrives in the activity's onActivityResult after this dialog is gone.
            activity?.startActivityForResult(
              PortraitActivity.getIntent(requireActivity(), null, pid, PortraitMode.PORTRAIT_EDIT),
              4242
            )
          }
          PORTRAIT_REPLACE -> {
            Analytics.tagObsolete("portrait: tapped", "type", "replace")
            activity?.startActivityForResult(
              SelectPhotoActivity.getIntent(
                requireActivity(), pid, RequestCodeConstants.PICK_DEFAULT_PHOTO,
                returnPhotoToRequester = false, includeMyMemories = false, allowMultipleUpload = false,
                actionButton = PhotoChooserActivity.ActionButton.UPLOAD
              ),
              RequestCodeConstants.PICK_DEFAULT_PHOTO
            )
          }
          PORTRAIT_REMOVE -> {
            Analytics.tagObsolete("portrait: tapped", "type", "remove")
            // Created without returnToRequester, so the confirm dialog takes the default false and
            // removes the portrait itself; it is shown on parentFragmentManager because this
            // dialog is dismissed right after.
            RemovePortraitConfirmDialog.createDialog(pid)
              .show(parentFragmentManager, REMOVE_PORTRAIT_DIALOG_TAG)
          }
        }
        // Reached after every branch of the when; the requester path has already dismissed and
        // returned.
        dismiss()
      }
    return builder.create()
  }

  class RemovePortraitConfirmDialog : AbstractConfirmDialog() {
    /**
     * activityViewModels gives this dialog the same PortraitViewModel instance the host activity
     * and its other fragments use.
     */
    val viewModel: PortraitViewModel by activityViewModels()

    companion object {
      const val REQUEST_KEY = "RemovePortraitConfirmDialog.REQUEST_KEY"

      fun createDialog(pid: String?, returnToRequester: Boolean = false): RemovePortraitConfirmDialog {
        val dialog = RemovePortraitConfirmDialog()
        dialog.arguments = bundleOf(
          "PID_KEY" to pid,
          "RETURN_PHOTO_TO_REQUESTER" to returnToRequester
        )
        return dialog
      }
    }

    override fun getMessageString(): String? = null

    override fun getMessageResourceId(): Int = R.string.portrait_remove_confirm_message

    override fun getTitleResourceId(): Int = R.string.portrait_remove_item

    override val positiveResourceId: Int = R.string.remove

    override val negativeResourceId: Int = R.string.cancel

    override fun handleYesClicked() {
      Analytics.tagObsolete("portrait: save", "type", "remove")
      if (arguments?.getBoolean("RETURN_PHOTO_TO_REQUESTER") == true) {
        // The bundle is empty; the arrival of a result under REQUEST_KEY is itself the
        // confirmation.
        this.setFragmentResult(REQUEST_KEY, bundleOf())
      } else {
        // Removal runs only when a pid is present, but the activity is finished in this branch
        // either way.
        arguments?.getString("PID_KEY")?.also {
          viewModel.removePortrait(it)
        }
        activity?.finish()
      }

      dismiss()
    }

    /**
     * Cancelling posts no result, so a requester listening on REQUEST_KEY hears nothing.
     */
    override fun handleNoClicked() {
      dismiss()
    }
  }
}
